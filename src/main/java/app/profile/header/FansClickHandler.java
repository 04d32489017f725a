/*
 * Opens the relationship screen in fan-list mode for the user shown in a header, then logs a
 * getfans pingback. The user id and nickname come first from the header's userProfile and then
 * from its relation, and each source is used only when it is set.
 */
package app.profile.header;

import android.content.Intent;
import android.view.View;

import com.iqiyi.fry.main.widget.UserHeaderView;
import com.iqiyi.fry.user.relationship.RelationshipActivity;

import app.analytics.PingbackReporter;
import app.user.model.UserInfo2;
import app.user.model.UserInfoVO;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FansClickHandler extends Lambda implements Function1 {
    public final UserHeaderView headerView;

    public FansClickHandler(UserHeaderView userHeaderView) {
        super(1);
        this.headerView = userHeaderView;
    }

    @Override
    public Object invoke(Object obj) {
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "it");
        Intent intent = new Intent(view.getContext(), RelationshipActivity.class);
        UserHeaderView userHeaderView = this.headerView;
        UserInfoVO userInfoVO = userHeaderView.userProfile;
        if (userInfoVO != null) {
            // The numeric uid is turned into its decimal text because the screen receives the id
            // as a String.
            intent.putExtra("userId", String.valueOf(Long.valueOf(userInfoVO.uid)));
            UserInfoVO userInfoVO2 = userHeaderView.userProfile;
            // A missing nickname reaches String.valueOf as a null String and becomes the
            // four-letter text "null".
            intent.putExtra("nickName", String.valueOf(userInfoVO2 == null ? null : userInfoVO2.nickName));
        }
        UserHeaderView userHeaderView2 = this.headerView;
        UserInfo2 userInfo2 = userHeaderView2.relation;
        // When both sources are set, these puts replace the earlier ones, so relation wins. When
        // neither is set, no id or nickname is sent.
        if (userInfo2 != null) {
            intent.putExtra("userId", String.valueOf(userInfo2.uid));
            UserInfo2 userInfo22 = userHeaderView2.relation;
            intent.putExtra("nickName", String.valueOf(userInfo22 == null ? null : userInfo22.nickname));
        }
        // This extra is the only difference from the intent that FollowingClickHandler builds.
        intent.putExtra("fans", "true");
        view.getContext().startActivity(intent);
        PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, this.headerView.followEnabled ? "homepage" : "center", "profile", "0", "getfans", (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 1008);
        return Unit.INSTANCE;
    }
}

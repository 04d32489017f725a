/*
 * Shows a toast with a thumb-up hint for the user in a header, then logs a getlike pingback. The
 * hint is the thumb_up_hint string formatted with a nickname and a compact like count. These come
 * from the header's userProfile when it is set and from its relation otherwise.
 */
package app.profile.header;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.iqiyi.fry.main.widget.UserHeaderView;
import com.iqiyi.jiandan.R;

import app.analytics.PingbackReporter;
import app.helper.AppHelperKt;
import app.user.model.UserInfo2;
import app.user.model.UserInfoVO;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ThumbUpClickHandler extends Lambda implements Function1 {
    public final UserHeaderView headerView;

    public ThumbUpClickHandler(UserHeaderView userHeaderView) {
        super(1);
        this.headerView = userHeaderView;
    }

    @Override
    public Object invoke(Object obj) {
        String hint;
        String nickname;
        Intrinsics.checkNotNullParameter((View) obj, "it");
        String likeCount = null;
        // The source is chosen once here, and the fields are read again below, each with its own
        // null check.
        if (this.headerView.userProfile != null) {
            Context context = this.headerView.getContext();
            Object[] objArr = new Object[2];
            UserInfoVO userInfoVO = this.headerView.userProfile;
            if (userInfoVO == null) {
                nickname = null;
            } else {
                nickname = userInfoVO.nickName;
            }
            objArr[0] = nickname;
            UserInfoVO userInfoVO2 = this.headerView.userProfile;
            if (userInfoVO2 != null) {
                Long likedCount = userInfoVO2.likedCount;
                if (likedCount != null) {
                    // The Long count is formatted by AppHelperKt.formatCount, and a null count
                    // leaves the format argument null.
                    likeCount = AppHelperKt.formatCount(likedCount.longValue(), (String) null, 1);
                }
            }
            objArr[1] = likeCount;
            hint = context.getString(R.string.thumb_up_hint, objArr);
        } else {
            Context context2 = this.headerView.getContext();
            Object[] objArr2 = new Object[2];
            // With userProfile null, the relation branch runs. relation may also be null, in which
            // case both format arguments stay null.
            UserInfo2 relation = this.headerView.relation;
            if (relation == null) {
                nickname = null;
            } else {
                nickname = relation.nickname;
            }
            objArr2[0] = nickname;
            UserInfo2 relation2 = this.headerView.relation;
            if (relation2 != null) {
                UserInfo2.UserStat userStat = relation2.stat;
                if (userStat != null) {
                    Integer likedCount = userStat.likedCount;
                    if (likedCount != null) {
                        // Here the count is an Integer nested in the relation's stat, so
                        // formatIntCount is used. A missing stat or count leaves the argument
                        // null.
                        likeCount = AppHelperKt.formatIntCount(likedCount.intValue(), (String) null, 1);
                    }
                }
            }
            objArr2[1] = likeCount;
            hint = context2.getString(R.string.thumb_up_hint, objArr2);
        }
        Intrinsics.checkNotNullExpressionValue(hint, "if (userInfo != null) {\n…          )\n            }");
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.headerView.getContext(), hint, 0).show();
        // The page name is "homepage" when followEnabled is true and "center" otherwise, and the
        // pingback is sent after the toast.
        PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, this.headerView.followEnabled ? "homepage" : "center", "profile", "0", "getlike", (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 1008);
        return Unit.INSTANCE;
    }
}

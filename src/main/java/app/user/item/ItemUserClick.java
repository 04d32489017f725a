/*
 * Click handler for a UserInfoView row. It first passes the user's id to the optional onUserClick
 * callback, then opens UserActivity in every case. A null uid becomes 0 for both steps, so a user
 * with no id still opens UserActivity with 0.
 */
package app.user.item;

import android.content.Context;
import android.view.View;

import com.iqiyi.fry.user.UserActivity;

import app.user.model.UserInfo2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemUserClick extends Lambda<Unit> implements Function1<View, Unit> {
    public final UserInfo2 userInfo;
    public final UserInfoView userInfoView;

    public ItemUserClick(final UserInfoView userInfoView, final UserInfo2 userInfo) {
        super(1);
        this.userInfoView = userInfoView;
        this.userInfo = userInfo;
    }

    @Override
    public Unit invoke(final View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        final Function1<Long, Unit> onUserClick = this.userInfoView.getOnUserClick();
        // Stays 0 when userInfo.uid is null, and that 0 is what UserActivity receives.
        long longValue = 0L;
        if (onUserClick != null) {
            final Long uid = this.userInfo.uid;
            onUserClick.invoke(uid == null ? 0L : uid);
        }
        final Context context = this.userInfoView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        final Long uid2 = this.userInfo.uid;
        if (uid2 != null) {
            longValue = uid2;
        }
        UserActivity.start(context, longValue);
        return Unit.INSTANCE;
    }
}

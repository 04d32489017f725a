/*
 * A long-press listener that passes the header, the captured relation data and the pressed view to
 * UserHeaderView.showRelationInfo$lambda$5.
 */
package app.profile.header;

import android.view.View;

import com.iqiyi.fry.main.widget.UserHeaderView;

import app.user.model.UserInfo2;

public final class HeaderGuestLongClickListener implements View.OnLongClickListener {
    private final UserHeaderView headerView;
    private final UserInfo2 userInfo;

    public HeaderGuestLongClickListener(UserHeaderView userHeaderView, UserInfo2 userInfo2) {
        this.headerView = userHeaderView;
        this.userInfo = userInfo2;
    }

    @Override
    public final boolean onLongClick(View view) {
        UserHeaderView.showRelationInfo$lambda$5(this.headerView, this.userInfo, view);
        // Returning true marks the long press as consumed, so no ordinary click follows it.
        return true;
    }
}

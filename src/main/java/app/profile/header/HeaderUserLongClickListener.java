/*
 * A long-press listener that passes the header, the captured UserInfoVO and the pressed view to
 * UserHeaderView.showData$lambda$1.
 */
package app.profile.header;

import android.view.View;

import com.iqiyi.fry.main.widget.UserHeaderView;

import app.user.model.UserInfoVO;

public final class HeaderUserLongClickListener implements View.OnLongClickListener {
    private final UserHeaderView headerView;
    private final UserInfoVO userInfo;

    public HeaderUserLongClickListener(UserHeaderView userHeaderView, UserInfoVO userInfoVO) {
        this.headerView = userHeaderView;
        this.userInfo = userInfoVO;
    }

    @Override
    public final boolean onLongClick(View view) {
        UserHeaderView.showData$lambda$1(this.headerView, this.userInfo, view);
        // Returning true consumes the long press, so Android does not also treat it as a click.
        return true;
    }
}

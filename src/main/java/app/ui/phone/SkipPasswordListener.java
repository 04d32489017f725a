/*
 * Marks the page as skipped and then routes through the activity's back handling. skipped is set
 * first, so SetPasswordUI.onKey, if reached, leaves out its back pingback.
 */
package app.ui.phone;

import android.view.View;

import passport.statistics.LoginStatistics;

class SkipPasswordListener implements View.OnClickListener {
    private final SetPasswordUI owner;

    SkipPasswordListener(final SetPasswordUI owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        LoginStatistics.sendPassportPingback("skipsetpwd", owner.getPageCode());
        owner.skipped = true;
        owner.activity.handleBack();
    }
}

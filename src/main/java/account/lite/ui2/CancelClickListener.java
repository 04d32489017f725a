/*
 * On click, sends the CoAttack_tip cancel pingback and then finishes the host's activity, which
 * closes the whole screen rather than one page.
 */
package account.lite.ui2;

import android.view.View;

import passport.statistics.LoginStatistics;

public class CancelClickListener implements View.OnClickListener {
    public final AbsLitePasswordLoginUI host;

    public CancelClickListener(AbsLitePasswordLoginUI host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        LoginStatistics.sendPassportPingback("CoAttack_tip_cancel", "CoAttack_tip");
        host.activity.finish();
    }
}

/*
 * Click handler for the tip's cancel button: it sends a cancel pingback, then finishes the
 * activity that hosts the given PwdLoginUI.
 */
package account.login.ui;

import android.view.View;

import passport.statistics.LoginStatistics;

public class CancelClickListener implements View.OnClickListener {

    public final PwdLoginUI pwdLoginUI;

    public CancelClickListener(PwdLoginUI pwdLoginUI) {
        this.pwdLoginUI = pwdLoginUI;
    }

    public void onClick(View v) {
        LoginStatistics.sendPassportPingback("CoAttack_tip_cancel","CoAttack_tip");
        PwdLoginUI.getPhoneActivityForModify(pwdLoginUI).finish();
    }
}

/*
 * Click handler for the change-password button of the prompt shown after login: it sends a
 * pingback and stores ModifyPwdCall.create(5) in the RegisterManager singleton. Only then does it
 * open page 30 with data cleared, so the call is already set when that page starts.
 */
package account.login.ui;

import android.view.View;

import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;

import account.callback.RegisterManager;
import passport.statistics.LoginStatistics;

public class ModifyPwdClickListener implements View.OnClickListener {

    public final PwdLoginUI pwdLoginUI;

    public ModifyPwdClickListener(PwdLoginUI pwdLoginUI) {
        this.pwdLoginUI = pwdLoginUI;
    }

    public void onClick(View v) {
        LoginStatistics.sendPassportPingback("CoAttack_tip_chgpwd", "CoAttack_tip");
        RegisterManager.getInstance().modifyPwdCall = ModifyPwdCall.create(5);
        // MODIFY_PWD_ENTRANCE
        PwdLoginUI.getPhoneActivity(pwdLoginUI).navigateWithDataClearing(30, true, null);
    }
}

/*
 * Handles a change-password click on the CoAttack tip. It sends a pingback and stores
 * ModifyPwdCall.create(5) on the RegisterManager singleton before starting phone-account action
 * 15. It then clears the shared UserSession coAttackFlag and finishes the host activity.
 */
package account.lite.ui2;

import android.view.View;

import account.callback.RegisterManager;
import app.passport.login2.UserSession;
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import passport.statistics.LoginStatistics;
import passport.ui.account.AccountUiHelper;

public class ModifyPwdClickListener implements View.OnClickListener {
    public final AbsLitePasswordLoginUI host;

    public ModifyPwdClickListener(AbsLitePasswordLoginUI host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        LoginStatistics.sendPassportPingback("CoAttack_tip_chgpwd", "CoAttack_tip");
        RegisterManager.getInstance().modifyPwdCall = ModifyPwdCall.create(5);
        AccountUiHelper.startPhoneAccountAction(host.activity, 15);
        UserSession.InstanceHolder.instance.coAttackFlag = false;
        host.finishActivity();
    }
}

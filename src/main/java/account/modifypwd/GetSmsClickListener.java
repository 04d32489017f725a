/*
 * Click handler for the send-code button on the phone-verify page: it logs a get_sms pingback,
 * then either opens the safety inspection page or requests the SMS code directly.
 */
package account.modifypwd;

import android.view.View;

import account.callback.RegisterManager;
import app.login.finger.StringUtils;
import passport.statistics.LoginStatistics;

public class GetSmsClickListener implements View.OnClickListener {

    public final ModifyPwdPhoneFragment fragment;

    public GetSmsClickListener(ModifyPwdPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LoginStatistics.sendPassportPingback("get_sms", "al_findpwd_phone");
        // A modify-password call value of 1 hides the keyboard and then opens the inspection page;
        // any other value requests the code from this page.
        if (RegisterManager.getInstance().getModifyPwdCall().value == 1) {
            StringUtils.hideKeyboardForActivity(fragment.getActivity());
            ModifyPwdPhoneFragment.gotoInspectSafePage(fragment);
        } else {
            ModifyPwdPhoneFragment.sendCodeWithPhone(fragment);
        }
    }
}

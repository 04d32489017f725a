package passport.multiaccount;

import account.login.flow.LoginState;
import account.multi.MultiAccountManager;

import psdk.view.PVCE;

/**
 * Submits the code once it is fully entered. Only pageAction 30 acts; any other value ignores the
 * input. An account must already be selected in LoginState.SingletonHolder.instance, because its token is read
 * without a null check.
 */
public class SmsCodeInputListener implements PVCE.InputFinishListener {

    public final SmsVerifyDialog dialog;

    public SmsCodeInputListener(SmsVerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onInputFinished(String input) {
        if (dialog.pageAction == 30) {
            String areaCode = dialog.areaCode;
            String phoneNumber = dialog.phoneNumber;
            MultiAccountManager manager = new MultiAccountManager();
            manager.verifyLogin2(
                    LoginState.SingletonHolder.instance.authResult.token,
                    input,
                    areaCode,
                    phoneNumber,
                    new SmsVerifyCallback(dialog, manager)
            );
        }
    }
}

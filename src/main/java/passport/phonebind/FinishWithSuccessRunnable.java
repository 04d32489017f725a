/*
 * Last step of the rebind flow, run on the UI thread: hides loading, toasts the change-phone
 * success string and dispatches the result page.
 */
package passport.phonebind;

import app.login.page.PassportStrings;
import app.login.ui.AnimatableLifecycleActivity;

import account.common.ToastUtils2;

public class FinishWithSuccessRunnable implements Runnable {

    public final AnimatableLifecycleActivity page;

    public FinishWithSuccessRunnable(PhoneBindNewUserUI host, AnimatableLifecycleActivity page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.dismissLoading();
        ToastUtils2.showToast(page, PassportStrings.psdk_account_changephone_setsuccuss);
        // 6007 is the same result code that PhoneBindNewUserUI sends when Back is pressed.
        page.dispatchResultPage(
                6007,
                true,
                true,
                null
        );
    }
}

/*
 * Result of the re-login started after a successful snatch bind; every outcome ends the page with
 * the success toast and result 6007.
 */
package passport.phonebind;

import app.login.ui.AnimatableLifecycleActivity;
import passport.ui.account.AccountUiHelper;
import account.callback.ActionCallback;

public class PhoneRebindCallback implements ActionCallback {

    public final PhoneBindNewUserUI host;
    public final AnimatableLifecycleActivity page;

    public PhoneRebindCallback(PhoneBindNewUserUI host, AnimatableLifecycleActivity page) {
        this.host = host;
        this.page = page;
    }

    @Override
    public void onCancel() {
        // On cancel or failure the stored user info is also patched with the area code and
        // maskPhoneNumber's form of the number; the success path does not patch it here.
        PhoneBindNewUserUI.finishWithSuccess(host, page);
        PhoneBindNewUserUI.saveUserPhone(
                host,
                host.areaCode,
                AccountUiHelper.maskPhoneNumber(host.phoneNumber)
        );
    }

    @Override
    public void onFailed(String code, String msg) {
        PhoneBindNewUserUI.finishWithSuccess(host, page);
        PhoneBindNewUserUI.saveUserPhone(
                host,
                host.areaCode,
                AccountUiHelper.maskPhoneNumber(host.phoneNumber)
        );
    }

    @Override
    public void onSuccess() {
        PhoneBindNewUserUI.finishWithSuccess(host, page);
    }
}

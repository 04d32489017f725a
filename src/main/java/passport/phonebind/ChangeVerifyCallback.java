/*
 * Result handler for the env-token refresh that PhoneNumberChangeUI starts from its one-key verify
 * button.
 */
package passport.phonebind;

import app.verify.callback.ResultCallback;

public class ChangeVerifyCallback implements ResultCallback {

    public final PhoneNumberChangeUI host;

    public ChangeVerifyCallback(PhoneNumberChangeUI host) {
        this.host = host;
    }

    @Override
    public void onFailed(String code, String message) {
        // Failure first clears the loading shown by that button, then shows the error dialog,
        // whose dismissal returns to manual entry.
        PhoneNumberChangeUI.getHostPageForDismiss(host).dismissLoading();
        PhoneNumberChangeUI.showErrorDialog(host, message);
    }

    @Override
    public void onSuccess(String token) {
        // Success ignores the token and binds the number kept earlier in hiddenPhoneNumber.
        host.startSmsVerify(PhoneNumberChangeUI.getHostPageForRetry(host), host.hiddenPhoneNumber);
    }
}

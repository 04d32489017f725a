/*
 * Receives the result of PhoneVerifyFlow.startPhoneVerify, which PhoneNumberChangeUI runs when it
 * opens with no hidden number.
 */
package passport.phonebind;

import app.verify.callback.ResultCallback;

public class MobileVerifyCallback implements ResultCallback {

    public final PhoneNumberChangeUI host;

    public MobileVerifyCallback(PhoneNumberChangeUI host) {
        this.host = host;
    }

    @Override
    public void onFailed(String pSec, String msg) {
        // Failure clears the loading shown before the lookup and falls back to manual entry.
        PhoneNumberChangeUI.getHostPageForLoading(host).dismissLoading();
        host.showNormalVerify();
    }

    @Override
    public void onSuccess(String phoneNum) {
        // Stored first so a later ChangeVerifyCallback success can bind the same number again.
        host.hiddenPhoneNumber = phoneNum;
        host.startSmsVerify(host.activity, phoneNum);
    }
}

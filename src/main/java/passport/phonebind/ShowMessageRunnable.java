/*
 * Runs on the UI thread via PhoneBindNewUserUI.showMessage: hides the loading shown by
 * requestBindPhone and toasts the given string resource.
 */
package passport.phonebind;

import account.common.ToastUtils2;

public class ShowMessageRunnable implements Runnable {

    public final PhoneBindNewUserUI host;
    public final int messageRes;

    public ShowMessageRunnable(PhoneBindNewUserUI host, int messageRes) {
        this.host = host;
        this.messageRes = messageRes;
    }

    @Override
    public void run() {
        PhoneBindNewUserUI.getHostActivityCopy(host).dismissLoading();
        ToastUtils2.showToast(host.activity, messageRes);
    }
}

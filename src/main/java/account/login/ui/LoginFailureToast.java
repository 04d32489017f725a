/*
 * Runnable that shows the generic login-failure toast, using the application context of the
 * activity that PwdLoginUI.getPhoneActivityForTip returns for the owner.
 */
package account.login.ui;

import app.login.page.PassportStrings;
import account.common.ToastUtils2;

public class LoginFailureToast implements Runnable {

	public final PwdLoginUI owner;

	public LoginFailureToast(PwdLoginUI owner) {
		this.owner = owner;
	}

	@Override public void run() {
		ToastUtils2.showToast(PwdLoginUI.getPhoneActivityForTip(owner).getApplicationContext(), PassportStrings.psdk_login_failure);
	}
}

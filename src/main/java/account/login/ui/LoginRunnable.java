package account.login.ui;

import app.login.finger.StringUtils;

/**
 * Runs a password login for the owner's outer UI, using this runnable's message when it is not
 * empty and the owner's own message otherwise.
 */
public class LoginRunnable implements Runnable {

	public final PwdLoginUI.Listener owner;

	public final String message;

	public LoginRunnable(PwdLoginUI.Listener owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override public void run() {
		// An empty message falls back to owner.message rather than logging in with nothing.
		if (StringUtils.isEmpty(message)) {
			PwdLoginUI.doLogin(owner.outer, owner.message);
		} else {
			PwdLoginUI.doLogin(owner.outer, message);
		}
	}
}

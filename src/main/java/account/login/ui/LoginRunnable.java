package account.login.ui;

/**
 * Runs a password login on the page with the token that the fingerprint check handed back.
 */
public class LoginRunnable implements Runnable {

	public final PwdLoginUI outer;

	public final String message;

	public LoginRunnable(PwdLoginUI outer, String message) {
		this.outer = outer;
		this.message = message;
	}

	@Override public void run() {
		PwdLoginUI.doLogin(outer, message);
	}
}

/*
 * Process-wide holder for one LoginResultListener, null until something assigns it.
 */
package account.login.handler;

public class LoginHandlerHolder {
	public static LoginHandlerHolder instance = new LoginHandlerHolder();

	public LoginResultListener handler = null;
}

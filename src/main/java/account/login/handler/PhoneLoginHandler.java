/*
 * Turns a phone-login result Bundle into a LoginHost.onLoginResult call with 2 as the first
 * argument, or into LoginView.onError with 2 when the Bundle is null.
 */
package account.login.handler;

import android.os.Bundle;

import java.lang.ref.SoftReference;

import app.login.finger.StringUtils;
import app.passport.bridge.login.LoginHost;
import app.passport.bridge.login.LoginView;

public class PhoneLoginHandler implements LoginResultListener {

	/**
	 * Soft references let the UI objects be collected; if one has been cleared, the result or the
	 * error is dropped without notice.
	 */
	public final SoftReference<LoginHost> uiCallbackRef;
	public final SoftReference<LoginView> fallbackRef;

	public PhoneLoginHandler(
			LoginSession loginSession,
			final SoftReference<LoginHost> uiCallbackRef,
			final SoftReference<LoginView> fallbackRef) {
		this.uiCallbackRef = uiCallbackRef;
		this.fallbackRef = fallbackRef;
	}

	@Override
	public void onLoginResult(Bundle loginResults) {
		if (loginResults != null) {
			String uid = loginResults.getString("uid");
			final String token = loginResults.getString("access_token");
			String expiresIn = loginResults.getString("expires_in");
			long expireAt = 0L;

			// expires_in is read as seconds and turned into an absolute epoch time in
			// milliseconds. For example, "7200" read at 1,000,000 ms gives 1,000,000 + 7,200,000 =
			// 8,200,000. Without expires_in, "0" is passed.
			if (expiresIn != null) {
				long seconds = StringUtils.parseLongSafe(expiresIn);
				long expireIn = seconds * 1000L;
				expireAt = System.currentTimeMillis() + expireIn;
			}
			loginResults.getString("refresh_token");
			// The phone number goes to the host together with the uid, the token and the expiry as
			// text.
			String phoneNum = loginResults.getString("phone_num");
			final LoginHost uiCallback = uiCallbackRef.get();
			if (uiCallback != null) {
				uiCallback.onLoginResult(2, uid,
						phoneNum, token, String.valueOf(expireAt));
			}
		} else {
			final LoginView fallback = fallbackRef.get();
			if (fallback != null) {
				fallback.onError(2, "", "");
			}
		}
	}
}

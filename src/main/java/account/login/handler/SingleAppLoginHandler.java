/*
 * Same flow as the phone handler, for a single-app login. The uid, the access token and the
 * computed expiry go to LoginHost with 4 as the first argument and an empty phone. A null Bundle
 * is logged and reported to LoginView.onError with 4 and empty strings.
 */
package account.login.handler;

import android.os.Bundle;

import java.lang.ref.SoftReference;

import app.helpers.Helpers;
import app.login.finger.StringUtils;
import app.passport.bridge.login.LoginHost;
import app.passport.bridge.login.LoginView;
import passport.statistics.LoginStatistics;

public class SingleAppLoginHandler implements LoginResultListener {
	public final SoftReference<LoginView> fallbackRef;
	public final SoftReference<LoginHost> uiCallbackRef;

	public SingleAppLoginHandler(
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
			// The label is logged with "***" instead of the token's value.
			Helpers.logPair("access_token is : ", "***", "SingleAppLoginHandler: ");
			long expireAt = 0L;

			// The expiry is absolute milliseconds: expires_in "60" read at time t gives t +
			// 60,000. Without expires_in, "0" is sent.
			if (expiresIn != null) {
				long seconds = StringUtils.parseLongSafe(expiresIn);
				long expireIn = seconds * 1000L;
				expireAt = System.currentTimeMillis() + expireIn;
			}
			LoginHost uiCallback = uiCallbackRef.get();
			if (uiCallback != null) {
				uiCallback.onLoginResult(4, uid, "",
						token, String.valueOf(expireAt));
			}
		} else {
			// A null Bundle is logged before the fallback is tried, so it is recorded even when
			// the LoginView has been collected.
			LoginStatistics.logMessage("SingleAppLoginHandler: ", "bundle is null");
			final LoginView fallback = fallbackRef.get();
			if (fallback != null) {
				fallback.onError(4, "", "");
			}
		}
	}
}

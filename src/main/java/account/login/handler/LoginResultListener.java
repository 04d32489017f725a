/*
 * Receives a login result Bundle; both handlers here treat a null Bundle as a failure.
 */
package account.login.handler;

import android.os.Bundle;

public interface LoginResultListener {
	void onLoginResult(Bundle loginResults);
}

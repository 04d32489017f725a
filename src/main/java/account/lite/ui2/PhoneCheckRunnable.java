/*
 * Resumes the password login after the type-11 token check. run() calls verifyToken with the
 * string that the check returned, or with the token TokenCallback captured when that string is
 * null or empty.
 */
package account.lite.ui2;

import app.login.finger.StringUtils;

public class PhoneCheckRunnable implements Runnable {
    public final AbsLitePasswordLoginUI.TokenCallback callback;
    public final String token;

    public PhoneCheckRunnable(AbsLitePasswordLoginUI.TokenCallback callback, String token) {
        this.callback = callback;
        this.token = token;
    }

    @Override
    public void run() {
        if (StringUtils.isEmpty(token)) {
            AbsLitePasswordLoginUI.TokenCallback tokenCallback = this.callback;
            tokenCallback.outer.verifyToken(tokenCallback.token);
        } else {
            AbsLitePasswordLoginUI.TokenCallback tokenCallback = this.callback;
            tokenCallback.outer.verifyToken(token);
        }
    }
}

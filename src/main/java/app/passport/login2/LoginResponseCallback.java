/*
 * Adapts a result whose payload is a UserInfo.LoginResponse. A non-null response is passed to the
 * optional delegate's onSuccess. A null response, or any failure, reaches the delegate's onFailed
 * with null instead of the received object.
 */
package app.passport.login2;

import com.iqiyi.passportsdk.model.UserInfo;
import app.passport.bridge.http.request.ResultCallback;

public class LoginResponseCallback implements ResultCallback {
    public final ResultCallback delegate;


    @Override
    public void onFailed(Object json) {
        if (delegate != null) {
            delegate.onFailed(null);
        }
    }

    @Override
    public void onSuccess(Object json) {
        UserInfo.LoginResponse loginResponse = (UserInfo.LoginResponse) json;
        if (loginResponse != null) {
            if (delegate != null) {
                delegate.onSuccess(loginResponse);
            }
        } else {
            onFailed(null);
        }
    }

    public LoginResponseCallback(LoginManager loginManager, ResultCallback delegate) {
        this.delegate = delegate;
    }
}

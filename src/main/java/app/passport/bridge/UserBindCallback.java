/*
 * Passes the user bind info result to a module callback. Success is cast to UserBindInfo before
 * the null check, so a result of another type throws even without a callback. Failure forwards the
 * raw object.
 */
package app.passport.bridge;

import com.iqiyi.passportsdk.model.UserBindInfo;

import app.passport.bridge.http.request.ResultCallback;
import org.velreren.video.module.icommunication.Callback;

public class UserBindCallback implements ResultCallback {
    private final Callback callback;

    public UserBindCallback(PassportModuleImpl module6, Callback callback2) {
        this.callback = callback2;
    }

    public void onFailed(Object obj) {
        if (this.callback != null) {
            this.callback.onFail(obj);
        }
    }

    public void onSuccess(Object obj) {
        UserBindInfo userBindInfo = (UserBindInfo) obj;
        if (this.callback != null) {
            this.callback.onSuccess(userBindInfo);
        }
    }
}

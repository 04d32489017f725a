/*
 * Handles the result of the token-based social bind started by ThirdBindTokenCallback. Failures
 * pass the payload straight to the caller; a true result reports "bind success", and a false one
 * starts a user-info request that receives the caller's callback.
 */
package passport.thirdbind;

import android.content.Context;

import app.passport.helper.PassportHelper;
import org.velreren.video.module.icommunication.Callback;
import app.passport.bridge.http.request.ResultCallback;

public final class BindResultCallback implements ResultCallback {
    public final Callback callback;
    public final Context context;

    public BindResultCallback(Callback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onFailed(Object data) {
        if (callback != null) {
            callback.onFail(data);
        }
    }

    @Override
    public void onSuccess(Object data) {
        // Auto-unboxing at the check below throws if the payload is null, and a non-Boolean
        // payload fails at this cast.
        Boolean bindSuccess = (Boolean) data;
        if (callback != null) {
            if (bindSuccess) {
                callback.onSuccess("bind success");
            } else {
                PassportHelper.requestUserInfo(context, 50, 19, callback);
            }
        }
    }
}

package passport.login.outer;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import account.login.callback.MobileLoginHelper;

/**
 * Runnable that delivers a JSON result to a callback's onSuccess; the helper argument is not kept.
 */
public class CallbackSuccessTask implements Runnable {
    public final Callback callback;
    public final JSONObject result;

    public CallbackSuccessTask(MobileLoginHelper handler, Callback callback, JSONObject result) {
        this.callback = callback;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.callback.onSuccess(this.result);
    }
}

/*
 * Wraps a callback and its JSON result as a Runnable, so delivering a success can be scheduled
 * like any other task; run passes the stored result to onSuccess.
 */
package account.login.callback;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public class CallbackRunnable implements Runnable {
    public final Callback callback;

    public final JSONObject result;

    public CallbackRunnable(final MobileTokenFetcher owner, final Callback callback, final JSONObject result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        this.callback.onSuccess(this.result);
    }
}

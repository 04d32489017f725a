/*
 * Runnable that defers CtccLoginHelper.prefetchPhone so the request can be posted to another
 * thread. It only forwards the stored context and callback.
 */
package account.login.callback;

import android.content.Context;

import org.velreren.video.module.icommunication.Callback;

public final class CtccLoginTask implements Runnable {
    public final Context context;
    public final Callback callback;

    public CtccLoginTask(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public void run() {
        CtccLoginHelper.prefetchPhone(this.context, this.callback);
    }
}

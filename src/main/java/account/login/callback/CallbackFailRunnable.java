/*
 * Runnable that reports failure by calling the callback's onFail with a null reason; postFailure
 * posts it through mainHandler.
 */
package account.login.callback;

import org.velreren.video.module.icommunication.Callback;

public final class CallbackFailRunnable implements Runnable {
    public final Callback callback;

    public CallbackFailRunnable(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFail(null);
    }
}

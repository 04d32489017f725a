/*
 * Runnable that hands a stored result to the callback's onSuccess; handleMobileNumber uses it to
 * post the prefetched phone number through mainHandler.
 */
package account.login.callback;

import org.velreren.video.module.icommunication.Callback;

public final class CallbackSuccessRunnable implements Runnable {
    public final Callback callback;
    public final Object result;

    public CallbackSuccessRunnable(Callback callback, Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onSuccess(result);
    }
}

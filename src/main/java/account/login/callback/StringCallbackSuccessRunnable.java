/*
 * Runnable that delivers a stored string to the callback's onSuccess; the callback must be
 * non-null, and both places in MobileTokenFetcher that create it check this before posting.
 */
package account.login.callback;

import org.velreren.video.module.icommunication.Callback;

public class StringCallbackSuccessRunnable implements Runnable {
    public final Callback callback;
    public final String result;

    public StringCallbackSuccessRunnable(MobileTokenFetcher fetcher, Callback callback, String result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onSuccess(result);
    }
}

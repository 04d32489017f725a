package app.passport.bridge;

import org.velreren.video.module.icommunication.Callback;

/**
 * The route back from the info completion page to the caller of showCompleteInfoPage: the page's
 * result is handed on to the caller's callback, which may be null.
 */
public final class CompleteInfoCallback extends Callback<Object> {
    private final Callback callback;

    public CompleteInfoCallback(PassportExtraModule3 module, Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onFail(Object error) {
        if (callback != null) {
            callback.onFail(error);
        }
    }
}

/*
 * Loading-animation listener that, when a change to state 2 finishes, reports success with a null
 * result to the outer callback held by SaveResultCallback, if one is set.
 */
package app.profile.edit;

import app.ui.loading.ArcLoadingDrawable;

public class SaveSuccessCallback implements ArcLoadingDrawable.StateListener {
    public final SaveResultCallback callback;

    public SaveSuccessCallback(SaveResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStateChange(int from, int to, boolean finish) {
        if (finish && to == 2) {
            if (callback.callback != null) {
                callback.callback.onSuccess(null);
            }
        }
    }
}

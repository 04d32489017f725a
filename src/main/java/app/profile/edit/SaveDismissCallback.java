/*
 * When the save-failure dialog is dismissed, reports the failure with a null result to the outer
 * ResultCallback held by the SaveResultCallback, if one is set.
 */
package app.profile.edit;

import android.content.DialogInterface;

public class SaveDismissCallback implements DialogInterface.OnDismissListener {
    public final SaveResultCallback callback;

    public SaveDismissCallback(SaveResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (callback.callback != null) {
            callback.callback.onFailed(null);
        }
    }
}

/*
 * Spinner state listener that ties an ArcLoadingDrawable to a LoadingDialog: on changes from state
 * 1 or 2 it may swap in a stored message, and on reaching state 2 with animation it dismisses the
 * dialog after 800 ms and forwards the change to an optional callback.
 */
package app.ui.dialog3;

import app.login.finger.StringUtils;
import app.ui.loading.ArcLoadingDrawable;

public class DismissCallback implements ArcLoadingDrawable.StateListener {
    public final LoadingDialog dialog;
    public final String message;
    public final ArcLoadingDrawable.StateListener callback;

    public DismissCallback(LoadingDialog loadingDialog, String message, ArcLoadingDrawable.StateListener stateListener) {
        this.dialog = loadingDialog;
        this.message = message;
        this.callback = stateListener;
    }

    @Override // app.ui.loading.ArcLoadingDrawable.StateListener
    public void onStateChange(int oldState, int newState, boolean showAnimation) {
        // Transitions from any other old state are ignored entirely.
        if (oldState == 1 || oldState == 2) {
            // An empty message leaves the current dialog text unchanged.
            if (newState == 1 && !StringUtils.isEmpty(this.message)) {
                this.dialog.updateMessage(this.message);
            }
            if (showAnimation && newState == 2) {
                // Close the dialog shortly after the final state is reached
                this.dialog.handler.postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        DismissCallback.this.dialog.dismiss();
                        if (DismissCallback.this.callback != null) {
                            // The forwarded call always reports 1 to 2 with animation, whatever
                            // the real old state was.
                            DismissCallback.this.callback.onStateChange(1, 2, true);
                            // The spinner's listener is cleared only when a callback exists.
                            DismissCallback.this.dialog.spinner.stateListener = null;
                        }
                    }
                }, 800L);
            }
        }
    }
}

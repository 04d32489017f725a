/*
 * Dismisses the given dialog before running the wrapped view click listener, which may be null.
 * The listener receives the clicked view and runs after the dismiss call.
 */
package passport.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Wraps a button click action, automatically dismiss the dialog.
 */
public final class DialogDismissClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final View.OnClickListener clickListener;

    public DialogDismissClickListener(Dialog dialog, View.OnClickListener clickListener) {
        this.dialog = dialog;
        this.clickListener = clickListener;
    }

    @Override public void onClick(View v) {
        dialog.dismiss();
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}

/*
 * Same steps as DialogDismissClickListener: the dialog is dismissed first, then the optional
 * listener gets the clicked view. A null listener means the click only closes the dialog.
 */
package passport.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Simple encapsulation of button click listener.
 */
public final class DialogDismissViewListener2 implements View.OnClickListener {

    public final Dialog dialog;
    public final View.OnClickListener clickListener;

    public DialogDismissViewListener2(Dialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}

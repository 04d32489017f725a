/*
 * View click listener that dismisses the given dialog first, then passes the clicked view on to
 * the wrapped listener when one is set.
 */
package passport.dialog;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogForwardClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final View.OnClickListener clickListener;

    public DismissDialogForwardClickListener(Dialog dialog, View.OnClickListener clickListener) {
        this.dialog = dialog;
        this.clickListener = clickListener;
    }

    public void onClick(final View v) {
        dialog.dismiss();
        // With a null wrapped listener, a click only dismisses.
        final View.OnClickListener clickListener = this.clickListener;
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}

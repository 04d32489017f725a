/*
 * View click listener that dismisses the dialog given at construction, whatever view was clicked.
 */
package passport.dialog;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissViewListener implements View.OnClickListener {

    /**
     * Must be non-null; onClick dismisses it without a check.
     */
    public final Dialog dialog;

    public DialogDismissViewListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}

/*
 * Dialog button listener that only dismisses the dialog whose button was pressed, whatever button
 * it is.
 */
package passport.dialog;

import android.content.DialogInterface;

public final class DialogButtonDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}

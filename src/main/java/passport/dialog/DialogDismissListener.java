/*
 * Dialog button listener whose sole effect is dismissing the dialog it was attached to.
 */
package passport.dialog;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}

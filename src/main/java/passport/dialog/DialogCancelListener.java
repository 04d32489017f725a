/*
 * Dialog button listener that only dismisses the dialog, ignoring which button fired.
 */
package passport.dialog;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}

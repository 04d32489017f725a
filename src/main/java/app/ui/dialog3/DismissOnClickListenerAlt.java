/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package app.ui.dialog3;

import android.content.DialogInterface;

public final class DismissOnClickListenerAlt implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}

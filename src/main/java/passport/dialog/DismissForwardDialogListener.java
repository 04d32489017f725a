/*
 * Dialog button listener that dismisses the dialog, then runs the wrapped view listener, if any,
 * with null.
 */
package passport.dialog;

import android.content.DialogInterface;
import android.view.View;

public final class DismissForwardDialogListener implements DialogInterface.OnClickListener {
    public final View.OnClickListener forwardListener;

    public DismissForwardDialogListener(final View.OnClickListener forwardListener) {
        this.forwardListener = forwardListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        // A null forward listener turns this into a plain dismiss; the receiver never gets a real
        // view.
        final View.OnClickListener listener = this.forwardListener;
        if (listener != null) {
            listener.onClick(null);
        }
    }
}

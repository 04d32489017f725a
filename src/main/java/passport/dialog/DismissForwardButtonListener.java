/*
 * Dialog button listener that dismisses the dialog, then calls the wrapped view listener with a
 * null view.
 */
package passport.dialog;

import android.content.DialogInterface;
import android.view.View;

public final class DismissForwardButtonListener implements DialogInterface.OnClickListener {
    public final View.OnClickListener forwardListener;

    public DismissForwardButtonListener(final View.OnClickListener forwardListener) {
        this.forwardListener = forwardListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        // The forwarded listener must not rely on its View argument, since it always receives null
        // here.
        final View.OnClickListener listener = this.forwardListener;
        if (listener != null) {
            listener.onClick(null);
        }
    }
}

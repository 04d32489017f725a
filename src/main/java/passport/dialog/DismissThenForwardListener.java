/*
 * Dismisses the dialog on any button, then invokes the wrapped view listener with a null view.
 */
package passport.dialog;

import android.content.DialogInterface;
import android.view.View;

public final class DismissThenForwardListener implements DialogInterface.OnClickListener {
    public final View.OnClickListener clickListener;

    public DismissThenForwardListener(final View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        // Nothing is forwarded when no listener was given; otherwise the receiver gets null, not a
        // view.
        final View.OnClickListener clickListener = this.clickListener;
        if (clickListener != null) {
            clickListener.onClick(null);
        }
    }
}

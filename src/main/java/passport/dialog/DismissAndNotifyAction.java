/*
 * Adapts a view click listener to a dialog button. The dialog is dismissed, then the listener, if
 * set, is called with a null view, so it must not rely on its argument.
 */
package passport.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * OnClickListener that closes the dialog and notify click.
 */
public final class DismissAndNotifyAction implements DialogInterface.OnClickListener {
    public final View.OnClickListener clickListener;

    public DismissAndNotifyAction(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        di.dismiss();
        if (clickListener != null) {
            clickListener.onClick(null);
        }
    }
}

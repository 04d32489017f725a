/*
 * Dialog button listener that ignores which button was pressed. It dismisses the dialog and then
 * calls the optional view listener with null in place of a view.
 */
package passport.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Dismiss dialog and notify click.
 */
public final class DismissAndNotifyClick implements DialogInterface.OnClickListener {

    public final View.OnClickListener clickListener;

    public DismissAndNotifyClick(View.OnClickListener clickListener) {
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

/*
 * Closes the dialog for any button index, then invokes the view listener with a null view when one
 * was supplied. Callers that need the view cannot use this wrapper.
 */
package passport.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * <pre>
 * Dismiss the dialog and notify tap.
 * </pre>
 */
public final class DismissAndNotifyTap implements DialogInterface.OnClickListener {

    public final View.OnClickListener clickListener;

    public DismissAndNotifyTap(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(final DialogInterface di, int which) {
        di.dismiss();
        if (clickListener != null) {
            clickListener.onClick(null);
        }
    }
}

/*
 * Dialog button handler that requests dismissal of the dialog, then passes the wrapped view click
 * listener to PassportHelper.performClick, ignoring which button was pressed.
 */
package app.ui.dialog3;

import android.content.DialogInterface;
import android.view.View;

import app.passport.helper.PassportHelper;

public final class DismissAndRunListener implements DialogInterface.OnClickListener {
    public final View.OnClickListener listener;

    public DismissAndRunListener(View.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        // Dismissal is requested before the wrapped listener runs.
        dialogInterface.dismiss();
        PassportHelper.performClick(this.listener);
    }
}

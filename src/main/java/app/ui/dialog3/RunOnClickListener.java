/*
 * Dialog button handler that passes the wrapped view click listener to PassportHelper.performClick
 * without dismissing the dialog.
 */
package app.ui.dialog3;

import android.content.DialogInterface;
import android.view.View;

import app.passport.helper.PassportHelper;

public final class RunOnClickListener implements DialogInterface.OnClickListener {
    public final View.OnClickListener listener;

    public RunOnClickListener(View.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        // The button index is ignored, so every button behaves the same.
        PassportHelper.performClick(this.listener);
    }
}

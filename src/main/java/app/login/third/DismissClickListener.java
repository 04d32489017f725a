/*
 * Dialog button handler that dismisses the clicked dialog and then finishes the activity that
 * hosts it.
 */
package app.login.third;

import android.content.DialogInterface;

import org.velreren.android.video.ui.account.dialog.MsgDialogActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final MsgDialogActivity activity;

    public DismissClickListener(MsgDialogActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before its host activity goes away.
        dialog.dismiss();
        this.activity.finish();
    }
}

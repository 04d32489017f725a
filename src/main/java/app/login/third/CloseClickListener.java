/*
 * Closes the given MsgDialogActivity when a view is clicked by calling finish on it.
 */
package app.login.third;

import android.view.View;

import org.velreren.android.video.ui.account.dialog.MsgDialogActivity;

public class CloseClickListener implements View.OnClickListener {
    public final MsgDialogActivity activity;

    public CloseClickListener(MsgDialogActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Ends the activity directly and dismisses nothing first.
        this.activity.finish();
    }
}

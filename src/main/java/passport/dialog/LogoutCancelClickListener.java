/*
 * Logout dialog cancel button: sends a logout-cancel pingback, then dismisses the dialog.
 */
package passport.dialog;

import android.content.DialogInterface;

import passport.statistics.LoginStatistics;

public final class LogoutCancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        LoginStatistics.sendPingbackWithBtype("logout_cancel", "logout_op", "logout", "");
        dialog.dismiss();
    }
}

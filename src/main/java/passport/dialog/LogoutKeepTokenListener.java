/*
 * Handles the keep-token button of a logout dialog. It sends a logout_keep_token pingback,
 * dismisses the dialog, then writes "1" under LOGOUT_LAST_SAVE_CHECKED in the current user's
 * preference file. Last, it calls the callback with "save".
 */
package passport.dialog;

import android.content.DialogInterface;

import org.velreren.video.module.icommunication.Callback;

import app.passport.helper.PassportHelper;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;

/**
 * Marks the last-save flag and reports "save" to the callback.
 */
public final class LogoutKeepTokenListener implements DialogInterface.OnClickListener {

    public final Callback callback;

    public LogoutKeepTokenListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        LoginStatistics.sendPingbackWithBtype(
                "logout_keep_token",
                "logout_op",
                "logout",
                ""
        );
        // Here the dialog is dismissed before the flag is written; LogoutConfirmListener writes
        // the flag first.
        di.dismiss();
        // Mark: checked.
        PassportUtils.putStringValue(
                "LOGOUT_LAST_SAVE_CHECKED", "1", PassportHelper.getSpName(PassportApi.getCurrentUser().getLoginResponse().getUserId())
        );

        if (callback != null) {
            callback.onSuccess("save");
        }
    }
}

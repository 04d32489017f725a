/*
 * Handles the confirm button of a logout dialog. It sends a logout_confirm pingback and writes "0"
 * under LOGOUT_LAST_SAVE_CHECKED in the preference file named for the current user's id. It then
 * dismisses the dialog and calls the callback.
 */
package passport.dialog;

import android.content.DialogInterface;

import org.velreren.video.module.icommunication.Callback;

import app.passport.helper.PassportHelper;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;

/**
 * OnClickListener that confirms logout without keeping the token.
 */
public final class LogoutConfirmListener implements DialogInterface.OnClickListener {

    public final Callback callback;

    public LogoutConfirmListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        LoginStatistics.sendPingbackWithBtype(
                "logout_confirm",
                "logout_op",
                "logout",
                ""
        );
        // Mark: clear checked.
        PassportUtils.putStringValue(
                "LOGOUT_LAST_SAVE_CHECKED", "0", PassportHelper.getSpName(PassportApi.getCurrentUser().getLoginResponse().getUserId())
        );
        di.dismiss();
        // The callback gets null here, where LogoutKeepTokenListener passes "save"; a null
        // callback is skipped.
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}

/*
 * Logout dialog "save" button: it dismisses the dialog and, when a callback exists, records the
 * save choice for the current user and reports "save".
 */
package passport.dialog;

import android.content.DialogInterface;

import org.velreren.video.module.icommunication.Callback;

import app.passport.helper.PassportHelper;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;

public final class LogoutSaveClickListener implements DialogInterface.OnClickListener {
    public final Callback callback;

    public LogoutSaveClickListener(final Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        // Without a callback nothing is stored, so the choice is only persisted when someone
        // listens for it.
        if (this.callback != null) {
            // The preference file name comes from the current user's id, so a logged-in user with
            // a login response is required here.
            String spName = PassportHelper.getSpName(PassportApi.getCurrentUser().getLoginResponse().getUserId());
            PassportUtils.putStringValue("LOGOUT_LAST_SAVE_CHECKED", "1", spName);
            this.callback.onSuccess("save");
        }
    }
}

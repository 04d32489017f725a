/*
 * Decides what happens to a pushed offline message once a check reports back. On success the
 * message is dropped and the activity finishes. On failure or cancel, the offline dialog is shown
 * with the texts captured at construction. The JSON payload is used only to build log lines.
 */
package app.login.third;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.dialog.MsgDialogActivity;

import account.callback.ActionCallback;
import app.helpers.Helpers;
import passport.statistics.LoginStatistics;

public class OfflineDialogCallback implements ActionCallback {
    public final MsgDialogActivity activity;
    public final String message;
    public final JSONObject offlineData;
    public final String negativeText;
    public final String positiveText;
    public final String title;
    public final int dialogType;

    /**
     * All values are held for the later callback, and dialogType is passed to showOfflineDialog
     * unchanged.
     */
    public OfflineDialogCallback(MsgDialogActivity activity, JSONObject offlineData, String title, String message, String positiveText, String negativeText, int dialogType) {
        this.activity = activity;
        this.offlineData = offlineData;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.dialogType = dialogType;
    }

    @Override
    public void onSuccess() {
        LoginStatistics.logMessage("MsgDialogActivity--->", Helpers.newBuilderOf("user is login, give up the push offline msg : ").append(this.offlineData.toString()).toString());
        // Finishing here means the success path shows no dialog.
        this.activity.finish();
    }

    @Override
    public void onFailed(String errorCode, String errorMsg) {
        LoginStatistics.logMessage("MsgDialogActivity--->", Helpers.newBuilderOf("user is logout, show the offline dialog : ").append(this.offlineData.toString()).toString());
        MsgDialogActivity.showOfflineDialog(this.activity, this.title, this.message, this.positiveText, this.negativeText, this.dialogType);
    }

    @Override
    public void onCancel() {
        LoginStatistics.logMessage("MsgDialogActivity--->", Helpers.newBuilderOf("network is error , show the offline dialog : ").append(this.offlineData.toString()).toString());
        // Shows the same dialog as onFailed and only the log text differs, so both outcomes look
        // alike to the user.
        MsgDialogActivity.showOfflineDialog(this.activity, this.title, this.message, this.positiveText, this.negativeText, this.dialogType);
    }
}

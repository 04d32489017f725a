/*
 * Action callback for AuthorizationActivity in which both success and failure end by finishing the
 * activity. Cancel only toasts a network error through the application context and leaves the
 * activity open. Failure shows the tips text in a dialog and finishes only once that dialog is
 * dismissed.
 */
package app.zalvofen.auth;

import android.content.DialogInterface;

import org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity;

import account.callback.ActionCallback;
import account.common.ToastUtils2;
import app.passport.helper.PassportHelper;
import app.R;
import passport.runtime.PassportApi;

public class AuthorizationResultListener implements ActionCallback {

    public final AuthorizationActivity activity;

    public AuthorizationResultListener(AuthorizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        ToastUtils2.show(PassportApi.getAppContext(), R.string.psdk_net_err);
    }

    @Override
    public void onSuccess() {
        activity.finish();
    }

    @Override
    public void onFailed(String msg, String tips) {
        PassportHelper.showFailedDialog(activity, tips, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.finish();
            }
        });
    }
}

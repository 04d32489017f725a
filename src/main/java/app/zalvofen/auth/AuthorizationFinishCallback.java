/*
 * Handles the result of the final authorization step for AuthorizationActivity. Neither outcome
 * does anything once the activity is finishing; otherwise each hides loading first. Failure shows
 * a message, and success reports the result and closes the activity.
 */
package app.zalvofen.auth;

import android.app.Activity;
import android.content.DialogInterface;

import org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity;
import org.velreren.video.module.icommunication.Callback;

import account.client.PassportClient;
import account.common.ToastUtils2;
import account.login.flow.QrTokenParser;
import account.login.state.AuthHolder;
import app.R;
import passport.runtime.PassportApi;
import app.login.PassportUtil;
import app.ui.alert.BaseAlert;
import app.ui.alert.SingleButtonAlert;

public class AuthorizationFinishCallback extends Callback {

    public final AuthorizationActivity activity;

    public AuthorizationFinishCallback(AuthorizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(Object o) {
        if (activity.isFinishing()) {
            return;
        }
        activity.dismissLoading();
        // A String failure is shown as-is in a one-button alert that touching outside can't close;
        // any other failure object gets a generic network toast.
        if (o instanceof String) {
            BaseAlert.Builder singleButtonAlertBuilder = new SingleButtonAlert.SingleButtonAlertBuilder(activity);
            singleButtonAlertBuilder.message = (String) o;
            singleButtonAlertBuilder.setPositiveButton(R.string.psdk_btn_OK, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            singleButtonAlertBuilder.cancelOnTouchOutside = false;
            singleButtonAlertBuilder.show();
        } else {
            ToastUtils2.show(activity, R.string.psdk_tips_network_fail_and_try);
        }
    }

    @Override
    public void onSuccess(Object o) {
        // The payload is only cast and never read.
        Void result = (Void) o;
        if (activity.isFinishing()) {
            return;
        }
        activity.dismissLoading();
        ToastUtils2.show(activity, R.string.psdk_auth_ok);
        // The OK result is set before notifying and before finish, so the caller receives it.
        activity.setResult(Activity.RESULT_OK);
        AuthorizationActivity.notifyAuthorized(activity);
        // Tell the client about the authorization unless notifying is skipped
        if (!PassportUtil.shouldSkipClientNotify() && activity.authType == 0) {
            // Reached only for authType 0; concatenating with an empty string turns the token type
            // into text.
            QrTokenParser.TokenInfo tokenInfo = AuthHolder.instance.tokenInfo;
            ((PassportClient) PassportApi.getClient()).listener.onAuthSuccess(activity, "" + tokenInfo.type);
        }
        activity.finish();
    }
}

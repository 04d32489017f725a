/*
 * Handles the authorize request for AuthorizationActivity, and both outcomes hide loading first.
 * Failure passes the String message to onAuthorizeFailed, or an empty string for any other result.
 * Success shows a toast through the app context and then calls continueAuthorize.
 */
package app.zalvofen.auth;

import org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity;
import org.velreren.video.module.icommunication.Callback;

import account.common.ToastUtils2;
import app.R;
import passport.runtime.PassportApi;

public class AuthorizationResultCallback extends Callback {

    public final AuthorizationActivity activity;

    public AuthorizationResultCallback(AuthorizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(Object o) {
        activity.dismissLoading();
        if (o instanceof String) {
            AuthorizationActivity.onAuthorizeFailed(activity, (String) o);
        } else {
            AuthorizationActivity.onAuthorizeFailed(activity, "");
        }
    }

    @Override
    public void onSuccess(Object o) {
        activity.dismissLoading();
        ToastUtils2.show(PassportApi.getAppContext(), R.string.psdk_auth_ok);
        AuthorizationActivity.continueAuthorize(activity);
    }
}

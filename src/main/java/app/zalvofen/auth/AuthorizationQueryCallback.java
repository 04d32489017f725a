/*
 * Handles the query made before authorizing. Failure hides loading and passes the message to
 * onQueryFailed, or null when the result is not a String. Success hides loading and sets the phone
 * icon. A non-empty result also shows a frequent-operation error dialog, whose dismissal resumes
 * authorization through AuthorizationDismissListener; an empty result shows no dialog.
 */
package app.zalvofen.auth;

import org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity;
import org.velreren.video.module.icommunication.Callback;

import app.R;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;

public class AuthorizationQueryCallback extends Callback {

    public final AuthorizationActivity activity;

    public AuthorizationQueryCallback(AuthorizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(Object o) {
        activity.dismissLoading();
        String message = null;
        if (o instanceof String) {
            message = (String) o;
        }
        AuthorizationActivity.onQueryFailed(activity, message);
    }

    @Override
    public void onSuccess(Object o) {
        String message = (String) o;
        activity.dismissLoading();
        activity.authIconView.setImageResource(R.drawable.psdk_login_authorization_phone);
        if (!StringUtils.isEmpty(message)) {
            FingerLoginHelper.showErrorDialog(activity, activity.getString(R.string.psdk_frequent_operation_tip),
                    message, new AuthorizationDismissListener(activity));
        }
    }
}

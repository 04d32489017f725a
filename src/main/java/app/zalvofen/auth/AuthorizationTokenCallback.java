/*
 * Passes the received token, cast to String, to AuthorizationActivity.onTokenReceived; onSuccess
 * is the only method overridden here.
 */
package app.zalvofen.auth;

import org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity;
import org.velreren.video.module.icommunication.Callback;

public class AuthorizationTokenCallback extends Callback<Object> {

    public final AuthorizationActivity activity;

    public AuthorizationTokenCallback(AuthorizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        AuthorizationActivity.onTokenReceived(activity, (String) o);
    }
}

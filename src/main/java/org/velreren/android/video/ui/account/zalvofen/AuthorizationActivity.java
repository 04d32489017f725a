package org.velreren.android.video.ui.account.zalvofen;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.jiandan.R;
import com.iqiyi.passportsdk.login.AuthorizationCall;

import org.velreren.video.module.icommunication.Callback;

import account.callback.EmptyCallback;
import account.common.ToastUtils2;
import account.login.flow.LoginState;
import account.login.flow.QrLoginHelper;
import app.login.finger.FingerLoginHelper;
import app.login.ui.BaseLoginActivity;
import app.zalvofen.auth.AuthorizationQueryCallback;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;

/**
 * Asks the signed-in user to grant what the AuthorizationCall in INTENT_LOGINCALL stands for: a
 * sign-in on another device through a scanned code (codes 0 and 2, whose token is authCookie), a
 * web page's sign-in (code 1, its callback URL) or another app's (code 3). A scanned code is
 * checked with the server first (QrLoginHelper.startQrLogin) and confirmed through
 * QrLoginHelper.confirmQrLogin; any other call is granted by returning RESULT_OK to the page that
 * opened this one, which carries it on (LoginRouteHandler opens the URL of code 1). Cancel, or no
 * signed-in account, returns RESULT_CANCELED.
 */
public class AuthorizationActivity extends BaseLoginActivity {
    public AuthorizationCall call;
    public int authType;
    public ImageView authIconView;
    public TextView confirmView;

    /** The callback of a token request this page made; the token reaches the page through it. */
    public static class TokenCallback implements EmptyCallback {
        public final AuthorizationActivity activity;

        public TokenCallback(AuthorizationActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        call = getIntent().getParcelableExtra("INTENT_LOGINCALL");
        if (call == null || !PassportApi.isLoggedIn()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        authType = call.code;
        setContentView(R.layout.psdk_authorization);
        authIconView = findViewById(R.id.psdk_authorization_icon);
        confirmView = findViewById(R.id.psdk_authorization_confirm);
        ((TextView) findViewById(R.id.psdk_authorization_name)).setText(PassportUtils.getUserName());
        confirmView.setOnClickListener(v -> authorize(this));
        findViewById(R.id.psdk_authorization_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        if (isScanLogin()) {
            // The code can be confirmed once the server has taken it (continueAuthorize).
            confirmView.setEnabled(false);
            showLoading(getString(R.string.psdk_loading_wait), true);
            QrLoginHelper.startQrLogin(call.authCookie, new AuthorizationQueryCallback(this));
        }
    }

    public final boolean isScanLogin() {
        return authType == 0 || authType == 2;
    }

    /** The check of the call is done (its tip, if any, closed): the user may confirm. */
    public static void continueAuthorize(AuthorizationActivity activity) {
        activity.confirmView.setEnabled(true);
    }

    public static void authorize(final AuthorizationActivity activity) {
        if (!activity.isScanLogin()) {
            activity.setResult(RESULT_OK);
            notifyAuthorized(activity);
            activity.finish();
            return;
        }
        activity.showLoading(activity.getString(R.string.psdk_loading_wait), true);
        QrLoginHelper.confirmQrLogin(activity.call.authCookie, new Callback() {
            @Override
            public void onSuccess(Object result) {
                activity.dismissLoading();
                ToastUtils2.showToast(activity, activity.getString(R.string.psdk_auth_ok));
                activity.setResult(RESULT_OK);
                notifyAuthorized(activity);
                activity.finish();
            }

            @Override
            public void onFail(Object error) {
                activity.dismissLoading();
                onAuthorizeFailed(activity, error instanceof String ? (String) error : "");
            }
        });
    }

    /** The call is granted: it stays the pending call, marked verified, for the page that asked. */
    public static void notifyAuthorized(AuthorizationActivity activity) {
        activity.call.verified = true;
        LoginState.SingletonHolder.instance.authorizationCall = activity.call;
    }

    /** The server refused the scanned code: the message is shown and the page closes with it. */
    public static void onQueryFailed(final AuthorizationActivity activity, String message) {
        FingerLoginHelper.showErrorDialog(activity, message, null, "", dialog -> activity.finish());
    }

    /** The grant failed: the message is shown and the user may try again. */
    public static void onAuthorizeFailed(AuthorizationActivity activity, String message) {
        FingerLoginHelper.showErrorDialog(activity, message, null, "", null);
    }

    /** A token for the call arrived: it is kept with the call, which can then be confirmed. */
    public static void onTokenReceived(AuthorizationActivity activity, String token) {
        activity.call.token = token;
        continueAuthorize(activity);
    }

    /** An access token was granted: it goes back to the page that opened this one. */
    public static void handleToken(AuthorizationActivity activity, String token) {
        activity.dismissLoading();
        activity.setResult(RESULT_OK, new Intent().putExtra("token", token));
        activity.finish();
    }
}

package app.account.ui;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import account.callback.ActionCallback;
import account.callback.RetryCallback;

import app.login.ui.AnimatableLifecycleActivity;
import app.login.ui.BaseLoginActivity;
import app.login.ui.NavActivity;

import app.passport.bridge.http.request.ResultCallback;

/**
 * Account and login operations. AccountDispatcher implements this by forwarding every call to the
 * implementation stored in its static instance field.
 */
public interface AccountActions {
    void onResume(LiteAccountActivity instance);

    void onPause(LiteAccountActivity instance);

    void onDestroy(LiteAccountActivity instance);

    void handleRetry(boolean z, String str, String str2, String str3, RetryCallback callback);

    void requestData(String str, String str2, String str3, ResultCallback<JSONObject> callback);

    void openLoginPage(BaseLoginActivity activity, String str, String str2, String str3, String str4);

    void bindNavigator(NavActivity navActivity);

    void navigateWithParams(NavActivity navActivity, String str, String str2);

    void setEnabled(boolean z);

    void requestLogin(String requestId, ActionCallback callback);

    void attachAnimation(AnimatableLifecycleActivity activity, String type, String params);

    /**
     * Returns whether the result was handled. Through AccountDispatcher it is also false when no
     * implementation has been set.
     */
    boolean handleResult(BaseLoginActivity activity, int result, String data);

    void sendCode(int type, String arg, String sessionId, String nextUrl, ResultCallback<Void> callback);

    void onCreate(LiteAccountActivity instance);

    void onFinish(LiteAccountActivity instance);

    boolean isBusy();

    boolean isEnabled();

    boolean isLoggedIn();

    boolean isVisible();

    void requestJson(String actionId, String url, String body, ResultCallback<JSONObject> callback);
}

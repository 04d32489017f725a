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
    /** After a registration: the user-info guide when nickname or avatar is missing (lite action 54). */
    void onResume(LiteAccountActivity instance);

    /** The complete-info page: the user-info guide when needed, else the page closes (lite action 34). */
    void onPause(LiteAccountActivity instance);

    /** The transparent user-info page (lite action 64). */
    void onDestroy(LiteAccountActivity instance);

    /** Changes the account's phone (replacePhone); z, or no login token, asks for the password check. */
    void handleRetry(boolean z, String str, String str2, String str3, RetryCallback callback);

    /** Closes the main device (unbinds it). */
    void requestData(String str, String str2, String str3, ResultCallback<JSONObject> callback);

    /** Deletes a signed-in device. */
    void openLoginPage(BaseLoginActivity activity, String str, String str2, String str3, String str4);

    void bindNavigator(NavActivity navActivity);

    /** The main-device success dialog, then the main-device page. */
    void navigateWithParams(NavActivity navActivity, String str, String str2);

    void setEnabled(boolean z);

    void requestLogin(String requestId, ActionCallback callback);

    /** The main-device success dialog after a phone check. */
    void attachAnimation(AnimatableLifecycleActivity activity, String type, String params);

    /**
     * Returns whether the result was handled. Through AccountDispatcher it is also false when no
     * implementation has been set.
     */
    boolean handleResult(BaseLoginActivity activity, int result, String data);

    /** After the phone check, binds (18, 19) or unbinds (20, 21) WeChat (18, 20) or QQ with the verified code. */
    void sendCode(int type, String arg, String sessionId, String nextUrl, ResultCallback<Void> callback);

    /** The single-avatar page (lite action 32). */
    void onCreate(LiteAccountActivity instance);

    /** The single-nickname page (lite action 63). */
    void onFinish(LiteAccountActivity instance);

    boolean isBusy();

    boolean isEnabled();

    boolean isLoggedIn();

    boolean isVisible();

    /** Sets or changes the main device. */
    void requestJson(String actionId, String url, String body, ResultCallback<JSONObject> callback);
}

/*
 * Forwards every AccountActions call to a delegate held in the static field instance, which other
 * code must set before any call has an effect. The single dispatcher object lives in
 * DispatcherHolder.instance, and the private constructor stops any other copy from being made.
 * While no delegate is set, void calls are dropped without invoking their callbacks, and boolean
 * queries return false.
 */
package app.account.ui;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import account.callback.ActionCallback;
import account.callback.RetryCallback;

import app.login.ui.AnimatableLifecycleActivity;
import app.login.ui.BaseLoginActivity;
import app.login.ui.NavActivity;

import app.passport.bridge.http.request.ResultCallback;

public class AccountDispatcher implements AccountActions {

    /**
     * Delegate that receives every forwarded call. It is static and mutable, so replacing it
     * redirects all later calls. It must not be the dispatcher itself, or each call would recurse
     * until the stack overflows.
     */
    public static AccountActions instance;

    /**
     * The JVM creates the one dispatcher lazily and only once, on first access to this nested
     * class.
     */
    public static class DispatcherHolder {
        public static AccountDispatcher instance = new AccountDispatcher();
    }

    /**
     * Private, so DispatcherHolder.instance is the only dispatcher.
     */
    private AccountDispatcher() {

    }

    /**
     * With no delegate the flag is not stored anywhere, so isEnabled keeps returning false.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (instance != null) {
            instance.setEnabled(enabled);
        }
    }

    /**
     * The short-circuit && gives false instead of a NullPointerException when no delegate is set;
     * isVisible, isBusy, isEnabled and handleResult follow the same rule.
     */
    @Override
    public boolean isLoggedIn() {
        return instance != null && instance.isLoggedIn();
    }

    @Override
    public void onResume(LiteAccountActivity activity) {
        if (instance != null) {
            instance.onResume(activity);
        }
    }

    @Override
    public void onPause(LiteAccountActivity activity) {
        if (instance != null) {
            instance.onPause(activity);
        }
    }

    @Override
    public void onDestroy(LiteAccountActivity activity) {
        if (instance != null) {
            instance.onDestroy(activity);
        }
    }

    @Override
    public void openLoginPage(BaseLoginActivity activity, String source, String uri, String ext, String mobiles) {
        if (instance != null) {
            instance.openLoginPage(activity, source, uri, ext, mobiles);
        }
    }

    /**
     * With no delegate the callback is never invoked, so a caller waiting on it gets neither a
     * result nor an error; requestJson, requestLogin, sendCode and handleRetry behave the same
     * way.
     */
    @Override
    public void requestData(String actionId, String data, String url, ResultCallback<JSONObject> callback) {
        if (instance != null) {
            instance.requestData(actionId, data, url, callback);
        }
    }

    @Override
    public boolean isVisible() {
        return instance != null && instance.isVisible();
    }

    @Override
    public boolean isBusy() {
        return instance != null && instance.isBusy();
    }

    @Override
    public void requestJson(String actionId, String data, String url, ResultCallback<JSONObject> callback) {
        if (instance != null) {
            instance.requestJson(actionId, data, url, callback);
        }
    }

    @Override
    public void onFinish(LiteAccountActivity activity) {
        if (instance != null) {
            instance.onFinish(activity);
        }
    }

    @Override
    public void navigateWithParams(NavActivity activity, String source, String uri) {
        if (instance != null) {
            instance.navigateWithParams(activity, source, uri);
        }
    }

    @Override
    public void bindNavigator(NavActivity navActivity) {
        if (instance != null) {
            instance.bindNavigator(navActivity);
        }
    }

    @Override
    public void requestLogin(String key, ActionCallback callback) {
        if (instance != null) {
            instance.requestLogin(key, callback);
        }
    }

    @Override
    public void attachAnimation(AnimatableLifecycleActivity activity, String source, String uri) {
        if (instance != null) {
            instance.attachAnimation(activity, source, uri);
        }
    }

    @Override
    public boolean isEnabled() {
        return instance != null && instance.isEnabled();
    }

    /**
     * Without a delegate it reports false, meaning the result was not handled.
     */
    @Override
    public boolean handleResult(BaseLoginActivity activity, int resultCode, String token) {
        return instance != null && instance.handleResult(activity, resultCode, token);
    }

    @Override
    public void sendCode(int type, String mobile, String ext, String url, ResultCallback<Void> callback) {
        if (instance != null) {
            instance.sendCode(type, mobile, ext, url, callback);
        }
    }

    @Override
    public void onCreate(LiteAccountActivity activity) {
        if (instance != null) {
            instance.onCreate(activity);
        }
    }

    @Override
    public void handleRetry(boolean isPhone, String primary, String secondary, String authCode, RetryCallback callback) {
        if (instance != null) {
            instance.handleRetry(isPhone, primary, secondary, authCode, callback);
        }
    }
}

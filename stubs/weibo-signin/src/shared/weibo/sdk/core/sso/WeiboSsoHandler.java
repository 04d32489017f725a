/*
 * Stand-in for the Weibo SDK's sign-in handler (the SDK is not served by any registry). Weibo
 * sign-in is not rebuilt: starting the SDK reports that it failed, and a sign-in answers its
 * listener with an error, so the page closes as it does when Weibo is unavailable and nobody is
 * signed in through Weibo.
 */
package shared.weibo.sdk.core.sso;

import android.app.Activity;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.SdkListener;

import shared.weibo.sdk.core.auth.WeiboAuthCore;
import shared.weibo.sdk.core.auth.WeiboAuthListener;
import shared.weibo.sdk.core.error.WeiboException;

public class WeiboSsoHandler {
    public static final int ERROR_UNAVAILABLE = -1;

    public final WeiboAuthCore authCore = new WeiboAuthCore();

    public WeiboSsoHandler(Activity activity) {
    }

    public void authorize(Activity activity, AuthInfo authInfo, SdkListener initListener, WeiboSsoOptions options) {
        initListener.onInitFailure(unavailable());
    }

    /** Starts a sign-in whose result goes to listener. */
    public void setAuthListener(Activity activity, WeiboAuthListener listener) {
        authCore.listener = listener;
        listener.onException(unavailable());
    }

    private static WeiboException unavailable() {
        return new WeiboException(ERROR_UNAVAILABLE, "unavailable", "Weibo sign-in is not available");
    }
}

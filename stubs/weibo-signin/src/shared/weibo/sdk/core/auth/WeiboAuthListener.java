/*
 * Stand-in for the Weibo SDK's sign-in listener (the SDK is not served by any registry).
 */
package shared.weibo.sdk.core.auth;

import shared.weibo.sdk.core.error.WeiboException;

public interface WeiboAuthListener {
    void onComplete(WeiboOAuthToken token);

    void onCancel();

    void onException(WeiboException exception);
}

/*
 * Stand-in for the Weibo SDK's sign-in core (the SDK is not served by any registry): holds the
 * listener a sign-in result goes to.
 */
package shared.weibo.sdk.core.auth;

public class WeiboAuthCore {
    public WeiboAuthListener listener;
}

/*
 * Stand-in for the Weibo SDK's sign-in options (the SDK is not served by any registry).
 */
package shared.weibo.sdk.core.sso;

public class WeiboSsoOptions {
    public boolean ssoEnabled = true;
    public boolean webEnabled = true;
}

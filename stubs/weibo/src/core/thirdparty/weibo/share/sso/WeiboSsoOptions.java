/*
 * Stand-in for the Weibo share SDK (no registry serves it): lets the app's Weibo share screen
 * run. Without the SDK no Weibo app is reached, so a share never starts.
 */
package core.thirdparty.weibo.share.sso;

/** Options of the Weibo sign-on before sharing. */
public class WeiboSsoOptions {
    public boolean primaryFlag;
    public boolean secondaryFlag;
}

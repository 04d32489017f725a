/*
 * Stand-in for the Weibo share SDK (no registry serves it): lets the app's Weibo share screen
 * run. The post goes to the Weibo app on the phone, which answers the share screen.
 */
package core.thirdparty.weibo.share.sso;

/** Options of the Weibo sign-on before sharing. */
public class WeiboSsoOptions {
    public boolean primaryFlag;
    public boolean secondaryFlag;
}

/*
 * Stand-in for the Weibo share SDK (no registry serves it): lets the app's Weibo share screen
 * run. The post goes to the Weibo app on the phone, which answers the share screen.
 */
package core.thirdparty.weibo.share.error;

/** A failed Weibo share: the Weibo app's error code and messages. */
public class WeiboException extends Exception {
    public final int code;
    public final String detail;

    public WeiboException(int code, String message, String detail) {
        super(message);
        this.code = code;
        this.detail = detail;
    }
}

/*
 * Stand-in for the Weibo SDK's error (the SDK is not served by any registry).
 */
package shared.weibo.sdk.core.error;

public class WeiboException extends Exception {
    public final int code;
    public final String type;

    public WeiboException(int code, String type, String description) {
        super(description);
        this.code = code;
        this.type = type;
    }
}

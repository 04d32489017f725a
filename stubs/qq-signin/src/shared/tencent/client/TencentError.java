/*
 * Stand-in for the QQ Open SDK's error (the SDK is not served by any registry).
 */
package shared.tencent.client;

public class TencentError {
    public final int code;
    public final String message;
    public final String detail;

    public TencentError(int code, String message, String detail) {
        this.code = code;
        this.message = message;
        this.detail = detail;
    }
}

/*
 * Stand-in for the QQ Open SDK's session (the SDK is not served by any registry).
 */
package shared.tencent.connect.auth;

public class TencentSession {
    public final QQAuthToken token;

    public TencentSession(QQAuthToken token) {
        this.token = token;
    }
}

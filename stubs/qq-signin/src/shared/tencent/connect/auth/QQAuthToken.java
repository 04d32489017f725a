/*
 * Stand-in for the QQ Open SDK's token (the SDK is not served by any registry).
 */
package shared.tencent.connect.auth;

public class QQAuthToken {
    public final String appId;
    public String accessToken;
    public String expiresIn;
    public String openId;

    public QQAuthToken(String appId) {
        this.appId = appId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}

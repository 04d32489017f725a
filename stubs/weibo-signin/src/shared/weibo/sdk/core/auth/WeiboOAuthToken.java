/*
 * Stand-in for the Weibo SDK's access token (the SDK is not served by any registry).
 */
package shared.weibo.sdk.core.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class WeiboOAuthToken {
    public String uid;
    public String userName;
    public String accessToken;
    public long expiresIn;
    public String refreshToken;
    public String phoneNumber;

    /** The token of a sign-in result, null without an access token. */
    public static WeiboOAuthToken fromBundle(Bundle bundle) {
        if (bundle == null || TextUtils.isEmpty(bundle.getString("access_token"))) return null;
        WeiboOAuthToken token = new WeiboOAuthToken();
        token.uid = bundle.getString("uid");
        token.userName = bundle.getString("userName");
        token.accessToken = bundle.getString("access_token");
        token.refreshToken = bundle.getString("refresh_token");
        token.phoneNumber = bundle.getString("phone_num");
        try {
            token.expiresIn = Long.parseLong(bundle.getString("expires_in", "0"));
        } catch (NumberFormatException e) {
            token.expiresIn = 0L;
        }
        return token;
    }
}

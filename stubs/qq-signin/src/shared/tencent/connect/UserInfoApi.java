/*
 * Stand-in for the QQ Open SDK's user-info request (the SDK is not served by any registry).
 */
package shared.tencent.connect;

import shared.tencent.connect.api.GraphRequest;
import shared.tencent.connect.auth.QQAuthToken;

public class UserInfoApi extends GraphRequest {
    public UserInfoApi(QQAuthToken token) {
        super(token);
    }
}

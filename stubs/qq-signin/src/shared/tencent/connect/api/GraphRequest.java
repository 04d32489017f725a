/*
 * Stand-in for the QQ Open SDK's API request base (the SDK is not served by any registry).
 */
package shared.tencent.connect.api;

import android.os.Bundle;

import org.json.JSONObject;

import shared.tencent.client.TencentError;
import shared.tencent.client.TencentListener;
import shared.tencent.connect.auth.QQAuthToken;

public class GraphRequest {
    public final QQAuthToken token;

    public GraphRequest(QQAuthToken token) {
        this.token = token;
    }

    /** The token's values every request carries. */
    public Bundle buildParams() {
        Bundle params = new Bundle();
        params.putString("oauth_consumer_key", token.appId);
        params.putString("access_token", token.accessToken);
        params.putString("openid", token.openId);
        return params;
    }

    /** Hands a request's answer to the listener. */
    public class RequestCallback {
        public final TencentListener listener;

        public RequestCallback(TencentListener listener) {
            this.listener = listener;
        }

        public void onComplete(JSONObject response) {
            listener.onComplete(response);
        }

        public void onError(Exception e) {
            listener.onError(new TencentError(-1, e.getMessage(), null));
        }
    }
}

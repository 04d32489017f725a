/*
 * A JsonCallback typed for a JSONObject body and a header map; only its failure path is defined
 * here, and it calls onFailed with an empty code.
 */
package app.passport.login2;

import account.callback.Callback2;
import org.json.JSONObject;
import app.passport.bridge.http.request.JsonCallback;

import java.util.List;
import java.util.Map;

public class CookieHeaderCallback extends JsonCallback<JSONObject, Map<String, List<String>>> {
    public final Callback2 callback;

    /**
     * 获取H5 cookie请求失败回调
     */
    @Override
    public void onFailed(Object json) {
        callback.onFailed("");
    }

    public CookieHeaderCallback(LoginManager owner, Callback2 callback) {
        this.callback = callback;
    }
}

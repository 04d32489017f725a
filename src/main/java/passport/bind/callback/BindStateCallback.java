/*
 * Reports the result of a bind-state change. On code A00000 it updates the cached state through
 * BindInfo.modifyState with the stored type, then signals success with null. Any other code sends
 * msg to onFailed.
 */
package passport.bind.callback;

import com.iqiyi.passportsdk.bean.BindInfo;

import org.json.JSONObject;

import app.passport.bridge.http.request.ResultCallback;

public final class BindStateCallback implements ResultCallback {
    public final ResultCallback callback;
    public final int type;
    public final int flag;

    public BindStateCallback(ResultCallback callback, int type, int flag) {
        this.callback = callback;
        this.type = type;
        this.flag = flag;
    }

    @Override
    public void onFailed(Object object) {
        if (callback != null) {
            callback.onFailed(null);
        }
    }

    @Override
    public void onSuccess(Object object) {
        JSONObject json = (JSONObject) object;
        String code = json.optString("code");
        String msg = json.optString("msg");
        if ("A00000".equals(code)) {
            if (callback != null) {
                // A flag of 50 is passed as true and every other flag as false. The cached state
                // changes only when a callback is present.
                BindInfo.modifyState(type, flag == 50);
                callback.onSuccess(null);
            }
        } else {
            if (callback != null) {
                callback.onFailed(msg);
            }
        }
    }
}

/*
 * Turns a bind-info list reply into a List of BindInfo for the wrapped callback. For code A00000
 * with a data array, the type, isBind and nickname of each element are copied into a new BindInfo,
 * in array order. A missing array or another code sends msg to onFailed, and a transport failure
 * sends null.
 */
package passport.bind.callback;

import com.iqiyi.passportsdk.bean.BindInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.passport.bridge.http.request.ResultCallback;
import app.passport.helper.PassportHelper;

public final class BindInfoListCallback implements ResultCallback {
    public final ResultCallback callback;

    public BindInfoListCallback(ResultCallback callback) {
        this.callback = callback;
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
            JSONArray jsonArray = json.optJSONArray("data");
            if (jsonArray != null) {
                List<BindInfo> infoList = new ArrayList<>();
                // An empty data array still yields an empty list and a call to onSuccess, not a
                // failure.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = PassportHelper.getJsonObjectAt(jsonArray, i);
                    BindInfo info = new BindInfo();
                    // Absent keys fall back to 0 from optInt, false from optBoolean and an empty
                    // string from optString.
                    info.type = item.optInt("type");
                    info.isBind = item.optBoolean("isBind");
                    info.nickname = item.optString("nickname");
                    infoList.add(info);
                }
                if (callback != null) {
                    callback.onSuccess(infoList);
                }
                return;
            }
        }
        if (callback != null) {
            callback.onFailed(msg);
        }
    }
}

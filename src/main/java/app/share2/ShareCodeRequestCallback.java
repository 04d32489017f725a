/*
 * Receives the share-code response and reports a code through the Callback's onSuccess on both the
 * error and the response path; onFail is not called. The static ShareCodeUtil.globalShareCode is
 * the shared store: a good response updates it and both paths read it.
 */
package app.share2;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import android.text.TextUtils;
import multilink.request.ResponseListener;
import log.core.DebugLog2;

/**
 * 分享码请求回调
 */
public class ShareCodeRequestCallback implements ResponseListener {
    public final Callback callback;

    public ShareCodeRequestCallback(Callback cb) {
        this.callback = cb;
    }

    @Override
    public void onError(Exception exception) {
        DebugLog2.debug("ShareRelationshipModel", " requestShareCode err, err is " + exception);
        // A failed request hands back whatever code an earlier response cached.
        String scDefault = ShareCodeUtil.globalShareCode;
        if (callback != null) {
            callback.onSuccess(scDefault);
        }
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        DebugLog2.debug("ShareRelationshipModel", "requestShareCode response is " + jsonObject);
        // 未返回新分享码时沿用已缓存的分享码
        String sc = "";

        if (jsonObject != null) {
            String code = jsonObject.optString("code", "");

            // Only code "A00000" with a non-empty data.sc replaces the cache; data.sc "x" makes
            // the callback get "x", while any other reply gets the earlier cached code.
            if ("A00000".equals(code)) {
                JSONObject data = jsonObject.optJSONObject("data");

                if (data != null) {
                    String newSc = data.optString("sc");

                    if (!TextUtils.isEmpty(newSc)) {
                        ShareCodeUtil.globalShareCode = newSc;
                    }
                }
            }

            sc = ShareCodeUtil.globalShareCode;
        }

        if (callback != null) {
            callback.onSuccess(sc);
        }
    }
}

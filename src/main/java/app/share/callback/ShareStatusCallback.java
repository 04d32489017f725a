/*
 * Callback that parses a JSON string result into share status, platform and extra JSON, then
 * passes them to the listener given at construction.
 */
package app.share.callback;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean.OnShareResultListener;
import org.velreren.video.module.icommunication.Callback;

/**
 *   @desc:通过服务通信获取分享结果
 */
public class ShareStatusCallback extends Callback<String> {
    public final OnShareResultListener listener;

    public ShareStatusCallback(OnShareResultListener listener) {
        this.listener = listener;
    }


    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The opt getters turn missing keys into 0 or empty strings, so only malformed JSON
            // skips the listener; that exception is printed and the result is dropped.
            int shareStatus = jsonObject.optInt("shareStatus");
            String sharePlatform = jsonObject.optString("sharePlatform");
            String exJson = jsonObject.optString("exJson");

            if (listener != null) {
                listener.onShareResult(shareStatus, sharePlatform, exJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

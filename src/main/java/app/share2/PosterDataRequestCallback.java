/*
 * Handles the poster data response for a ShareBean: a success copies poster fields into the bean's
 * extra bundle and may replace its share link and default message, then reports that same bean
 * through the Callback. On a request error or a non-zero code, failOnError chooses between onFail
 * and onSuccess with the bean left as it was. Nothing is reported when callback is null, but the
 * bean is still updated on success.
 */
package app.share2;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.video.module.icommunication.Callback;

import multilink.request.ResponseListener;
import log.core.DebugLog2;

/**
 *  海报数据网络请求回调
 */
public class PosterDataRequestCallback implements ResponseListener {

    public final Callback callback;
    public final boolean failOnError;   // true: onFail; false: onSuccess(shareBean)
    public final ShareBean shareBean;

    public PosterDataRequestCallback(Callback cb, boolean failCb, ShareBean bean) {
        this.callback = cb;
        this.failOnError = failCb;
        this.shareBean = bean;
    }

    @Override
    public void onError(Exception exception) {
        DebugLog2.debug("SharePosterModel-->", " requestPosterData err, err is " + exception);
        if (callback != null) {
            // 失败回调
            if (failOnError) {
                callback.onFail(exception);
            } else {
                callback.onSuccess(shareBean);

            }
        }
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        DebugLog2.debug("SharePosterModel-->", "requestPosterData response is " + jsonObject);
        // optInt yields 0 when "code" is missing or not a number, so such a response takes the
        // success branch as well.
        int code = jsonObject.optInt("code");

        if (jsonObject.optInt("code") == 0) {

            ShareBean shareBean = this.shareBean;
            Bundle shareBeanBundle = shareBean.extraBundle;

            // An existing bundle is reused, so fields written here overwrite keys of the same name
            // while other keys stay; absent JSON fields still write their key with optString's
            // default.
            if (shareBeanBundle == null) {
                shareBeanBundle = new Bundle();
            }

            shareBeanBundle.putString("post_img", jsonObject.optString("poster_image"));
            shareBeanBundle.putString("post_title", jsonObject.optString("video_content_name"));
            shareBeanBundle.putString("post_rank", jsonObject.optString("video_rank"));
            shareBeanBundle.putString("post_channel", jsonObject.optString("channel_name"));
            shareBeanBundle.putString("post_type", jsonObject.optString("video_type"));
            shareBeanBundle.putString("post_episodes", jsonObject.optString("episodes_total"));

            JSONArray roleArrays = jsonObject.optJSONArray("protagonists");
            // post_actors is written only for a non-empty array, in array order; otherwise a
            // reused bundle keeps any earlier post_actors list.
            if (roleArrays != null && roleArrays.length() > 0) {
                ArrayList<String> roles = new ArrayList<>();
                for (int i = 0; i < roleArrays.length(); i++) {
                    String role = roleArrays.optString(i);
                    roles.add(role);
                }
                shareBeanBundle.putStringArrayList("post_actors", roles);
            }

            shareBeanBundle.putString("post_describe", jsonObject.optString("short_description"));
            shareBeanBundle.putString("post_tips", jsonObject.optString("comso_bride"));
            shareBeanBundle.putString("post_code", jsonObject.optString("qrcode_150"));
            shareBeanBundle.putString("post_tune", jsonObject.optString("tone"));

            shareBean.extraBundle = shareBeanBundle;

            String shareUrl = jsonObject.optString("h5_web_url");
            String recommendTitle = jsonObject.optString("recommend_title");
            String shortTitle = jsonObject.optString("short_title");

            // Only a non-empty link replaces shareUrl; with recommend_title "A", short_title "B"
            // and link "U" the message becomes "【A:B】: U".
            if (!TextUtils.isEmpty(shareUrl)) {
                shareBean.shareUrl = shareUrl;
                shareBean.defaultMessage = "【" + recommendTitle + ":" + shortTitle + "】: " + shareUrl;
            }

            if (this.callback != null) {
                this.callback.onSuccess(this.shareBean);
            }

        }  else {
            DebugLog2.error("SharePosterModel-->", "response error code:" + code +". errorReason:" + jsonObject.optString("errorReason"));
            // 失败回调
            if (callback != null) {
                if (failOnError) {
                    callback.onFail("");
                } else {
                    callback.onSuccess(this.shareBean);
                }
            }
        }
    }
}

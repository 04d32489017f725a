/*
 * Shares a video into a chat room by building a router JSON and starting it through
 * ActivityRouter. canShare checks the bean, and doShare nests tvId, albumId and title as a JSON
 * string inside fixed business fields. It then reports the outcome with
 * ShareUtils.reportShareResult: 1 after the router start returns, or 2 with the exception text if
 * building the JSON fails.
 */
package app.share.callback2;

import android.content.Context;
import android.text.TextUtils;

import share.log.ShareLog;
import share.util.ShareUtils;
import log.core.DebugLog2;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.video.router.router.ActivityRouter;

public class ChatRoomShare extends HttpResponse2 {

    @Override
    public boolean canShare(Context context, ShareBean bean) {
        // Sharing is refused unless tvId, title and albumId are all non-empty.
        ShareLog.log("ShareChatRoom--> ", "tvid is ", bean.tvId, " title is ", bean.title, " albumId is ", bean.albumId);
        return !TextUtils.isEmpty(bean.tvId) && !TextUtils.isEmpty(bean.title) && !TextUtils.isEmpty(bean.albumId);
    }

    @Override
    public void doShare(Context context, ShareBean bean) {
        try {
            JSONObject jsonRoot = new JSONObject();
            jsonRoot.put("biz_id", "16");
            jsonRoot.put("biz_plugin", "com.velreren.clubhouse");

            JSONObject initParamJson = new JSONObject();
            initParamJson.put("tvId", bean.tvId);
            initParamJson.put("albumId", bean.albumId);
            initParamJson.put("tvTitle", bean.title);

            JSONObject bizParamJson = new JSONObject();
            // The init parameters are turned into a string and embedded in key=value text, so the
            // router gets them as one escaped string, not as a nested object.
            bizParamJson.put("biz_dynamic_params", "initParams=" + initParamJson.toString());
            bizParamJson.put("biz_params", "bizId=rnchat&componentName=RNChat");
            bizParamJson.put("biz_sub_id", "101");
            bizParamJson.put("biz_statistics", "s2=iqiyi");

            jsonRoot.put("biz_params", bizParamJson);
            ShareLog.log("ShareChatRoom--> ", " jump json is " + jsonRoot.toString());
            ActivityRouter.getInstance().start(context, jsonRoot.toString());

            // Result 1 is reported as soon as start returns; the router's own outcome is not
            // looked at here.
            ShareUtils.reportShareResult(bean, 1, "chatroom", "");
        } catch (JSONException e) {
            ShareUtils.reportShareResult(bean, 2, "chatroom", "json_err:" + e);
            if (DebugLog2.enabled) {
                DebugLog2.log(3, "ShareChatRoom--> ", e.getMessage() != null ? e.getMessage() : "Exception Trace", e, 0);
            }
        }
    }
}

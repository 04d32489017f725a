/*
 * Starts video playback for the page's "tvID". A router request JSON is built with fixed biz_id,
 * biz_plugin and biz_sub_id values and a biz_params string carrying the id. It is passed to
 * ActivityRouter with the application context. No reply is sent to the page.
 */
package app.webview.bridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.router.router.ActivityRouter;

import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import webview.util.WebViewHelper;

/**
 * bridge handler: 播放视频
 */
public class VideoRouteBridge implements NativeHandlerRegistry.Handler2 {

    public VideoRouteBridge(WebBridgeAgent host) {
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject param, JsCallback jsCallback) {
        // A missing tvID gives "", so the parameters become "vid=&aid=".
        String tvId = param.optString("tvID");
        final JSONObject jsonObject = new JSONObject();
        final JSONObject bizParam = new JSONObject();
        try {
            jsonObject.put("biz_id", "102");
            jsonObject.put("biz_plugin", "qiyinative");
            bizParam.put("biz_sub_id", "101");
            // The same id fills both vid and aid. For example, tvID "123" gives "vid=123&aid=123",
            // nested under biz_params inside the outer object.
            bizParam.put("biz_params", "vid=" + tvId + "&aid=" + tvId);
            jsonObject.put("biz_params", bizParam);
        } catch (JSONException e) {
            // If building the request fails, the exception is logged and no routing happens.
            WebViewHelper.logException("QYWebViewCoreBridgerAgentCallbackImp", e);
            return;
        }
        // 播放视频
        ActivityRouter.getInstance().start(QyContext.getAppContext(), jsonObject.toString());
    }

}

/*
 * Builds a WebViewShareItem from the page's share JSON and attaches it to the panel; this handler
 * does not start the share itself. Most fields are copied straight from the JSON keys, a
 * share-channel array picks either one platform or a filtered channel list, and the agent builds
 * an extra bundle from the whole JSON. A result listener placed on the item later turns the share
 * outcome into a reply carrying the share type.
 */
package app.webview.bridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean;

import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import app.webview.share.WebViewShareItem;
import share.util.ShareUtils;
import webview.util.WebViewHelper;

/**
 * bridge handler: JS调用分享
 */
public class ShareBridge implements NativeHandlerRegistry.Handler2 {

    public final WebBridgeAgent host;

    public ShareBridge(WebBridgeAgent host) {
        this.host = host;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject jsonObject, JsCallback callback) {
        // A null payload is only logged; no item is built and no reply is sent.
        if (jsonObject == null) {
            WebViewHelper.logError("QYWebViewCoreBridgerAgentCallbackImp", "share data is null");
            return;
        }
        WebViewShareItem shareItem = new WebViewShareItem();
        String link = jsonObject.optString("link");
        shareItem.link = link;

        // Each field here takes the value of the key on its own line, even where the key name does
        // not match the field name. Missing strings become "" and missing booleans become false.
        boolean isPlatformShare = jsonObject.optBoolean("hideWeiboTitle");
        shareItem.isPlatformShare = isPlatformShare;

        // bizStatistics is parsed as a JSON object, and its "mcnt" string becomes iconUrl. An
        // empty or non-JSON string, or a missing mcnt key, throws. In that case iconUrl stays
        // unset and building continues.
        String bizStatistics = jsonObject.optString("bizStatistics", "");
        try {
            shareItem.iconUrl = new JSONObject(bizStatistics).getString("mcnt");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String title = jsonObject.optString("title");
        shareItem.title = title;

        String desc = jsonObject.optString("desc");
        shareItem.desc = desc;

        boolean isSilent = jsonObject.optBoolean("showWbDesc");
        shareItem.isSilent = isSilent;

        String imgUrl = jsonObject.optString("imgUrl");
        shareItem.imgUrl = imgUrl;

        String gifImgUrl = jsonObject.optString("gifUrl");
        shareItem.gifImgUrl = gifImgUrl;

        // Without a "shareType" key the type is 1.
        int type = jsonObject.optInt("shareType", 1);// 分享类型，默认为1
        shareItem.shareType = type;

        String content = jsonObject.optString("dialogTitle", "");
        shareItem.content = content;

        String videoUrl = jsonObject.optString("shortCutName");
        shareItem.videoUrl = videoUrl;

        String shareTitle = jsonObject.optString("shortCutImgUrl");
        shareItem.shareTitle = shareTitle;

        String shareUrl = jsonObject.optString("shortCutDeepLink");
        shareItem.shareUrl = shareUrl;

        // A one-element array sets a single platform. A null, empty or longer array goes to
        // filterShareChannels instead.
        if (jsonObject.optJSONArray("shareArray") != null && jsonObject.optJSONArray("shareArray").length() == 1) {
            shareItem.platform = jsonObject.optJSONArray("shareArray").optString(0);
        } else {
            shareItem.lastSharePlatformList = host.filterShareChannels(jsonObject.optJSONArray("shareArray"));
        }

        // The bundle is built from the whole incoming JSON, not from the fields copied above.
        shareItem.mMPBundle = host.buildShareBundle(jsonObject);
        // 分享结果回调
        ShareBean.OnShareResultListener shareResultListener = new ShareBean.OnShareResultListener() {
            @Override
            public void onShareResult(int result, String type, String extra) {
                // Result 1 maps to state 1, result 3 to state 2, and any other value to 0. The
                // reply always includes the reported type under "type".
                int state;
                if (result == 1) {
                    state = 1;
                } else if (result == 3) {
                    state = 2;
                } else {
                    state = 0;
                }
                callback.respond(host.buildResult(ShareUtils.listsToJson
                        (Collections.singletonList("type"), Collections.singletonList(type)), state), true);
            }
        };
        shareItem.ionShareResultListener = shareResultListener;
        // The item takes effect only once it is attached to the panel. The listener answers the
        // page later, when a share finishes.
        panel.setWebViewShareItem(shareItem);
    }
}

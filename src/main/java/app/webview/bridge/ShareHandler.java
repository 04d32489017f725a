/*
 * Turns a page's share request into a WebViewShareItem and hands it to the panel's third-party
 * share flow. It copies text fields, optionally captures the current page as a JPEG, and decodes
 * an optional Base64 thumbnail. It then picks either one platform or a filtered platform list. The
 * page's callback is held by a listener and answered only when the share finishes, with status 1
 * for result code 1, 2 for code 3 and 0 otherwise.
 */
package app.webview.bridge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import webview.util.WebViewHelper;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import share.util.ShareUtils;
import fingerprint.core.FingerPrintUtils;
import app.io.files.FileUtils2;
import app.webview.share.WebViewShareItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean;

public class ShareHandler implements NativeHandlerRegistry.Handler2 {

    public final WebBridgeAgent owner;

    public ShareHandler(WebBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject parameter, JsCallback callback) {
        if (null == parameter) {
            WebViewHelper.logError("QYWebViewCoreBridgerAgentCallbackImp", "share data is null");
            // With no parameter, a null payload is answered with status 0 before any item is
            // built.
            callback.respond(owner.buildResult(null, 0),
                    true);
            return;
        }
        WebViewShareItem item = new WebViewShareItem();
        item.link = parameter.optString("link");
        item.isPlatformShare = parameter.optBoolean("hideWeiboTitle");
        String bizStatistics = parameter.optString("bizStatistics", "");
        JSONObject bizStatisticsJson = null;
        try {
            // bizStatistics defaults to "", which fails to parse, so the exception is caught and
            // iconUrl stays unset. The same happens when "mcnt" is absent.
            bizStatisticsJson = new JSONObject(bizStatistics);
            item.iconUrl = bizStatisticsJson.getString("mcnt");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        item.title = parameter.optString("title");
        item.desc = parameter.optString("desc");
        item.isSilent = parameter.optBoolean("showWbDesc");
        item.content = parameter.optString("dialogTitle", "");
        //本地图片
        if (parameter.optInt("isLocalImg", 0) == 1) {
            String captrueDir = null;
            // Without a panel or chrome client, nothing is captured and imgUrl ends up null.
            if (panel != null && panel.getWebChromeClient() != null) {
                // draw the current page into a temporary jpeg file
                captrueDir = new File(panel.getWebChromeClient().cacheDir, "captureTemp.jpg").getAbsolutePath();
                WebView webView = panel.getWebview();
                Bitmap bitmap;
                if (webView == null) {
                    bitmap = null;
                } else {
                    // The bitmap matches the WebView's current width and height, and draw()
                    // renders the visible page into it.
                    bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
                    webView.draw(new Canvas(bitmap));
                }
                File file = new File(captrueDir);
                // The previous capture is removed first, because the same file name is reused on
                // every share.
                if (file.exists()) {
                    file.delete();
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                FileOutputStream stream = null;
                try {
                    stream = new FileOutputStream(captrueDir);
                    if (bitmap != null) {
                        // The JPEG is compressed at quality 100 into memory first. When there is
                        // no WebView, the byte array stays empty and an empty file is written.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    }
                    stream.write(bytes.toByteArray());
                    stream.flush();
                } catch (IOException e) {
                    FingerPrintUtils.printException(e);
                } finally {
                    // The stream is closed whether or not writing failed. A failed write leaves
                    // imgUrl pointing at a file that may be empty or missing.
                    FileUtils2.closeQuietly(stream);
                }
            }
            item.imgUrl = captrueDir;
        } else {
            item.imgUrl = parameter.optString("imgUrl");
        }
        //gif
        item.gifImgUrl = parameter.optString("gifUrl");

        // The shortcut fields are stored into the item's videoUrl, shareTitle and shareUrl fields
        // as written here.
        item.videoUrl = parameter.optString("shortCutName");
        item.shareTitle = parameter.optString("shortCutImgUrl");
        item.shareUrl = parameter.optString("shortCutDeepLink");

        String thumb = parameter.optString("imgBase64Str");
        if (!TextUtils.isEmpty(thumb)) {
            // A data-URI style value such as "data:image/png;base64,AAAA" is split at the comma
            // and only the part after it is decoded. A bare Base64 string is decoded whole.
            if (thumb.contains(",")) {
                String[] imgData = thumb.split(",");
                item.thumbnail = Base64.decode(imgData[1], Base64.DEFAULT);
            } else {
                item.thumbnail = Base64.decode(thumb, Base64.DEFAULT);
            }
        }
        // shareType defaults to 1 when absent.
        item.shareType = parameter.optInt("shareType", 1);
        item.mMPBundle = owner.buildShareBundle(parameter);
        // Exactly one entry sets a single target platform. Anything else, including a missing
        // array, goes through owner.filterShareChannels.
        if (null != parameter.optJSONArray("shareArray")
                && parameter.optJSONArray("shareArray").length() == 1) {
            item.platform = parameter.optJSONArray("shareArray").optString(0);
        } else {
            item.lastSharePlatformList = owner.filterShareChannels(parameter.optJSONArray("shareArray"));
        }
        item.ionShareResultListener = new ShareBean.OnShareResultListener() {
            @Override
            public void onShareResult(int resultCode, String shareType, String value) {
                // Codes other than 1 and 3 are reported as status 0. The shareType string from the
                // share result is returned under "type".
                int result = 0;
                if (resultCode == 1) {
                    result = 1;
                } else if (resultCode == 3) {
                    result = 2;
                }

                callback.respond(owner.buildResult(ShareUtils.listsToJson(Collections.singletonList("type"),
                                Collections.singletonList(shareType)),
                        result),
                        true);
            }
        };
        panel.setWebViewShareItem(item);
        // The item must be set on the panel before this call, which starts the share with the
        // fixed block name "undefinition_block".
        panel.shareToThirdParty("undefinition_block");
    }
}

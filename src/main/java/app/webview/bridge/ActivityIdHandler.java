/*
 * Answers a page's request for an activity identifier. The handler takes the host from the panel's
 * current URL and the last qiyiActivityID query value from the raw URL string, and reads the
 * device id from QyContext. It passes these through the Helpers builder methods and returns the
 * result Base64-encoded under "id" with status 1. A malformed URL only leaves the host empty; the
 * query value is still searched in the raw string.
 */
package app.webview.bridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import privacy.codec.Base64Util;
import app.helpers.Helpers;
import webview.util.WebViewHelper;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;

public class ActivityIdHandler implements NativeHandlerRegistry.Handler2 {

    public final WebBridgeAgent owner;

    public ActivityIdHandler(WebBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject parameter, JsCallback callback) {
        String stringURL = panel.getURL();
        URL url = null;
        try {
            // Parsing is used only to get the host; on failure url stays null and the host part
            // falls back to the empty string.
            url = new URL(stringURL);
        } catch (MalformedURLException e) {
            WebViewHelper.logDebug("QYWebViewCoreBridgerAgentCallbackImp", e);
        }
        String urlHostString = "";
        if (url != null) {
            if (url.getHost() != null) {
                urlHostString = url.getHost();
            }
        }
        String iqid = QyContext.getDeviceId(activity);
        StringBuilder stringBuilder = Helpers.newBuilder(urlHostString);
        final String param = "(\\?|&+)(qiyiActivityID)=([^&]*)";
        Pattern pattern = Pattern.compile(param);
        Matcher matcher;
        String atv_id = "";
        matcher = pattern.matcher(stringURL);
        // Every match overwrites atv_id, so the last occurrence wins:
        // "?qiyiActivityID=5&qiyiActivityID=7" gives "7". With no match it stays "".
        while (matcher.find()) {
            // get atv_id from param in url
            atv_id = matcher.group(3);
        }
        // The builder already holds the host; the activity id and device id are passed alongside
        // it, and the returned string is what gets encoded.
        String idString = Helpers.appendTwoStrings(stringBuilder, atv_id, iqid);
        JSONObject idinfor = new JSONObject();
        try {
            idinfor.put("id", Base64Util.encode(idString));
            callback.respond(owner.buildResult(idinfor,
                    1), true);
        } catch (JSONException e) {
            WebViewHelper.logDebug("QYWebViewCoreBridgerAgentCallbackImp", e);
        }
    }
}

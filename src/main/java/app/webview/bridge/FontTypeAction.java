/*
 * Bridge handler that reports the app's current font level to the page. It answers code 1 with the
 * level, or code 0 with an empty object.
 */
package app.webview.bridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.font.FontManager;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import org.json.JSONException;
import org.json.JSONObject;
import webview.util.WebViewHelper;

public class FontTypeAction implements NativeHandlerRegistry.Handler2 {
    public final WebBridgeAgent owner;

    public FontTypeAction(WebBridgeAgent agent) {
        owner = agent;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject data, JsCallback result) {
        JSONObject retData = new JSONObject();
        try {
            if (FontManager.getFontLevel() != null) {
                // The value is the enum ordinal, so reordering the font level enum changes the
                // numbers the page receives.
                retData.put("fontType", FontManager.getFontLevel().ordinal());
                result.respond(owner.buildResult(retData, 1), true);
            } else {
                // A null level answers code 0 with no fontType.
                result.respond(owner.buildResult(retData, 0), true);
            }
        } catch (JSONException e) {
            WebViewHelper.logDebug("QYWebViewCoreBridgerAgentCallbackImp", e);
            // A JSON failure also answers code 0 with whatever retData already holds.
            result.respond(owner.buildResult(retData, 0), true);
        }
    }
}

/*
 * Restyles a QYWebContainer's navigation bar from colors the page supplies. All four color strings
 * must parse, and none may parse to 0. A NavStyleUpdater is then posted to the container's main
 * looper to run 20 ms later. The page gets no response.
 */
package app.webview.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;

import app.webcontainer.NavStyleUpdater;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry.Handler2;

import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public class StatusBarColorHandler implements Handler2 {
    public StatusBarColorHandler(final WebBridgeAgent parent) { }

    @Override
    public void handle(Activity activity,
                       QYWebviewCorePanel panel,
                       JSONObject params,
                       JsCallback jsCallback) {
        if (params == null || !(activity instanceof QYWebContainer)) {
            return;
        }
        String startColor = params.optString("startColor", "");
        String endColor = params.optString("endColor", "");
        // Defaults to -1 when the key is missing and is passed to the updater unchanged.
        int statusbarFontBlack = params.optInt("statusbarFontBlack", -1);
        String titleTextColor = params.optString("titleTextColor", "");
        String titleIconColor = params.optString("titleIconColor", "");
        QYWebContainer qyWebContainer = (QYWebContainer) activity;
        // If either view is missing, the call is ignored.
        if (qyWebContainer.navigation2 == null || qyWebContainer.rootLayout2 == null) {
            return;
        }
        try {
            // Color.parseColor throws on an empty or malformed string, which ends the call, and
            // "#00000000" parses to 0, which also ends it. Example: "#FF0000" parses to
            // 0xFFFF0000, which is nonzero, so it passes.
            if (Color.parseColor(startColor) == 0 || Color.parseColor(endColor) == 0
                    || Color.parseColor(titleTextColor) == 0 || Color.parseColor(titleIconColor) == 0) {
                return;
            }
        } catch (Exception e) {
            return;
        }

        Handler errorTimer = new Handler(qyWebContainer.getMainLooper());
        // The update is posted to run 20 ms later instead of running inside this call.
        errorTimer.postDelayed(new NavStyleUpdater(qyWebContainer, titleTextColor, titleIconColor, startColor, endColor, statusbarFontBlack), 20L);
    }
}

/*
 * Tells the page whether a URL scheme can be opened on this device, using
 * PackageUtils.canOpenScheme. An empty scheme gets result code 1 with status 0. Otherwise the
 * boolean answer goes into the "appinstallstatus" result with status 1.
 */
package app.webview.bridge;

import android.app.Activity;
import android.text.TextUtils;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.base.utils.common.apps.PackageUtils;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;

import org.json.JSONObject;

public class AppInstallStatusHandler implements NativeHandlerRegistry.Handler2 {

    public final WebBridgeAgent owner;

    public AppInstallStatusHandler(WebBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject parameter, JsCallback callback) {
        String scheme = parameter.optString("scheme");
        if (TextUtils.isEmpty(scheme)) {
            // This empty-scheme path uses code 1, unlike the download handler's code 0 for the
            // same case. The status argument 0 still marks failure.
            int code = 1;
            callback.respond(owner.buildResult(owner.buildResultJson("appinstallstatus", code, scheme),
                    0), true);
            return;
        }

        // The application context is used, so the check does not depend on the calling activity's
        // lifetime.
        boolean b = PackageUtils.canOpenScheme(activity.getApplicationContext(), scheme);
        callback.respond(owner.buildResult(owner.buildResultJson("appinstallstatus", b, scheme),
                1), true);
    }
}

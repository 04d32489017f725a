/*
 * Lets a page on a trusted URL fire a VIEW intent for a given URI, aimed at a named package. The
 * intent starts a service or an activity depending on "type". Nothing is reported back to the
 * page, and failures are only logged.
 */
package app.webview.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.webcontainer.calendar.WebviewBusinessUtil;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry.Handler2;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

import fingerprint.core.FingerPrintUtils;

public class IntentLaunchHandler implements Handler2 {
    public IntentLaunchHandler(WebBridgeAgent parent) {}

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsCallback jsCallback) {
        if (params != null) {
            // optString turns a missing uri or packageName into an empty string.
            String uri = params.optString("uri");
            String packageName = params.optString("packageName");
            // type defaults to 0, so a missing type starts a service. Values other than 0 and 1
            // launch nothing.
            int type = params.optInt("type");
            // only a page on a host the web container trusts may start what it names
            if (activity != null && uri != null && panel != null && WebviewBusinessUtil.isTrustedUrl(panel.getCurrentUrl())) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    if ((Object) activity instanceof Application) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // The intent is limited to the package the page names.
                    intent.setPackage(packageName);
                    if (type == 0) {
                        activity.startService(intent);
                    } else if (type == 1) {
                        activity.startActivity(intent);
                    }
                } catch (ActivityNotFoundException | IllegalArgumentException | SecurityException |
                        IllegalStateException e) {
                    FingerPrintUtils.logException(e);
                }
            }
        }
    }
}

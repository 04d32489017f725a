/*
 * Closes the web page's activity on request. It can first set RESULT_OK with a token, or refresh a
 * showing web container host instead of closing. When the page does close, the handler notifies
 * FeedbackObservers with 1 and then finishes the activity.
 */
package app.webview.bridge;

import android.app.Activity;
import android.content.Intent;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.webcontainer.calendar.FeedbackObservers;
import webview.host.WebViewHost;
import app.webcontainer.popup.WebContainerManager;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;

import org.json.JSONObject;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public class CloseActivityHandler implements NativeHandlerRegistry.Handler2 {

    /**
     * The agent argument is accepted only to match the other handlers' constructors and is not
     * kept.
     */
    public CloseActivityHandler(WebBridgeAgent owner) {
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject parameter, JsCallback callback) {
        if (null != parameter) {
            String result = parameter.optString("result");
            // The token is passed back only for "RESULT_OK". Other results leave the activity
            // result unchanged.
            if ("RESULT_OK".equals(result)) {
                String token = parameter.optString("token");
                Intent intent = new Intent();
                intent.putExtra("token", token);
                activity.setResult(Activity.RESULT_OK, intent);
            }

            WebViewHost host = WebContainerManager.INSTANCE.settings;
            // A showing host is refreshed and put in page mode 0. The early return skips both the
            // observer notification and finish(), so the activity stays open.
            if (host != null && host.isShowing()) {
                host.refresh();
                host.setPageMode(0);
                return;
            } else if ("OPEN_MAIN".equals(parameter.optString("result")) && host != null) {
                host.refresh();
                if (!host.isAvailable()) {
                    ActivityRouter.getInstance().start(activity, new QYIntent("iqiyi://router/main_page"));
                }
            }
        }
        // A null parameter skips every branch above and reaches this point directly, so the page
        // is notified and closed.
        FeedbackObservers.INSTANCE.notifyObservers(1);
        if (null != activity) {
            activity.finish();
        }
    }
}

/*
 * Saves a GIF from a URL into the gallery for the page. It answers 1 when a saved path comes back
 * and 0 when the path is empty. Write-storage permission is checked first; when it is missing,
 * permission is requested and no answer is sent yet.
 */
package app.webview.bridge;

import android.app.Activity;

import app.login.finger.FingerLoginHelper;
import app.webcontainer.timing.NativeHandlerRegistry;
import app.webcontainer.timing.JsCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import org.json.JSONObject;
import privacy.util.StringUtils;

public class SaveGifHandler implements NativeHandlerRegistry.Handler2 {

    public final WebBridgeAgent agent;

    public SaveGifHandler(WebBridgeAgent agent) {
        this.agent = agent;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsCallback jsCallback) {
        // These are stored before the params checks, so even a call that returns early updates the
        // agent's activity and callback.
        agent.activity = activity;
        agent.jsCallback = jsCallback;
        if (params == null) {
            return;
        }
        String url = params.optString("url");
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // The URL is kept on the agent as well as being captured by the worker below.
        agent.cachedUrl = url;
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 132);
        }
        else {
            // The save runs on a thread named "saveGif", and the answer is sent from that thread.
            new Thread(new Runnable() { @Override public void run()
                {
                    String savedPath = FingerLoginHelper.saveGifToGallery(activity, url);
                    JSONObject json = new JSONObject();
                    if (StringUtils.isEmpty(savedPath)) {
                        jsCallback.respond(agent.buildResult(json, 0), true);
                    }
                    else {
                        jsCallback.respond(agent.buildResult(json, 1), true);
                    }
                }
            }, "saveGif").start();
        }
    }
}

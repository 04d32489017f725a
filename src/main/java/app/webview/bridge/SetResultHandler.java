/*
 * Passes a non-empty "page_result" string back to the calling activity as RESULT_OK data and
 * answers status 1. Otherwise it leaves the result alone and answers status 0.
 */
package app.webview.bridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;

import org.json.JSONObject;

public class SetResultHandler implements NativeHandlerRegistry.Handler2 {

    public final WebBridgeAgent owner;

    public SetResultHandler(WebBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject parameter, JsCallback callback) {
        // optString gives "" for a missing key, so absent and empty values take the same failure
        // path.
        String pageResult = parameter.optString("page_result");
        if (!TextUtils.isEmpty(pageResult)) {
            Intent intent = new Intent();
            intent.putExtra("page_result", pageResult);
            activity.setResult(Activity.RESULT_OK, intent);
            callback.respond(owner.buildResult(new JSONObject(),
                    1), true);
        } else {
            // This is the only respond call in these handlers whose second argument is false.
            callback.respond(owner.buildResult(new JSONObject(),
                    0), false);
        }
    }
}

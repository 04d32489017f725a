/*
 * Saves the GIF at owner.cachedUrl to the gallery and answers owner.jsCallback with an empty JSON
 * result: status 0 if no saved path came back, 1 otherwise.
 */
package app.webview.bridge;

import org.json.JSONObject;

import android.text.TextUtils;
import app.login.finger.FingerLoginHelper;

public class CheckPathTask implements Runnable {

    public final WebBridgeAgent owner;

    public CheckPathTask(WebBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // owner.activity, owner.cachedUrl and owner.jsCallback must be set before this task runs.
        // The callback is used without a null check.
        String path = FingerLoginHelper.saveGifToGallery(owner.activity, owner.cachedUrl);
        JSONObject json = new JSONObject();
        if (TextUtils.isEmpty(path)) {
            // save failed
            owner.jsCallback.respond(owner.buildResult(json, 0),
                    true);
        } else {
            // save success
            owner.jsCallback.respond(owner.buildResult(json, 1),
                    true);
        }
    }
}

/*
 * Stores the activity, panel and callback on the agent, then either asks for the camera permission
 * with request code 128 or, if it is already granted, calls owner.openPermissionPage directly.
 */
package app.webview.bridge;

import android.Manifest;
import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;

import org.json.JSONObject;

public class CameraPermissionHandler implements NativeHandlerRegistry.Handler2 {

    public final WebBridgeAgent owner;

    public CameraPermissionHandler(WebBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject parameter, JsCallback callback) {
        // These are set before the branch, so whichever path runs, owner holds this call's
        // activity, panel and callback. Any later step that reads them from owner sees these
        // values.
        owner.activity = activity;
        owner.webviewPanel = panel;
        owner.jsCallback = callback;
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.CAMERA) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            // Code 128 identifies this request when the permission result is delivered to the
            // activity.
            androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 128);
        } else {
            owner.openPermissionPage(activity);
        }
    }
}

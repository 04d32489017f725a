/*
 * Starts an image pick for the page and fills in the shared agent state that later steps read: the
 * activity, callback, crop flag, compression bound and temp image path. Mode 0 picks from storage
 * and first asks for read permission on API 23 and later. Any other mode goes to the camera
 * permission request.
 */
package app.webview.bridge;

import android.app.Activity;
import android.os.Build;

import app.webcontainer.timing.NativeHandlerRegistry;
import app.webcontainer.timing.JsCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public class ImagePickHandler implements NativeHandlerRegistry.Handler2 {

    public final WebBridgeAgent agent;

    public ImagePickHandler(WebBridgeAgent agent) {
        this.agent = agent;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsCallback jsCallback) {
        agent.activity = activity;
        agent.jsCallback = jsCallback;
        agent.enabled = true;
        String[] requiredPermissions = null;
        // forbidCrop=1 turns the agent's enabled flag off. The flag is set back to true at the
        // start of every call.
        if (params.optInt("forbidCrop") == 1) {
            agent.enabled = false;
        }
        agent.jpegQuality = 100;
        // Values above 100 replace the default of 100 and are capped at 5120. For example, 300
        // stays 300, 8000 becomes 5120, and 50 or a missing key keeps 100.
        int maxSize = params.optInt("compressedMaxSize");
        if (maxSize > 100) {
            if (maxSize >= 5 * 1024) {
                maxSize = 5 * 1024;
            }
            agent.jpegQuality = maxSize;
        }
        if (params.optInt("mode") == 0) {
            // If the activity is null in mode 0, nothing is requested and the page gets no reply.
            if (activity != null) {
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 23) {
                    // Storage read permission is requested first on API 23+.
                    if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                        // A result other than 0 (PERMISSION_GRANTED) means read access is not held
                        // yet.
                        requiredPermissions = new String[] { "android.permission.READ_EXTERNAL_STORAGE" };
                    }
                    if (requiredPermissions != null) {
                        // The pick does not start on this path. The temp path is created only when
                        // permission is already held.
                        androidx.core.app.ActivityCompat.requestPermissions(activity, requiredPermissions, 104);
                    }
                    else {
                        // The temp path is created and stored on the agent in one expression, and
                        // this is the path BitmapSendTask later decodes.
                        agent.pickImage(activity, jsCallback, agent.imagePath = agent.createTempImagePath(activity));
                    }
                }
                else {
                    agent.pickImage(activity, jsCallback, agent.imagePath = agent.createTempImagePath(activity));
                }
            }
        }
        else {
            agent.requestCameraPermission(activity);
        }
    }
}

/*
 * Starts voice listening for the page if RECORD_AUDIO is granted; otherwise it requests the
 * permission with request code 4. The activity and callback are saved on the agent first, so they
 * stay there while a permission request is pending.
 */
package app.webview.bridge;

import android.Manifest;
import android.app.Activity;

import app.core.voice.search.input.VoiceSearchManager;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry.Handler2;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public class RecordAudioPermissionHandler implements Handler2 {
    public final WebBridgeAgent bridge;

    public RecordAudioPermissionHandler(WebBridgeAgent bridge) {
        this.bridge = bridge;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsCallback jsCallback) {
        bridge.activity = activity;
        bridge.jsCallback = jsCallback;
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == 0) {
            // A null callback skips listening, but the agent has still been updated.
            if (jsCallback != null) {
                VoiceSearchManager.getInstance().startListening(bridge.activity, new VoiceAsrCallback(bridge, jsCallback), true);
            }
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 4);
        }
    }
}

/*
 * Sends every page console message through one handler. While a debug session is connected, each
 * message is forwarded to it. Otherwise, when debugging is enabled, a message carrying the
 * debug-tools marker is parsed as JSON to start that session.
 */
package app.webcontainer.timing;

import android.webkit.ConsoleMessage;

import com.iqiyi.webview.webcore.BridgeWebChromeClient;

import org.json.JSONException;
import org.json.JSONObject;

import webview.util.WebViewHelper;
import app.login.finger.FingerLoginHelper;
import app.webcontainer.debug.DebugTools;
import app.webcontainer.popup.WebContainerManager;

public class BridgeChromeClient extends BridgeWebChromeClient {

    public static String TAG = BridgeChromeClient.class.getName();

    /**
     * A message is either forwarded or inspected, never both, and the post-increment gives each
     * forwarded message the next sequence number.
     */
    public final void logConsole(String message) {
        if (DebugTools.getInstance().connected) {
            DebugTools debugTools = DebugTools.Holder.INSTANCE;
            debugTools.send("console", message, debugTools.sequence++);
        } else if (WebContainerManager.INSTANCE.debugEnabled && message != null && message.contains("IQIYIMobileContainerDebugTools")) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                DebugTools.connect(jsonObject.optString("url"), jsonObject.optString("id"));
                FingerLoginHelper.registerWebviewHandlers();
            } catch (JSONException e) {
                WebViewHelper.logWithTag(TAG, "Init debug tools error", e);
            }
        }
    }

    @Deprecated
    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        logConsole(message);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        logConsole(consoleMessage.message());
        // Returning false leaves the message to the default WebView handling as well.
        return false;
    }
}

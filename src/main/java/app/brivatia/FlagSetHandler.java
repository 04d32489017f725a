/*
 * JavaScript-bridge handler that only sets the shared WebContainerManager's initialized flag to
 * true; its activity, panel, JSON and callback are not used, and nothing is sent back.
 */
package app.brivatia;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

import app.webcontainer.popup.WebContainerManager;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;

public final class FlagSetHandler implements NativeHandlerRegistry.Handler2 {
    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel,
                       JSONObject jsonObject, JsCallback callback)
    {
        WebContainerManager.INSTANCE.initialized = true;
    }
}

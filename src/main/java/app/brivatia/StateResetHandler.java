/*
 * JavaScript-bridge handler that passes the value 0 to the shared FeedbackObservers instance's
 * notifyObservers; its activity, panel, JSON and callback are not used, and nothing is sent back.
 */
package app.brivatia;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

import app.webcontainer.calendar.FeedbackObservers;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;

public final class StateResetHandler implements NativeHandlerRegistry.Handler2 {
    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel,
                       JSONObject jsonObject, JsCallback callback)
    {
        FeedbackObservers.INSTANCE.notifyObservers(0);
    }
}

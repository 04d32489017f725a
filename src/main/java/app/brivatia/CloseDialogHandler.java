/*
 * JavaScript-bridge handler that dismisses the dialog held by the web panel and logs the panel;
 * the activity, JSON and callback are not used, and nothing is sent back to the page.
 */
package app.brivatia;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import webview.util.WebViewHelper;

public final class CloseDialogHandler implements NativeHandlerRegistry.Handler2 {
    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel,
                       JSONObject jsonObject, JsCallback callback)
    {
        panel.dissmissDialog();
        WebViewHelper.logDebug("QYWebDependent", "JSBRIDGE_CLOSE_DIALOG   " + panel);
    }
}

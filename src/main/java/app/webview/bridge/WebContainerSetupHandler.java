package app.webview.bridge;

import android.app.Activity;

import app.webcontainer.timing.NativeHandlerRegistry;
import app.webcontainer.timing.JsCallback;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import app.webcontainer.popup.Marker;
import webview.util.WebViewHelper;

import org.json.JSONObject;

public class WebContainerSetupHandler implements NativeHandlerRegistry.Handler2 {

    public final WebBridgeAgent agent;

    public WebContainerSetupHandler(WebBridgeAgent agent) {
        this.agent = agent;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsCallback jsCallback) {
        if (!(activity instanceof QYWebContainer)) {
            WebViewHelper.logError("QYWebViewCoreBridgerAgentCallbackImp", "activity is null or is not QYWebContainer type");
            return;
        }
        ((QYWebContainer) activity).callbackAgent = new Marker() {};
    }
}

/*
 * Turns a JSON message from page script into calls on native handlers. invoke parses the string
 * and passes it to dispatchCall. dispatchCall records the function name on the current page's
 * record, mirrors the call to a connected debug session, and applies an access check to calls that
 * came without a promise. It then runs every handler registered for that name, giving each a
 * callback that answers through page script or through the promise.
 */
package app.webcontainer.timing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.PluginCall;
import app.bridge.PluginJson;
import webview.util.WebViewHelper;
import share.util.ShareUtils;
import app.jsbridge.config.ActionRegistry;
import app.webcontainer.debug.DebugTools;
import app.webcontainer.popup.WebContainerManager;
import app.webcontainer.style.PageRecord;

/**
 * Receives calls from page JavaScript and passes them to the registered native handlers.
 */
public class JsBridge {

    public Context context = null;
    public BridgeWebView webView = null;

    public JsBridge(Context context, BridgeWebView webView) throws Exception {
        this.context = context;
        this.webView = webView;

        // The exception reaches BridgeWebView's constructor, which catches it and leaves its
        // handler null.
        if (context == null || webView == null) {
            throw new Exception("null arguments!!!");
        }

    }

    public void dispatchCall(final PluginJson message, PluginCall promise) {
        if (webView == null) return;

        String func = null;
        int callbackHandle = 0;
        JSONObject arguments = null;
        // A null message, which is what unparsable input produces, leaves func null; after
        // mirroring and logging, the method returns at the func check.
        if (message != null) {
            func = message.optString("func");
            QYWebviewCorePanel panel = webView.panel;
            if (panel != null) {
                String currentPageUrl = panel.getCurrentPagerUrl();
                PageRecord record = WebContainerManager.INSTANCE.getEntry(currentPageUrl);
                if (!TextUtils.isEmpty(func) && record != null) {
                    record.invokedFuncs.add(func);
                }
            }
            // Missing keys fall back to 0 for callback_handle and null for arguments.
            callbackHandle = message.optInt("callback_handle");
            arguments = message.optJSONObject("arguments");
        }


        if (DebugTools.getInstance().connected) {
            DebugTools debugTools = DebugTools.Holder.INSTANCE;
            // String.valueOf turns null arguments into the text "null" for the debug session.
            debugTools.send("webPageInfo", new JSONArray().put(
                    ShareUtils.listsToJson(
                            Arrays.asList("name", "type", "value"),
                            Arrays.<Serializable>asList(func, callbackHandle, String.valueOf(arguments))
                    )
            ).toString(), debugTools.sequence++);
        }

        WebViewHelper.logInfo("k", "func =", func, ", callback_handle = ", callbackHandle, ", arguments", String.valueOf(arguments));
        if (func == null || func.length() <= 0) return;

        // Host pages without injected JS may only call whitelisted or host-specific APIs
        if (promise == null && webView != null && webView.panel != null) {
            Activity activity = webView.panel.mHostActivity;
            if (activity != null &&
                    activity instanceof QYWebContainer &&
                    !webView.panel.isIsShouldAddJs() &&
                    !webView.panel.getWebViewConfiguration().z
            ) {
                boolean inWhiteList = false;
                if (message != null) {
                    String funcName = message.optString("func");
                    if (ActionRegistry.whiteList.contains(funcName)) {
                        inWhiteList = true;
                    }
                }
                if (!inWhiteList && !webView.panel.isWhileHostSpecialApi(func)) {
                    return;
                }
            }
        }


        NativeHandlerRegistry registry = NativeHandlerRegistry.getInstance();
        // A name with no registered set ends the call here, and the page gets no reply.
        Set<NativeHandlerRegistry.Handler2> set = registry.handlers.get(func);
        if (set != null) {
            // One callback object is shared by all handlers for this name, so every reply carries
            // the same handle.
            JsCallback callback = promise == null ?
                    new JsCallback(webView, callbackHandle, func) :
                    new PromiseCallback(webView, callbackHandle, func, promise);
            for (NativeHandlerRegistry.Handler2 handler : set) {
                // Handlers run in HashSet iteration order, not in the order they were registered.
                handler.handle(webView.panel.mHostActivity, webView.panel, arguments, callback);
            }
        }
    }

    /**
     * WebView runs JavaScript interface calls on a thread other than the UI thread;
     * JsCallback.dispatch therefore posts its script to the view.
     */
    @JavascriptInterface
    public void invoke(final String m) {
        if (m == null || webView == null) return;

        PluginJson message = null;
        try {
            message = new PluginJson(m);
        } catch (JSONException ignored) {
        }

        dispatchCall(message, null);
    }
}

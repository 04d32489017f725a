/*
 * Carries one pending reply from native code back to page script. respond wraps the result in an
 * object with status, handle and result, mirrors it to a connected debug session, and reports it
 * under the callback name with a _RESULT suffix. It then hands the object to dispatch, which posts
 * a script that passes it to the page's invoke function if one exists.
 */
package app.webcontainer.timing;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import webview.util.WebViewHelper;
import android.text.TextUtils;
import app.login.finger.FingerLoginHelper;
import app.webcontainer.debug.DebugTools;
import fingerprint.core.FingerPrintUtils;

public class JsCallback {
    public int handleId = 0;
    /**
     * A weak reference lets the WebView be collected while a reply is pending. A null view at
     * construction leaves this null, and every respond then returns false.
     */
    public WeakReference<BridgeWebView> webViewRef = null;
    public String callbackName = null;

    public JsCallback(BridgeWebView webView, int handleId, String name) {
        this.handleId = handleId;
        this.callbackName = name;
        if(webView!=null) {
            webViewRef = new WeakReference<>(webView);
        }
    }

    public boolean respond(JSONObject message, boolean result) {
        if (webViewRef == null) return false;

        BridgeWebView webView = webViewRef.get();
        // false means nothing was sent, because the view was never given or has since been
        // collected.
        if (webView == null) return false;

        JSONObject responseState = new JSONObject();
        try {
            responseState.put("status", result);
            responseState.put("handle", handleId);
            responseState.put("result", message);

            if (DebugTools.getInstance().connected) {
                DebugTools debugTools = DebugTools.Holder.INSTANCE;
                debugTools.send("nativeCallback", responseState.toString(), debugTools.sequence++);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        FingerLoginHelper.reportWebPageInfo(callbackName + "_RESULT", responseState.toString());

        WebViewHelper.logDebug("QYWebviewCoreCallback", TextUtils.isEmpty(callbackName) ? "" : callbackName + ",    " + responseState.toString());

        dispatch(webView, responseState);
        return true;
    }

    public void dispatch(final BridgeWebView webView, JSONObject responseState) {
        // For handle 7 and success, the page receives an object with status true, handle 7 and the
        // result; the guard skips the call when the page defines no such function.
        final String script = "if (QIYI&&QIYI.invoke) QIYI.invoke(" + responseState.toString() + ");";
        // post queues the evaluation on the view's UI thread, where any failure is only logged.
        webView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    webView.evaluateJs(script);
                } catch (Exception e) {
                    FingerPrintUtils.logException(e);
                }
            }
        });
    }
}

/*
 * Records the page-supplied appName under its url key in ParamStore.params and never answers
 * through the callback.
 */
package app.brivatia;

import android.app.Activity;
import android.text.TextUtils;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import app.brivatia.dialog.ParamStore;

/**
 * JS bridge handler that stores the app name for a URL.
 */
public final class ParamStoreHandler implements NativeHandlerRegistry.Handler2 {
    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsCallback callback) {
        if (params != null) {
            String appName = params.optString("appName");
            String link = params.optString("url");
            // optString gives "" for a missing key, so the pair is stored only when both values
            // are present and non-empty.
            if (!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(link)) {
                ParamStore.params.put(link, appName);
            }
        }
    }
}

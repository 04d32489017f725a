/*
 * Handles a tap on the save-image item of an image popup. It passes the image URL to the host
 * bridge, shows a toast, reports the URL back to the page and closes the popup. The report is a
 * JSON object with a url key, wrapped by WebViewHelper.wrapResult and sent through the panel's
 * core callback.
 */
package app.webcontainer.popup;

import android.view.View;
import android.widget.PopupWindow;
import webview.util.WebViewHelper;
import app.web.widget.log.debug.DebugLog;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import host.web.res.R;
import app.ui.widget.ToastUtils2;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;

public final class SaveImageClickListener implements View.OnClickListener {
    public final String url;
    public final QYWebviewCorePanel panel;
    public final PopupWindow popup;

    public SaveImageClickListener(String url, QYWebviewCorePanel panel, PopupWindow popup) {
        this.url = url;
        this.panel = panel;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // save to album
        saveBitmap2Album(this.url);
        ToastUtils2.showText(QyContext.getAppContext(), R.string.save_img_2_album);

        // The page hears about the result only when the panel has a core callback; the toast and
        // the dismissal happen either way.
        if (panel.getQYWebviewCoreCallback() != null) {
            JSONObject data = new JSONObject();
            try {
                data.put("url", url);
                panel.getQYWebviewCoreCallback().invoke(WebViewHelper.wrapResult(data, 1), true);
            } catch (JSONException e) {
                DebugLog.logException("SaveBitmap2Album", e);
                // If putting the url fails, the same object is sent with status 0 instead of 1.
                panel.getQYWebviewCoreCallback().invoke(WebViewHelper.wrapResult(data, 0), true);
            }
        }
        popup.dismiss();
    }

    private void saveBitmap2Album(String url) {
        // Nothing is forwarded when no host bridge has been registered on the manager.
        HostBridge hostBridge = WebContainerManager.INSTANCE.hostBridge;
        if (hostBridge != null) {
            hostBridge.setUserAgent(url);
        }
    }
}

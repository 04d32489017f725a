/*
 * Bridge handler that hides the right-hand title-bar menu of the controller's own container. Calls
 * from any other activity are ignored. The work is posted to the UI thread, where the menu is
 * hidden, the action is logged, and sharing is switched off on the container when the activity is
 * that container type.
 */
package app.webcontainer.menu;

import android.app.Activity;

import app.helpers.Helpers;
import app.jsbridge.config.BridgeConstants;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import webview.util.WebViewHelper;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webview.widget.WebNavigation;

import org.json.JSONObject;

public class HideMenuAction implements NativeHandlerRegistry.Handler2 {
    public final ShareMenuController owner;

    public HideMenuAction(ShareMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void handle(
            Activity activity,
            QYWebviewCorePanel panel,
            JSONObject data,
            JsCallback callback
    ) {
        // Compares by reference, so only the exact container this controller belongs to reacts;
        // the data and callback arguments are not read.
        if (activity != owner.container) {
            return;
        }
        // Navigation views may only be changed on the UI thread, and the bridge call may arrive on
        // another thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebNavigation navigation = owner.navigation;
                // With no navigation bar, nothing happens at all: the share flag is left unchanged
                // as well.
                if (navigation != null) {
                    navigation.showRightMenu(false);
                    WebViewHelper.logDebug("QYWebWndClassImpleAll", Helpers.appendStringsAndGet(new StringBuilder(), BridgeConstants.actionPrefix, "HIDE_MENU"));
                    if (activity instanceof QYWebContainer) {
                        QYWebContainer qyWebContainer = (QYWebContainer) activity;
                        qyWebContainer.shareEnabled = false;//关闭分享
                    }
                }
            }
        });
    }
}

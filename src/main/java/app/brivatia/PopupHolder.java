/*
 * Keeps an optional popup window for a panel. dismiss does nothing unless the popup is set and
 * showing and the host activity exists and is not finishing.
 */
package app.brivatia;

import android.app.Activity;
import android.widget.PopupWindow;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

/**
 * Holds a popup window shown for a web panel.
 */
public class PopupHolder {
    public PopupWindow popup;
    public final QYWebviewCorePanel panel;

    public PopupHolder(QYWebviewCorePanel panel) {
        this.panel = panel;
    }

    public void dismiss() {
        if (this.popup != null && this.popup.isShowing()) {
            Activity mHostActivity = this.panel.mHostActivity;
            if (mHostActivity != null && !mHostActivity.isFinishing()) {
                this.popup.dismiss();
            }

        }
    }
}

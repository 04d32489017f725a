/*
 * Builds a dialog that holds a second web panel, made from an existing panel, loads a URL into it
 * and shows it docked to the bottom end of the screen. The static showPermissionPopup does all the
 * work. The instance only carries the panel, that panel's download dependent and a listener, and
 * is handed to the close-button listener. Nothing happens when the activity is null or the URL is
 * empty.
 */
package app.brivatia;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.res.webview.WebviewDrawableIds;
import app.res.webview.WebviewIds;
import app.res.webview.WebviewLayouts;
import app.res.webview.WebviewStyles;
import app.brivatia.dialog.AdDownloadDependent;
import fingerprint.core.FingerPrintUtils;

public class PermissionPopup {
    public final QYWebviewCorePanel panel;
    public final AdDownloadDependent webDependent;
    public final AdExtraEntity listener;

    public PermissionPopup(QYWebviewCorePanel panel, AdExtraEntity listener) {
        this.panel = panel;
        this.webDependent = panel.webDependent;
        this.listener = listener;
    }

    public static void showPermissionPopup(PermissionPopup popup, Activity activity, final QYWebviewCorePanel panel, String url) {
        if (activity != null) {
            if (!TextUtils.isEmpty(url)) {
                final Dialog dialog = new Dialog(new ContextThemeWrapper(activity, WebviewStyles.PermissionPopWindowAlertDialog));
                // The view is inflated with no parent, so its root layout params take effect only
                // once setContentView attaches it.
                View contentView = LayoutInflater.from(activity).inflate(WebviewLayouts.popwindow_permission, (ViewGroup) null);
                dialog.setContentView(contentView);
                FrameLayout container = (FrameLayout) contentView.findViewById(WebviewIds.permissionContainer);

                QYWebviewCorePanel popupPanel;
                // Any Throwable while building the inner panel is logged and ends the method
                // before anything is added or shown, so no half-built dialog appears.
                try {
                    popupPanel = new QYWebviewCorePanel(panel);
                    popupPanel.getWebview().setBackgroundResource(WebviewDrawableIds.store_popup_bg);
                } catch (Throwable throwable) {
                    FingerPrintUtils.logThrowable(throwable);
                    return;
                }

                int width = panel.getWidth();
                // If the outer panel is not yet laid out, width is 0 and -1 (MATCH_PARENT) is used
                // instead. Height always matches the parent, and gravity 17 is Gravity.CENTER.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width > 0 ? width : -1, -1);
                params.gravity = 17;
                container.addView(popupPanel, params);
                ((ImageView) contentView.findViewById(WebviewIds.image_close_view)).setOnClickListener(new StoreAlertCloseListener(popup, popupPanel));
                popupPanel.loadUrl(url);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setGravity(Gravity.END | Gravity.BOTTOM);
                    dialog.setCanceledOnTouchOutside(false);
                    // The window size is set after show, to the same width fallback, and -2
                    // (WRAP_CONTENT) is used for the height.
                    dialog.show();
                    window.setLayout(width > 0 ? width : -1, -2);
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    // The inner panel gets the dialog only when a window exists. With no window
                    // the dialog is never shown.
                    popupPanel.setStoreAlertDialog(dialog);
                }

            }
        }
    }
}

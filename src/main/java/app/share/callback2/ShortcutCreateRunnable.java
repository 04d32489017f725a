/*
 * Checks whether the named shortcut is pinned and reports the outcome. A pinned shortcut shows a
 * success toast, closes the share panel, sends result 1 and logs a desktop_success report;
 * otherwise the permission dialog from ShortcutShare is shown.
 */
package app.share.callback2;

import android.app.Activity;

import app.common.ShareCommonUtils;
import app.resources.ResourceIds;
import app.resources.ShareBizHelper;
import app.share2.ShareResultTransfer;
import app.video.share.utils.ShareUtils;
import share.toast.ToastHelper;

import org.velreren.context.QyContext;

public class ShortcutCreateRunnable implements Runnable{
        public final ShortcutShare shortcutManager;
        public final Activity activity;
        public final String shortcutName;
        public ShortcutCreateRunnable(ShortcutShare shortcutManager,Activity activity,String shortcutName){
            this.shortcutManager = shortcutManager;
            this.activity = activity;
            this.shortcutName = shortcutName;
        }
        @Override
        public void run() {
            // ShortcutCreateTask submits this to ShareExecutor, so the toast and the dialog are
            // posted to the UI thread with runOnUiThread.
            boolean exist = ShareUtils.isShortcutPinned(activity,shortcutName);
            if (exist) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showToastById(QyContext.getAppContext(), ResourceIds.share_creat_shortcut_success);
                    }
                });
                // Only the toast is posted; finishing the panel, sending the result and reporting
                // run on the current thread.
                ShareBizHelper.finishSharePanel(activity);
                ShareBizHelper.onShareResume();
                ShareResultTransfer.instance.sendResult(1);
                ShareCommonUtils.reportQqShare("", "desktop_success", "", "21", "");
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShortcutShare.showAuthorityDialog(shortcutManager, activity);
                    }
                });
            }
        }
    }

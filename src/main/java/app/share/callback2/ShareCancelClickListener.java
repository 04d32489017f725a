/*
 * Handles the cancel button of a share dialog. It dismisses the dialog, sends result 3 through the
 * ShareResultTransfer singleton and then closes the share panel.
 */
package app.share.callback2;

import android.app.Activity;
import android.content.DialogInterface;

import app.resources.ShareBizHelper;
import app.share2.ShareResultTransfer;
import share.launch.ShareAppLauncher;

public class ShareCancelClickListener implements DialogInterface.OnClickListener{

    public final SharePlatform platform;
    public final ShareAppLauncher launcher;
    public final Activity activity;

    public ShareCancelClickListener(SharePlatform platform, ShareAppLauncher launcher, Activity activity) {
        this.platform = platform;
        this.launcher = launcher;
        this.activity = activity;
    }

    /**
     * 当点击取消按钮时
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Code 3 is the cancel result. transResult passes it as 3 to resultListener and as
        // "cancel" to shareResultListener, and it is sent before the panel finishes.
        ShareResultTransfer.instance.sendResult(3);
        ShareBizHelper.finishSharePanel(activity);
    }
}

/*
 * Handles the confirming button of a share dialog. It closes the dialog, maps shareBean.platform
 * to an app package, opens that app through ShareAppLauncher and reports the click. For "link" it
 * instead sends a success result through ShareResultTransfer. Whatever the platform, it then
 * closes the share panel and sends a block pingback.
 */
package app.share.callback2;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import org.velreren.android.corejar.deliver.share.ShareBean;

import app.resources.ShareBizHelper;
import app.share2.ShareResultTransfer;
import share.launch.ShareAppLauncher;

public class ShareAppClickListener implements DialogInterface.OnClickListener{

    public final Activity activity;
    public final ShareAppLauncher launcher;
    public final SharePlatform platform;
    public final ShareBean shareBean;

    public ShareAppClickListener(SharePlatform platform, ShareAppLauncher launcher, Activity activity, ShareBean shareBean) {
        this.platform = platform;
        this.launcher = launcher;
        this.activity = activity;
        this.shareBean = shareBean;
    }

    /**
     * 当点击应用市场或者立即分享时
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the switch, so it closes even for an empty or unknown
        // platform.
        dialog.dismiss();
        String platformName = shareBean.platform;
        // An empty platform or an unknown name skips to finishing and the pingback without sending any
        // result.
        if (!TextUtils.isEmpty(platformName)) {
            // A switch on a String compares with equals, so matching is case-sensitive: "WeChat"
            // falls through to default.
            switch (platformName) {
                case "wechat":
                case "wechatpyq":
                    // "wechat" and "wechatpyq" share one case, so both open the same package and
                    // report the click once.
                    launcher.launchApp(activity, "com.tencent.mm");
                    launcher.reportShareClick();
                    break;
                case "qq":
                case "qqsp":
                    launcher.launchApp(activity, "com.tencent.mobileqq");
                    launcher.reportShareClick();
                    break;
                case "xlwb":
                    launcher.launchApp(activity, "com.sina.weibo");
                    launcher.reportShareClick();
                    break;
                case "zfb":
                    launcher.launchApp(activity, "com.eg.android.AlipayGphone");
                    launcher.reportShareClick();
                    break;
                // "link" has no app to open, so success (1) is sent directly; launcher.reportShareClick
                // is not called.
                case "link":
                    ShareResultTransfer.instance.sendResult(1);
                    break;
                default:
                    break;
            }
        }
        // These two calls run for every branch, including an empty platform.
        ShareBizHelper.finishSharePanel(activity);
        // The pingback uses fixed values except rpage, which comes from the bean. It is sent after
        // the panel is asked to finish.
        ShareBizHelper.sendBlockPingback("20",shareBean.rpage, "share_block_code", "share_code");
    }
}

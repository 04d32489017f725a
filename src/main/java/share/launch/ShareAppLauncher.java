package share.launch;

import android.app.Activity;
import android.content.Intent;

import app.share2.ShareResultTransfer;

/**
 * ShareAppLauncher - 分享应用启动工具
 */
public class ShareAppLauncher {
    /**
     * Passes code 1, false and an empty string to the shared result transfer.
     */
    public final void reportShareClick(){
        ShareResultTransfer.instance.transResult(1, false, "");
    }

    /**
     * Does nothing for a null activity, or when the package has no launch intent, such as when it
     * is not installed.
     */
    public final void launchApp(Activity activity, String packageName){
    if (activity == null) return;
         Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
         if (null != intent) {
             activity.startActivity(intent);
         }
    }
}

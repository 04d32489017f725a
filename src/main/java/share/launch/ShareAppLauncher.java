package share.launch;

import android.provider.Settings;
import android.net.Uri;
import android.content.Context;
import android.app.Activity;
import android.content.Intent;

import app.share2.ShareResultTransfer;

/**
 * ShareAppLauncher - 分享应用启动工具
 */
public class ShareAppLauncher {
    /** The activity the launches start from, and this app's package. */
    public Context context;
    public String packageName;

    public ShareAppLauncher() {
    }

    public ShareAppLauncher(Activity activity) {
        this.context = activity;
        this.packageName = activity.getPackageName();
    }

    /** Starts the launch intent of that package from the context; false when it has none. */
    public final boolean launchApp(String targetPackage) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(targetPackage);
        if (intent == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /** Opens the system's details page of this app. */
    public final void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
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

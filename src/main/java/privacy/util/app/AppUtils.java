package privacy.util.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/** Installed-app checks and the app's own version for the web bridge. */
public final class AppUtils {
    private AppUtils() {
    }

    /** Whether an installed app opens the scheme ("weixin" or "weixin://..."). */
    public static boolean isAppInstalled(Context context, String scheme) {
        if (context == null || scheme == null || scheme.isEmpty()) {
            return false;
        }
        Uri uri = Uri.parse(scheme.contains(":") ? scheme : scheme + "://");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

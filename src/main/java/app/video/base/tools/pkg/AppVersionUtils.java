package app.video.base.tools.pkg;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Version lookups of installed apps.
 */
public final class AppVersionUtils {
    private AppVersionUtils() {
    }

    /** The versionName of the installed package, or "" when it is not installed or has none. */
    public static String getVersionName(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}

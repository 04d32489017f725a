/*
 * Stand-in for the QQ Open SDK's system checks (the SDK is not served by any registry): it asks
 * the package manager of this machine, where QQ is normally not installed.
 */
package app.qqsdk.open.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

public final class SystemHelper {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private SystemHelper() {
    }

    public static boolean isActivityExist(Context context, Intent intent) {
        return context != null && !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * Compares the installed QQ's version name with the given one, part by part: negative when
     * QQ is older or not installed, 0 when equal, positive when newer.
     */
    public static int compareQqVersion(Context context, String version) {
        String installed;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            installed = info.versionName;
        } catch (Exception e) {
            return -1;
        }
        if (installed == null) {
            return -1;
        }
        String[] have = installed.split("\\.");
        String[] want = version.split("\\.");
        for (int i = 0; i < Math.max(have.length, want.length); i++) {
            int a = i < have.length ? parse(have[i]) : 0;
            int b = i < want.length ? parse(want[i]) : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

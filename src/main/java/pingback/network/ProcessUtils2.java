/*
 * Tells whether the calling process is the app's main process. It compares the current process
 * name from PrivacyApi with the application's processName, or with the package name when that is
 * empty. The answer is cached in a static Boolean after the first call.
 */
package pingback.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import privacy.api.PrivacyApi;

/**
 * 进程工具类
 */
public class ProcessUtils2 {

    /**
     * null means not yet computed; there is no locking, so concurrent first calls may each compute
     * and store the same answer.
     */
    public static Boolean mainProcessCache = null;

    public static boolean isMainProcess(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Null Context!");
        }
        if (mainProcessCache == null) {
            String mainProcessName = null;
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo != null) {
                mainProcessName = applicationInfo.processName;
            }
            if (TextUtils.isEmpty(mainProcessName)) {
                mainProcessName = context.getPackageName();
            }
            String processName = PrivacyApi.getCurrentProcessName(context);
            // TextUtils.equals handles null, so a null current process name gives false.
            mainProcessCache = TextUtils.equals(processName, mainProcessName);
        }
        return mainProcessCache;
    }
}

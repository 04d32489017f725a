package app.crash.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import app.compat.RouterUtils;
import org.velreren.context.QyContext;

/**
 * The device facts a quality report falls back to when the host gave none.
 */
public final class NetUtils {
    private NetUtils() {
    }

    /** The app's version name, or "" when the package can't be read. */
    public static String getDefaultVersion(Context context) {
        return RouterUtils.getVersionName(context);
    }

    /** The device's id as the app knows it. */
    public static String getDefaultUserId(Context context) {
        String id = QyContext.getQiyiId(context);
        return id == null ? "" : id;
    }

    /** The Android release, such as "14". */
    public static String getOsName() {
        return Build.VERSION.RELEASE;
    }

    public static String getUaModel() {
        return Build.MODEL;
    }

    /** True when the app has no connected network. */
    public static boolean isNoNetwork() {
        Context context = QyContext.getAppContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }
}

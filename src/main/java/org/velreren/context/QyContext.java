package org.velreren.context;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;
import java.util.UUID;

import app.fry.AppHolder;

/**
 * The app-wide context and the ids that requests and pingbacks carry: the device id (made once
 * and kept in the app's preferences), the client version, the process name, the app key and the
 * channel.
 */
public final class QyContext {
    public static Context sAppContext;

    /** Whether downloads may run over the mobile network; the download dialogs set it. */
    public static boolean allowMobileNetwork;

    /** Whether a download may start while no Wi-Fi is connected. */
    public static boolean allowDownloadWithoutWifi;

    /** The app key and channel that requests carry; empty until the app sets them. */
    public static String appKey = "";
    public static String channel = "";

    public static String sessionId;
    public static String deviceId;

    public static final String PREFS = "qy_context";
    public static final String KEY_DEVICE_ID = "device_id";

    private QyContext() {
    }

    /** Keeps the application context of the given context. */
    public static void init(Context context) {
        if (context != null) {
            sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getAppContext() {
        if (sAppContext == null) {
            Application application = AppHolder.application;
            if (application != null) {
                init(application);
            }
        }
        return sAppContext;
    }

    public static Context internal_getContext() {
        return getAppContext();
    }

    public static boolean isAvailable(Context context) {
        return context != null || getAppContext() != null;
    }

    /** Makes sure the context is kept before a content provider is asked. */
    public static void prepareProvider(Context context) {
        if (sAppContext == null) {
            init(context);
        }
    }

    /** The device id: a random UUID made on first use and kept in the preferences. */
    public static synchronized String getQiyiId(Context context) {
        if (deviceId == null) {
            Context ctx = context != null ? context : getAppContext();
            if (ctx == null) {
                return "";
            }
            SharedPreferences prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String id = prefs.getString(KEY_DEVICE_ID, null);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_DEVICE_ID, id).apply();
            }
            deviceId = id;
        }
        return deviceId;
    }

    public static String getQiyiIdV2(Context context) {
        return getQiyiId(context);
    }

    public static String getQyId(Context context) {
        return getQiyiId(context);
    }

    public static String getIqid(Context context) {
        return getQiyiId(context);
    }

    public static String getBiqid(Context context) {
        return getQiyiId(context);
    }

    public static String getDeviceId(Context context) {
        return getQiyiId(context);
    }

    /** No OAID provider is on this device: empty. */
    public static String getOAID(Context context) {
        return "";
    }

    public static String getOaid(Context context) {
        return getOAID(context);
    }

    /** The IMEI and MAC need phone permissions that the app does not ask for: empty. */
    public static String getImei(Context context) {
        return "";
    }

    public static String getMacAddress(Context context) {
        return "";
    }

    public static String getClientVersion(Context context) {
        Context ctx = context != null ? context : getAppContext();
        if (ctx == null) {
            return "";
        }
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getClientVersion() {
        return getClientVersion(getAppContext());
    }

    public static String getGlobalVersion() {
        return getClientVersion();
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getMkey() {
        return appKey;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getSystemType(Context context) {
        return "Android " + Build.VERSION.RELEASE;
    }

    /** One id per process start. */
    public static synchronized String getSessionId(Context context) {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString().replace("-", "");
        }
        return sessionId;
    }

    public static String getCurrentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        Context ctx = context != null ? context : getAppContext();
        if (ctx != null) {
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
            return ctx.getPackageName();
        }
        return "";
    }

    public static String getProcessName(Context context) {
        return getCurrentProcessName(context);
    }

    public static boolean isMainProcess(Context context) {
        Context ctx = context != null ? context : getAppContext();
        return ctx != null && TextUtils.equals(ctx.getPackageName(), getCurrentProcessName(ctx));
    }
}

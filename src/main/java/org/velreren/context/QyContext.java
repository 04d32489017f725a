package org.velreren.context;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.UUID;

import app.device.oaid.OaidManager2;
import app.fry.AppHolder;
import app.identity.DeviceIds;
import app.identity.QyIdUtils;
import app.identity2.QyidManager;
import app.ralravia.IqidHelper;
import device.id.DeviceId;
import pingback.network.ProcessUtils2;
import privacy.api.PrivacyApi;

/**
 * The app-wide context and what requests and pingbacks carry about it: the device ids (from the
 * identity code that keeps them), the client version, the process name, the app key and the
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

    /** The device's qiyi id (QyIdUtils keeps and refreshes it). */
    public static String getQiyiId(Context context) {
        Context ctx = context != null ? context : getAppContext();
        return ctx == null ? "" : QyIdUtils.getQiyiId(ctx);
    }

    public static String getBiqid(Context context) {
        return getQiyiId(context);
    }

    public static String getQiyiIdV2(Context context) {
        Context ctx = context != null ? context : getAppContext();
        return ctx == null ? "" : DeviceIds.getQyIdV2(ctx);
    }

    public static String getQyId(Context context) {
        Context ctx = context != null ? context : getAppContext();
        return ctx == null ? "" : QyidManager.getQyid(ctx);
    }

    /** The id that the server gave this device. */
    public static String getIqid(Context context) {
        Context ctx = context != null ? context : getAppContext();
        return ctx == null ? "" : IqidHelper.getCloudIqid(ctx);
    }

    public static String getDeviceId(Context context) {
        Context ctx = context != null ? context : getAppContext();
        return ctx == null ? "" : DeviceId.getDeviceId(ctx);
    }

    public static String getOAID(Context context) {
        Context ctx = context != null ? context : getAppContext();
        return ctx == null ? "" : OaidManager2.getOaid(ctx);
    }

    public static String getOaid(Context context) {
        return getOAID(context);
    }

    public static String getImei(Context context) {
        Context ctx = context != null ? context : getAppContext();
        return ctx == null ? "" : DeviceIds.getImei(ctx);
    }

    public static String getMacAddress(Context context) {
        return PrivacyApi.getWifiMac(context != null ? context : getAppContext());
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
        return PrivacyApi.getCurrentProcessName(context != null ? context : getAppContext());
    }

    public static String getProcessName(Context context) {
        return getCurrentProcessName(context);
    }

    public static boolean isMainProcess(Context context) {
        Context ctx = context != null ? context : getAppContext();
        return ctx != null && ProcessUtils2.isMainProcess(ctx);
    }
}

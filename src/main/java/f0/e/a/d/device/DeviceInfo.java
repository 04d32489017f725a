/*
 * Gathers device attributes for pingbacks: device id, model, IMEI, Wi-Fi MAC, screen size and app
 * version. Each is read through the shared application context and, except the model, kept in a
 * volatile static field. Every getter returns an empty string when the context is unset. A cached
 * empty string is not reused, so an empty result is looked up again on the next call. The class
 * also builds session ids from SessionManager state and generates the random session token used
 * there.
 */
package f0.e.a.d.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import privacy.api.PrivacyApi;
import app.pingback.log.Logger2;
import fingerprint.core.FingerPrintUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

public class DeviceInfo {
    /**
     * When the fallback id equals one of these values, it counts as no MAC and the interface
     * lookup runs instead.
     */
    public static final ArrayList<String> invalidMacs = new ArrayList<>(2);

    static {
        invalidMacs.add("02:00:00:00:00:00");
        invalidMacs.add("0");
    }

    /**
     * Caches filled by the getters below. They are volatile so other threads see a stored value,
     * though two threads may both compute it on first use.
     */
    public static volatile String de = null;
    public static volatile String mac = null;
    public static volatile String versionName = null;
    public static volatile String imei = null;
    public static volatile String resolution = null;

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        // An empty cached value counts as not cached, so a failed lookup is retried next time.
        if (!TextUtils.isEmpty(de)) {
            return de;
        }
        final Context context = FingerPrintUtils.appContext;
        if (context == null) {
            return "";
        } else {
            try {
                de = PrivacyApi.getPhAndId(context);
            } catch (SecurityException e) {
                de = "";
            }
        }
        if (de == null) {
            de = "";
        }
        return de;
    }

    /**
     * Joins de and the session sequence with a dot after the session is ensured; de "abc" at
     * sequence 2 gives "abc.2".
     */
    public static String buildSid(final String de) {
        SessionManager.ensureSession();
        StringBuilder sb = new StringBuilder();
        sb.append(de).append(".").append(SessionManager.sessionSeq);
        return sb.toString();
    }

    /**
     * Never returns null; a token restored as null from another process's bundle comes back empty.
     */
    public static String getSessionDe() {
        SessionManager.ensureSession();
        return SessionManager.sessionDe == null ? "" : SessionManager.sessionDe;
    }

    /**
     * Uses Build.MODEL. Only when that is empty does it read system properties by reflection,
     * trying the market-name property before the model property. Reflection failures are logged
     * and leave an empty string, and the result is not cached.
     */
    public static String getDeviceModel() {
        String deviceModelName = Build.MODEL;
        if (TextUtils.isEmpty(deviceModelName)) {
            deviceModelName = "";
            try {
                Class<?> spClz = Class.forName("android.os.SystemProperties");
                Method method;
                method = spClz.getDeclaredMethod("get", new Class<?>[] {String.class, String.class});
                deviceModelName = (String) method.invoke(spClz, new Object[]{"ro.product.marketname", ""});
                if (TextUtils.isEmpty(deviceModelName)) {
                    deviceModelName = (String) method.invoke(spClz, new Object[]{"ro.product.model", ""});
                }
            } catch (InvocationTargetException e) {
                Logger2.error("getXiaoMiDeviceName", e);
            } catch (NoSuchMethodException e) {
                Logger2.error("getXiaoMiDeviceName", e);
            } catch (IllegalAccessException e) {
                Logger2.error("getXiaoMiDeviceName", e);
            } catch (ClassNotFoundException e) {
                Logger2.error("getXiaoMiDeviceName", e);
            }
        }
        return deviceModelName;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        // From API level 29 on, returns empty without any lookup.
        if (Build.VERSION.SDK_INT > 28) {
            return "";
        }
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        final Context context = FingerPrintUtils.appContext;
        if (context == null) {
            return "";
        }
        String imeiS = "";
        // Read only when READ_PHONE_STATE is granted; otherwise the cache is set empty and retried
        // on the next call.
        if (hasPermission(context.getApplicationContext(), "android.permission.READ_PHONE_STATE")) {
            try {
                imeiS = PrivacyApi.getPhDevId(context);
            } catch (SecurityException e) {
                Logger2.error("a", e);
            }
        }
        imei = imeiS == null ? "" : imeiS;
        return imei;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getWifiMac() {
        // From API level 29 on, returns empty without any lookup.
        if (Build.VERSION.SDK_INT > 28) {
            return "";
        }
        if (!TextUtils.isEmpty(mac)) {
            return mac;
        }

        final Context context = FingerPrintUtils.appContext;
        if (context == null) {
            return "";
        }
        StringBuilder macBuilder = new StringBuilder();
        // The first source is the privacy API's fallback id, read only when ACCESS_WIFI_STATE is
        // granted.
        if (hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
            try {
                String fallbackId = PrivacyApi.getFallbackId(context);
                if (fallbackId != null) {
                    macBuilder.append(fallbackId);
                }
            } catch (SecurityException e) {
                Logger2.error("a", e);
            }
        }
        // If that gives nothing or a value in invalidMacs, the buffer is cleared and wlan0 is
        // tried, then eth0 if wlan0 gives nothing; an exception leaves whatever was found so far.
        if (TextUtils.isEmpty(macBuilder)
            || invalidMacs.contains(macBuilder.toString())) {
            try {
                macBuilder.setLength(0);
                macBuilder.append(findMacByInterface("wlan0"));
                Logger2.verbose("a", "getMacAddrByInterfaceName: wlan0", macBuilder.toString());
                if (TextUtils.isEmpty(macBuilder)) {
                    macBuilder.append(findMacByInterface("eth0"));
                    Logger2.verbose("a", "getMacAddrByInterfaceName: eth0", macBuilder.toString());
                }
            } catch (IOException | SecurityException ioe) {
                Logger2.error("a", ioe);
            }
        }
        mac = macBuilder.toString();
        return mac;
    }

    @SuppressWarnings("deprecation")
    public static String getScreenSize() {
        if (!TextUtils.isEmpty(resolution)) {
            return resolution;
        }

        final Context context = FingerPrintUtils.appContext;
        if (context == null) {
            return "";
        }
        // If the window manager or display cannot be read, the metrics stay zero and the result is
        // "0*0", which is non-empty and so stays cached.
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = null;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                display = wm.getDefaultDisplay();
            }
        } catch (Exception ignored) {
            Logger2.error("getMetricsCompat", ignored);
        }
        if (display != null) {
            try {
                display.getRealMetrics(metrics);
            } catch (RuntimeException e) {
                Logger2.error("getMetricsCompat", e);
            }
        }
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Puts the larger side first whatever the orientation; a 1080 by 2400 portrait screen
        // gives "2400*1080".
        resolution = Math.max(width, height) + "*" + Math.min(width, height);
        return resolution;
    }

    public static String getAppVersion() {
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }

        final Context context = FingerPrintUtils.appContext;
        if (context == null) {
            return "";
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                // Looks up this app's own package; flag 0 asks for no extra package details.
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                if (pi != null) {
                    versionName = pi.versionName;
                    return pi.versionName;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error("a", e);
        }
        return "";
    }

    /**
     * Random base-36 id combined with the current time.
     */
    public static String generateId() {
        // random falls in [1E11, 1E12), so its base-36 form always has 8 digits, because 36^7 is
        // about 7.8E10 and 36^8 about 2.8E12. The result is random plus the current millis in base
        // 36, followed by random alone in base 36, lower-cased.
        long random = (long) (Math.random() * 8.99999999999E11 + 1E11);
        long now = System.currentTimeMillis();
        String randomPart = Long.toString(random, 36);
        return (Long.toString(random + now, 36) + randomPart).toLowerCase();
    }

    /**
     * Scans all network interfaces for an exact name match and asks the privacy API for that
     * interface's string. Returns empty when the name is empty, no interface matches, or the API
     * returns null.
     */
    public static String findMacByInterface(final String name) throws SocketException {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        for (Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces(); nis.hasMoreElements(); ) {
            String interfaceName = nis.nextElement().getName();
            if (TextUtils.isEmpty(interfaceName)) {
                continue;
            }
            if (interfaceName.equals(name)) {
                String found = PrivacyApi.getFallbackString(FingerPrintUtils.appContext, interfaceName);
                return found == null ? "" : found;
            }
        }
        return "";
    }

    /**
     * Checks against this process's pid and uid; a null context or empty permission counts as not
     * granted.
     */
    public static boolean hasPermission(final Context context, final String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
            == PackageManager.PERMISSION_GRANTED;
    }
}

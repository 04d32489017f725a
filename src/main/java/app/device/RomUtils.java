/*
 * Identifies the vendor's Android skin and its version by reading system properties through
 * reflection on android.os.SystemProperties, with Build.BRAND as a second signal. Each vendor
 * check accepts either a non-empty vendor property or a case-insensitive brand match.
 * getRomVersion tries the vendors in a fixed order, so a device matching several is reported as
 * the first. Three 5G checks cache their answer in static int fields, where -1 means not yet
 * computed, 1 true and 0 false. These fields are plain statics, so concurrent first calls may each
 * compute the value.
 */
package app.device;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.StringUtils;
import share.util.ShareUtils;
import fingerprint.core.FingerPrintUtils;

/**
 * ROM 相关的工具。
 */
public class RomUtils {
    // We cache these 3
    public static int miui5G = -1;
    /**
     * Tri-state cache for isNrSupported: -1 unknown, 1 supported, 0 not supported.
     */
    public static int nrSupport = -1;
    /**
     * Tri-state cache for isVivo5G, same encoding as nrSupport.
     */
    public static int vivoFiveG = -1;

    public static String getBrand() {
        return StringUtils.nextString(Build.BRAND);
    }

    /**
     * Returns the version property of the first matching skin, or an empty string when no skin
     * matches or its property is unset. It returns "unknown" only when something inside the checks
     * throws.
     */
    public static String getRomVersion() {
        try {
            if (isEmui()) {
                String version = "";
                if (isEmui()) {
                    version = getSystemProperty("ro.build.version.emui", "");
                }
                return version;
            } else if (isMiui()) {
                String version = "";
                if (isMiui()) {
                    version = getSystemProperty("ro.miui.ui.version.name", "");
                }
                return version;
            } else if (isOppo()) {
                String version = getSystemProperty("ro.build.version.opporom", "");
                return version;
            } else if (isVivo()) {
                String version = getSystemProperty("ro.vivo.os.version", "");
                return version;
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "unknown";
    }

    public static boolean isEmui() {
        // A Huawei-branded device counts as EMUI even with an empty EMUI property; getRomVersion
        // then returns an empty string for it.
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui", "")) || getBrand().equalsIgnoreCase("huawei");
    }

    /**
     * 通过反射查询华为设备是否支持 5G NR，结果会被缓存。
     */
    public static boolean isNrSupported() {
        if (RomUtils.nrSupport == -1) {
            boolean nrSupported = false;
            try {
                // If the class, its method or its constructor is unavailable, the matching catch
                // logs the error and nrSupported stays false. That false is cached as 0 and never
                // retried.
                Class<?> hwTelephonyMgr = Class.forName("android.telephony.HwTelephonyManager");
                // Builds an instance through the no-argument constructor and unboxes the Boolean
                // returned by isNrSupported.
                nrSupported = (boolean) hwTelephonyMgr.getMethod("isNrSupported").invoke(hwTelephonyMgr.newInstance());
            } catch (NoSuchMethodException e) {
                FingerPrintUtils.logException(e);
            } catch (IllegalAccessException e) {
                FingerPrintUtils.logException(e);
            } catch (InvocationTargetException e) {
                FingerPrintUtils.logException(e);
            } catch (ClassNotFoundException e) {
                FingerPrintUtils.logException(e);
            } catch (InstantiationException e) {
                FingerPrintUtils.logException(e);
            }

            if (nrSupported) {
                RomUtils.nrSupport = 1;
            } else {
                RomUtils.nrSupport = 0;
            }
        }
        return RomUtils.nrSupport == 1;
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name", ""))
                || getBrand().equalsIgnoreCase("xiaomi");
    }


    public static boolean is5GDevice() {
        if (RomUtils.miui5G == -1) {
            // The property is read with default "0" and handed to ShareUtils.toInt with 0 as its
            // default. Any positive result marks the device as 5G, even for a model not in the
            // list below.
            final int prop = ShareUtils.toInt(getSystemProperty("ro.vendor.radio.5g", "0"), 0);
            String model = DeviceDetails.getModel();
            // Models are compared whole, ignoring only case, so a model string with any extra
            // suffix falls through to the property check.
            boolean is5GPhone = "MI 10".equalsIgnoreCase(model) || "MI 10 Pro".equalsIgnoreCase(model)
                    || "Redmi K30 5G".equalsIgnoreCase(model) || "MI9 Pro 5G".equalsIgnoreCase(model) || prop > 0;
            if (is5GPhone) {
                RomUtils.miui5G = 1;
            } else {
                RomUtils.miui5G = 0;
            }
        }
        return RomUtils.miui5G == 1;
    }

    public static boolean isOppo() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom", "")) || getBrand().equalsIgnoreCase("oppo");
    }

    public static boolean isVivo() {
        return !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version", "")) || getBrand().equalsIgnoreCase("vivo");
    }

    public static boolean isVivo5G() {
        if (RomUtils.vivoFiveG == -1) {
            if (RomUtils.vivoFiveG == -1) {
                final String skd05 = getSystemProperty("ro.boot.sdx50m", "");
                final String fiveG = getSystemProperty("persist.radio.vivo.fiveg", "");
                // Either property must equal exactly "1". An unset property reads as the ""
                // default and counts as no.
                boolean vivoFiveG = "1".equals(skd05) || "1".equals(fiveG);
                RomUtils.vivoFiveG = vivoFiveG ? 1 : 0;
            }
            final boolean vivo5GDevice = RomUtils.vivoFiveG == 1;
            if (vivo5GDevice) {
                RomUtils.vivoFiveG = 1;
            } else {
                RomUtils.vivoFiveG = 0;
            }
        }
        return RomUtils.vivoFiveG == 1;
    }

    /**
     * Calls the static SystemProperties.get(key, default) reflectively, passing the class object
     * as the receiver, which a static invoke ignores. Every reflective failure is logged and the
     * caller's defaultValue is returned instead.
     */
    public static String getSystemProperty(String property, String defaultValue) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method method = systemProperties.getMethod("get", new Class[]{String.class, String.class});
            return (String) method.invoke(systemProperties, new Object[]{property, defaultValue});
        } catch (NoSuchMethodException e) {
            FingerPrintUtils.logThrowable(e);
        } catch (IllegalAccessException e2) {
            FingerPrintUtils.logThrowable(e2);
        } catch (InvocationTargetException e3) {
            FingerPrintUtils.logThrowable(e3);
        } catch (ClassNotFoundException cnfe4) {
            FingerPrintUtils.logThrowable(cnfe4);
        } catch (Exception e) {
            FingerPrintUtils.logThrowable(e);
        }
        return defaultValue;
    }
}

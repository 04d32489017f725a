/*
 * Maps the running app variant, as reported by AppVariant, and the static platform field to fixed
 * code strings. Each method checks the package name again on every call. Pad is tested before TV,
 * and the phone code is the default.
 */
package app.identity;

import android.content.Context;
import android.text.TextUtils;

import app.area.AreaConfig;
import app.compat.RouterUtils;

public class DeviceProfile {

    public static String brandName;
    public static int cachedCode = -1;
    public static String regionTag;
    /**
     * Defaults to GPHONE. isPadPlatform, isPlayPlatform and getPlatformName read it, so it has to
     * be set beforehand for them to report anything else.
     */
    public static Platform platform = Platform.GPHONE;

    public static String getProductCode(Context context) {
        if (AppVariant.isPadBuild(context)) {
            return "24";
        }
        if (AppVariant.isTvBuild(context)) {
            return "35";
        }
        return "21";
    }

    public static String getVariantCode(Context context) {
        if (AppVariant.isPadBuild(context)) {
            return "2_21_212";
        }
        if (AppVariant.isTvBuild(context)) {
            return "202_22_222";
        }
        if (AppVariant.isI18nBuild(context)) {
            return "2_22_334";
        }
        return "2_22_222";
    }

    /**
     * When the split gives fewer than three parts, the default phone code's parts are returned, so
     * callers can always index 0 to 2.
     */
    public static String[] getVariantParts(Context context){
        String[] parts = getVariantCode(context).split("_");
        if (parts.length < 3){
            return "2_22_222".split("_");
        }
        return parts;
    }

    @Deprecated
    public static String getLegacyCode(Context context){
        if (AppVariant.isTvBuild(context)) {
            return "2033";
        }
        return "33";
    }

    /**
     * name starts as null, so the early return is never taken. The result depends only on
     * platform: "GPad" for GPAD, otherwise "GPhone", which includes GPLAY.
     */
    public static String getPlatformName(Context context) {
        String name = null;
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        name = isPadPlatform() ? "GPad" : "GPhone";
        return name;
    }

    /**
     * The child package is checked first, then the traditional region, then TV, pad and phone. For
     * example, a pad build in a traditional region gets "03022001010010000000".
     */
    public static String getDeviceCode(Context context) {
        if (AppVariant.childPackage.equals(RouterUtils.getCachedPackageName(context))) {
            return "02023031010000000000";
        } else if (AreaConfig.isTraditionalRegion()) {
            if (AppVariant.isTvBuild(context)) {
                return "02022001020010000000";
            } else if (AppVariant.isPadBuild(context)) {
                return "03022001010010000000";
            } else {
                return "02022001010010000000";
            }
        } else if (AppVariant.isTvBuild(context)) {
            return "02022001020000000000";
        } else {
            if (AppVariant.isPadBuild(context)) {
                return "03022001010000000000";
            } else {
                return "02022001010000000000";
            }
        }
    }

    public static boolean isPadPlatform() {
        return platform == Platform.GPAD;
    }

    public static boolean isPlayPlatform() {
        return platform == Platform.GPLAY;
    }

    public enum Platform {
        GPHONE,
        GPAD,
        GPLAY,
        PPS,
        OTHER
    }


}

/*
 * Classifies the device through two statically cached checks. The HD check returns only the app's
 * pad-build flag. The fold check tries system property, system feature, reflected device-info and
 * build-identity probes in turn until one matches. Each result is computed on the first call and
 * reused, so later calls ignore the context argument.
 */
package mix.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import app.identity.AppVariant;
import app.identity.DeviceProfile;
import log.core.DebugLog2;

import java.lang.reflect.Method;

import org.velreren.context.QyContext;

import tiny.app.base.util.device.FoldDeviceCache;
import tiny.app.base.util.device.info.DeviceInfoHelper;
import fingerprint.core.FingerPrintUtils;

// 判断设备类型

public class DeviceUtil {
    /**
     * Cached answer of isHdDevice; meaningful only once hdChecked is true.
     */
    public static boolean hdDevice;
    public static boolean hdChecked;

    // 是否HD类型设备。
    public static boolean isHdDevice(Context context) {
        // The context falls back to the application context only when null.
        if (!hdChecked) {
            if (context == null)
                context = QyContext.getAppContext();

            // This local value is the only input to the returned and cached result.
            boolean hdDevice = AppVariant.isPadBuild(context);

            // 以下判断结果不参与返回值
            boolean padPlatform = DeviceProfile.isPadPlatform();
            // Negative means not loaded yet. The first call fills the shared cachedCode from
            // FingerPrintUtils with a default of 0.
            if (DeviceProfile.cachedCode < 0)
                DeviceProfile.cachedCode = FingerPrintUtils.getInt(context, "ANDROID_HD_DEVICE", 0);
            boolean check = DeviceProfile.cachedCode == 1,
                    layoutLarge = (context.getResources().getConfiguration().screenLayout
                            & Configuration.SCREENLAYOUT_SIZE_MASK)
                            > Configuration.SCREENLAYOUT_SIZE_LARGE;

            DeviceUtil.hdDevice = hdDevice;

            hdChecked = true;
        }
        return hdDevice;
    }

    // 是否折叠屏类型设备。
    public static boolean isFoldDevice(Context context) {
        // The flag is set before probing, so the probes run at most once per process even if they
        // throw.
        if (!FoldDeviceCache.foldChecked) {
            FoldDeviceCache.foldChecked = true;
            boolean muiltdisplayType = false;
            try {
                @SuppressLint("PrivateApi")
                Class<?> spClass = Class.forName("android.os.SystemProperties");
                Method getMethod = spClass.getDeclaredMethod("get", String.class);
                getMethod.setAccessible(true);
                // A match on this reflected property sets the result directly and skips every
                // other probe.
                muiltdisplayType = "2".equals(getMethod.invoke(null, "persist.sys.muiltdisplay_type"));
            } catch (Exception e) {

            }
            if (muiltdisplayType) {
                FoldDeviceCache.foldDevice = true;
            } else {
                boolean checkResult = false;// 荣耀折叠屏
                try {
                    // Both the null context and any exception give false here.
                    checkResult = "HONOR".equalsIgnoreCase(Build.MANUFACTURER)
                            && context != null && context.getPackageManager() != null
                            && context.getPackageManager().hasSystemFeature("com.hihonor.hardware.sensor.posture");
                } catch (Exception e) {
                }
                if (!checkResult) {
                    // Falls back to exact build-identity matches, ignoring case, when the feature
                    // probe fails.
                    checkResult = "HONOR".equalsIgnoreCase(Build.MANUFACTURER)
                            && "HNMGI".equalsIgnoreCase(Build.DEVICE)
                            && ("DIA-AN00".equalsIgnoreCase(Build.MODEL) || "MGI-AN00".equalsIgnoreCase(Build.MODEL));
                }
                if (!checkResult) {
                    try {
                        @SuppressLint("PrivateApi")
                        Class<?> ftDeviceInfoClazz = Class.forName("android.util.FtDeviceInfo");
                        Method method = ftDeviceInfoClazz.getMethod("getDeviceType");
                        method.setAccessible(true);
                        Object invoke = method.invoke(null);
                        checkResult = "foldable".equals(invoke);
                    } catch (Exception e) {
                    }
                }
                if (!checkResult) {
                    boolean isFoldDisplay4OPPO = false;
                    try {
                        // A null context throws here; the exception is logged and treated as
                        // false.
                        isFoldDisplay4OPPO = context.getPackageManager().hasSystemFeature("oplus.feature.largescreen.land");
                        DebugLog2.debugArgs("FoldDeviceUtil", "isFoldDisplay4OPPO:", isFoldDisplay4OPPO);
                    } catch (Exception e) {
                        FingerPrintUtils.logException(e);
                        isFoldDisplay4OPPO = false;
                    }
                    checkResult = isFoldDisplay4OPPO;
                }
                if (!checkResult) {
                    // check huawei foldable
                    boolean hwFoldableCached = DeviceUtil.isHwFoldableDevice(context);
                    if (hwFoldableCached)
                        checkResult = true;
                }
                FoldDeviceCache.foldDevice = checkResult;
            }
        }
        return FoldDeviceCache.foldDevice;
    }

    // check foldable device of huawei
    private static boolean isHwFoldableDevice(Context context) {
        // Each probe runs only if every earlier one returned false: a system feature first, then
        // the device-info helper, then device names, then two model lists. All matches except the
        // helper also require the manufacturer string.
        boolean foldableDevice = false;

        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)
                && context.getPackageManager().hasSystemFeature("com.huawei.hardware.sensor.posture")) {
            foldableDevice = true;
        }
        // Only logs; it calls the helper an extra time when debug logging is on.
        if (DebugLog2.enabled) {
            DebugLog2.debugArgs("DeviceUtil", "isHwFoldableDevice#first_Result:", foldableDevice, " device_backEnd#result:", DeviceInfoHelper.getInfo().isHwFoldableDevice());
        }
        if (!foldableDevice) {
            foldableDevice = DeviceInfoHelper.getInfo().isHwFoldableDevice();
        }

        if (!foldableDevice) {
            // 按设备名判断
            boolean device_RLI_RHA = "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)
                    && ("HWTAH".equalsIgnoreCase(Build.DEVICE) || "HWTAH-C".equalsIgnoreCase(Build.DEVICE) || "unknownRLI".equalsIgnoreCase(Build.DEVICE) || "unknownRHA".equalsIgnoreCase(Build.DEVICE));
            foldableDevice = device_RLI_RHA;
        }

        if (!foldableDevice) {
            // 按型号判断
            boolean six_models_by_Model = "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)
                    && (("TAH-AN00".equalsIgnoreCase(Build.MODEL)
                    || "TAH-N29".equalsIgnoreCase(Build.MODEL)
                    || "TAH-AN00m".equalsIgnoreCase(Build.MODEL)
                    || "TAH-N29m".equalsIgnoreCase(Build.MODEL)

                    || "RLI-AN00".equalsIgnoreCase(Build.MODEL)
                    || "RLI-N29".equalsIgnoreCase(Build.MODEL)
                    || "RHA-AN00m".equalsIgnoreCase(Build.MODEL)
                    || "RHA-N29m".equalsIgnoreCase(Build.MODEL)));
            foldableDevice = six_models_by_Model;
        }

        if (!foldableDevice) {
            boolean mate_x2_device = "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)
                    && (("TXL-AN00".equalsIgnoreCase(Build.MODEL)
                    || "TET-AN00".equalsIgnoreCase(Build.MODEL)
                    || "TXL-NX9".equalsIgnoreCase(Build.MODEL)
                    || "TET-NX9".equalsIgnoreCase(Build.MODEL)
                    || "TET-AL00".equalsIgnoreCase(Build.MODEL)
                    || "TET-AN10".equalsIgnoreCase(Build.MODEL)));
            foldableDevice = mate_x2_device;
        }
        // Unlike isFoldDevice, this result is not cached and is recomputed on each call.
        return foldableDevice;
    }

}

/*
 * Gates reads of device identifiers and network data behind the privacy switch in ShareUtils. When
 * the switch allows reads for a context, values come straight from DeviceIdentifiers; otherwise
 * they are fetched by path from QiyiApiProvider. Most getters first reject a null context,
 * returning "" (or -1 for network types), and call registerObserver. In a process without
 * permission, registerObserver attaches one shared ContentObserver to the provider URI of each of
 * 25 paths. The process name lookup is cached in a static field after the first non-empty result.
 */
package privacy.api;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velreren.baselib.privacy.provider.QiyiApiProvider;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import base.lib.core.privacy.reflect.Reflector;
import share.util.ShareUtils;
import log.core.DebugLog2;
import report.crash.core.util.ExceptionUtils;

/**
 * Privacy基础API接口(支持多进程)
 */
public class PrivacyApi {
    /**
     * Shared observer registered on every provider path; its onChange only calls the base class.
     */
    public static ContentObserver contentObserver;
    /**
     * Set only when all 25 registrations succeed, so later calls skip registering; if any
     * registration fails it stays false and the next read tries all 25 again.
     */
    public static volatile boolean otherProcessRegistered;
    /**
     * Cache for getCurrentProcessName; an empty value counts as not yet cached.
     */
    public static volatile String processName;
    /**
     * Values that PrivacyHelper treats as no usable MAC, the same as an empty string.
     */
    public static final List<String> placeholderMacs = new ArrayList<>();

    static {
        placeholderMacs.add("02:00:00:00:00:00");
        placeholderMacs.add("00:00:00:00:00:00");
        placeholderMacs.add("0");
        new CopyOnWriteArraySet<>();
    }

    /**
     * The provider is stored in ShareUtils, where isPolicyEnabled reads it back.
     */
    public static void setPolicy(NetworkInfoProvider provider) {
        ShareUtils.privacyPolicy = provider;
    }

    public static boolean isPolicyEnabled() {
        NetworkInfoProvider policy = ShareUtils.privacyPolicy;
        // With no provider set, the policy counts as enabled.
        return policy != null ? policy.isEnabled() : true;
    }

    public static String getPhAndId(Context context) {
        if (!checkContext(context)) {
            return "";
        }
        // Called on the allowed path too; registerObserver returns early there.
        registerObserver(context);
        // When allowed, the value is read directly; otherwise it is asked of QiyiApiProvider by
        // the same path that registerObserver watches.
        if (ShareUtils.isPrivacyAllowed(context)) {
            return DeviceIdentifiers.getAndroidId(context);
        }
        return QiyiApiProvider.obtainValue(context, "string/getPhAndId");
    }

    public static String getPhDevId(Context context) {
        if (!checkContext(context)) {
            return "";
        }
        registerObserver(context);
        if (ShareUtils.isPrivacyAllowed(context)) {
            return DeviceIdentifiers.getDeviceId(context);
        }
        return QiyiApiProvider.obtainValue(context, "string/getPhDevId");
    }

    public static int getPhNetType(Context context) {
        // -1 is returned only for a null context. On the provider path an empty or non-numeric
        // reply gives 0; for example "abc" makes parseInt throw, and the 0 set before the parse is
        // returned.
        int type = -1;
        if (checkContext(context)) {
            registerObserver(context);
            if (ShareUtils.isPrivacyAllowed(context)) {
                type = DeviceIdentifiers.getNetworkType(context);
            } else {
                String ret = QiyiApiProvider.obtainValue(context, "string/getPhNetType");
                type = 0;
                try {
                    if (!TextUtils.isEmpty(ret)) {
                        type = Integer.parseInt(ret);
                    }
                } catch (Exception e) {
                    ExceptionUtils.printStackTrace(e);
                }
            }
        }
        return type;
    }

    /**
     * The phone's data network type (TelephonyManager.NETWORK_TYPE_*): 0 (unknown) when the
     * privacy policy does not allow the read or the phone won't tell, -1 for a null context.
     */
    public static int getNetType(Context context) {
        if (!isAllowedToRead(context)) {
            return -1;
        }
        recordRead(context);
        // Unlike the other getters there is no provider lookup here: a disallowed read just yields
        // 0.
        if (!ShareUtils.isPrivacyAllowed(context)) {
            return 0;
        }
        try {
            android.telephony.TelephonyManager manager =
                    (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getNetworkType may throw SecurityException without the phone-state permission, so
            // that case also maps to 0.
            return manager == null ? 0 : manager.getNetworkType();
        } catch (SecurityException e) {
            return 0;
        }
    }

    /** Whether a read of device data may start: the context is usable. */
    public static boolean isAllowedToRead(Context context) {
        return checkContext(context);
    }

    /** Notes a read of device data: the privacy switch is watched from then on. */
    public static void recordRead(Context context) {
        registerObserver(context);
    }

    public static String getPhSubId(Context context) {
        if (!checkContext(context)) {
            return "";
        }
        registerObserver(context);
        if (ShareUtils.isPrivacyAllowed(context)) {
            return DeviceIdentifiers.getImsi(context);
        }
        return QiyiApiProvider.obtainValue(context, "string/getPhSubId");
    }

    public static String getWifiMac(Context context) {
        if (!checkContext(context)) {
            return "";
        }
        registerObserver(context);
        if (ShareUtils.isPrivacyAllowed(context)) {
            return DeviceIdentifiers.getWifiMac(context);
        }
        return QiyiApiProvider.obtainValue(context, "string/getPhWifiMac");
    }

    public static boolean isMiniMode(Context context) {
        // Mode 0 is MODE_PRIVATE, and a missing key means the mode is off. There is no null check
        // here, so the context must be non-null.
        return context.getSharedPreferences("qy_private_policy", 0).getBoolean("key_app_mini_mode", false);
    }

    /**
     * Does nothing when the context is null, when ShareUtils allows reads for it, or once
     * registration has completed. Otherwise it watches every provider path from this process.
     */
    public static void registerObserver(Context contctx) {
        if (contctx == null) {
            DebugLog2.error("PrivacyApi", "registerContentObserver context is NULL");
        } else if (ShareUtils.isPrivacyAllowed(contctx)) {
            DebugLog2.verbose("PrivacyApi", "main process or observer already registered");
        } else if (otherProcessRegistered) {
            DebugLog2.warn("PrivacyApi", "has register for other process");
        } else {
            // One entry per provider path; both the loop bound and the success count of 25 depend
            // on this array's length.
            String[] paths = new String[]{"string/getPhDevId", "string/getDeviceIdIndex", "string/getPhDevSoftwareVersion", "string/getPhMac", "string/getPhWhiteMac", "string/getPhIme", "string/getPhImeIndex", "string/getPhLineNum", "string/getPhMei", "string/getPhMeiIndex", "string/getPhNetType", "string/getPhSimSerialNum", "string/getPhSubId", "string/getPhSubIdIndex", "string/getPhVoiceMailNum", "string/getPhWifiMac", "string/getPhAndId", "string/getPhGps", "string/getPhBdGps", "pmclip/getPhPmClip", "pmdes/getPhPmDes", "inspkg/getPhInsPkg", "insali/getPhInsAli", "string/getSSID", "string/getBSSID"};
            contentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    super.onChange(selfChange, uri);
                }
            };
            ContentResolver resolver = contctx.getContentResolver();
            DebugLog2.verbose("PrivacyApi", "register content observer for other process");
            int observerPos = 0;
            for (int i = 0; i < 25; i++) {
                Uri uri = QiyiApiProvider.buildUri(contctx, paths[i]);
                // A null resolver skips every registration, leaving the count below 25.
                if (resolver != null) {
                    try {
                        resolver.registerContentObserver(uri, false, contentObserver);
                        observerPos++;
                    } catch (SecurityException e) {
                        ExceptionUtils.printStackTrace(e);
                    } catch (RuntimeException e2) {
                        ExceptionUtils.printStackTrace(e2);
                    }
                }
            }
            // Only 25 successes out of 25 mark the process as registered; each failed path is
            // logged and skipped.
            if (observerPos == 25) {
                otherProcessRegistered = true;
                DebugLog2.infoArgs("PrivacyApi", "register Done");
            }
        }
    }

    /**
     * Any non-null context passes; null is logged and rejected.
     */
    public static boolean checkContext(Context context) {
        if (context != null) {
            return true;
        }
        DebugLog2.error("PrivacyApi", "check Context is NULL!");
        return false;
    }

    public static String getWhiteMac(Context context, String interfaceName) throws SocketException {
        // An empty interface name yields "" without registering the observer.
        if (checkContext(context) && !TextUtils.isEmpty(interfaceName)) {
            registerObserver(context);
            if (ShareUtils.isPrivacyAllowed(context)) {
                return DeviceIdentifiers.getMacAddress(interfaceName);
            }
            // The interface name travels as a query parameter, for example
            // string/getPhWhiteMac?interfaceName=wlan0.
            return QiyiApiProvider.obtainValue(context, "string/getPhWhiteMac?interfaceName=" + interfaceName);
        }
        return "";
    }

    public static String getCurrentProcessName(Context context) {
        // A non-empty cached name is returned at once; an empty one is looked up again.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        String name;
        // API 28 provides Application.getProcessName. Older versions try reflection, then /proc,
        // then the running-process list, each only when the step before gave nothing.
        if (Build.VERSION.SDK_INT >= 28) {
            name = Application.getProcessName();
            DebugLog2.infoArgs("PrivacyApi", "getCurrentProcessName#Application.getProcessName:", name);
        } else {
            // read the process name from ActivityThread's bound application via reflection
            name = null;
            try {
                Class<?> activityThreadClass;
                try {
                    activityThreadClass = Class.forName("android.app.ActivityThread");
                } catch (Exception e) {
                    // A missing class is wrapped in the same exception the Reflector calls throw,
                    // so one catch covers every reflection failure.
                    throw new Reflector.ReflectException(e);
                }
                Object activityThread = new Reflector(activityThreadClass).get("sCurrentActivityThread");
                Object boundApplication = new Reflector(activityThread).get("mBoundApplication");
                Object value = new Reflector(boundApplication).get("processName");
                if (value instanceof String) {
                    name = (String) value;
                }
            } catch (Reflector.ReflectException e) {
                ExceptionUtils.printStackTrace(e);
            }
            if (!TextUtils.isEmpty(name)) {
                DebugLog2.infoArgs("PrivacyApi", "getCurrentProcessName#getProcessNameFromBoundApplication:", name);
            } else {
                String cmdline = null;
                FileReader fileReader = null;
                BufferedReader reader = null;
                try {
                    // For pid 1234 the path is /proc/1234/cmdline. trim also strips the NUL that
                    // ends the name, since it removes characters up to U+0020.
                    fileReader = new FileReader(String.format("/proc/%d/cmdline",
                            Integer.valueOf(android.os.Process.myPid())));
                    reader = new BufferedReader(fileReader);
                    cmdline = reader.readLine().trim();
                } catch (IOException e) {
                    ExceptionUtils.printStackTrace(e);
                } finally {
                    // Closed in finally whether or not the read succeeded.
                    ShareUtils.closeQuietly(reader);
                    ShareUtils.closeQuietly(fileReader);
                }
                DebugLog2.infoArgs("PrivacyApi", "getCurrentProcessName#cmdline:", cmdline);
                if (!TextUtils.isEmpty(cmdline)) {
                    name = cmdline;
                } else {
                    // Starts as "", so a failed lookup caches an empty name, which the next call
                    // retries.
                    name = "";
                    int myPid = android.os.Process.myPid();
                    ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                    if (activityManager != null) {
                        try {
                            if (activityManager.getRunningAppProcesses() != null) {
                                for (ActivityManager.RunningAppProcessInfo info
                                        : new ArrayList<>(activityManager.getRunningAppProcesses())) {
                                    if (info != null && info.pid == myPid) {
                                        DebugLog2.infoArgs("PrivacyApi",
                                                "getCurrentProcessName#getRunningAppProcesses:", info.processName);
                                        name = info.processName;
                                        break;
                                    }
                                }
                            }
                        } catch (NullPointerException e) {
                            ExceptionUtils.printStackTrace(e);
                        } catch (RuntimeException e) {
                            ExceptionUtils.printStackTrace(e);
                        }
                    }
                }
            }
        }
        processName = name;
        return processName;
    }

    /**
     * Returns "" for any context and key.
     */
    public static String getFallbackString(Context context, String key) {
        return "";
    }

    /**
     * Fixed to true, independent of any policy provider.
     */
    public static boolean isAlwaysEnabled() {
        return true;
    }

    /**
     * Returns "" for any context.
     */
    public static String getFallbackId(Context context) {
        return "";
    }
}

package com.iqiyi.hcim.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.core.im.HCSDK;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/** Small device, network and string helpers of the IM SDK. */
public final class HCTools {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern IPV4_IN_TEXT = Pattern.compile("\\b(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\b");
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private HCTools() {
    }

    /** Sleeps, giving up quietly (with the interrupt flag kept) when interrupted. */
    public static void sleep(long duration, TimeUnit unit) {
        try {
            unit.sleep(duration);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static boolean isIpAddress(String host) {
        return host != null && IPV4.matcher(host).matches();
    }

    /** Masks the last two parts of every IPv4 address in a log text. */
    public static String replaceIp(String text) {
        if (text == null) {
            return null;
        }
        return IPV4_IN_TEXT.matcher(text).replaceAll("$1.$2.*.*");
    }

    /** 0: no network, 1: Wi-Fi, 2: mobile data, 3: another connected network. */
    public static int getNetworkStatus(Context context) {
        if (context == null) {
            return 0;
        }
        return getNetworkStatus((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    public static int getNetworkStatus(ConnectivityManager manager) {
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            default:
                return 3;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        return getNetworkStatus(context) != 0;
    }

    public static boolean isWifiNetwork(Context context) {
        return getNetworkStatus(context) == 1;
    }

    /** The Wi-Fi IPv4 address in dotted form, or "" when there is none. */
    public static String getIp(Context context) {
        if (context == null) {
            return "";
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi == null || wifi.getConnectionInfo() == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        if (ip == 0) {
            return "";
        }
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }

    public static boolean isRunningForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The part of this process's name after ':' (with the ':'), or "" for the main process. */
    public static String getApplicationSuffix(Context context) {
        String processName = HCSDK.INSTANCE.sdkProcessName;
        if (TextUtils.isEmpty(processName) && context != null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.pid == Process.myPid()) {
                        processName = process.processName;
                    }
                }
            }
        }
        int colon = processName == null ? -1 : processName.indexOf(':');
        return colon < 0 ? "" : processName.substring(colon);
    }

    /** The auth type sent with HTTP messages: the configured SASL type's place from 1, 1 (atoken) when unset. */
    public static Integer getAuthTypeParam() {
        Connector.SaslType type = HCSDK.INSTANCE.getConfig() == null ? null : HCSDK.INSTANCE.getConfig().getAuthType();
        return type == null ? 1 : type.ordinal() + 1;
    }

    /** "Class.method:line " of where the throwable was thrown, for short error logs. */
    public static String codeLocation(Throwable throwable) {
        StackTraceElement[] trace = throwable == null ? null : throwable.getStackTrace();
        if (trace == null || trace.length == 0) {
            return "";
        }
        StackTraceElement top = trace[0];
        return top.getClassName() + "." + top.getMethodName() + ":" + top.getLineNumber() + " ";
    }

    public static byte[] mergeByteArray(byte[] first, byte[] second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        byte[] merged = new byte[first.length + second.length];
        System.arraycopy(first, 0, merged, 0, first.length);
        System.arraycopy(second, 0, merged, first.length, second.length);
        return merged;
    }

    public static String toString(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
        }
        return sb.toString();
    }

    /** A message id unique to this device, session, content and moment: md5 of them, in hex. */
    public static String genMsgId(Context context, String to, String body) {
        String seed = (context == null ? "" : context.getPackageName()) + '|' + to + '|' + body + '|'
                + System.nanoTime() + '|' + RANDOM.nextLong();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(seed.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return Long.toHexString(RANDOM.nextLong()) + Long.toHexString(System.nanoTime());
        }
    }

    /** Logs each permission the app does not hold (push types need them to work). */
    public static void checkPermissions(Context context, String[] permissions) {
        if (context == null || permissions == null) {
            return;
        }
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                L.w("HCTools checkPermissions, missing: " + permission);
            }
        }
    }

    /** Logs each manifest meta-data key that is missing. */
    public static void checkMetaData(Context context, String[] keys) {
        if (context == null || keys == null) {
            return;
        }
        Bundle metaData = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            L.w(e);
        }
        for (String key : keys) {
            if (metaData == null || !metaData.containsKey(key)) {
                L.w("HCTools checkMetaData, missing: " + key);
            }
        }
    }

    /** Logs each broadcast action that no receiver of this app handles. */
    public static void checkReceivers(Context context, String[] actions) {
        if (context == null || actions == null) {
            return;
        }
        for (String action : actions) {
            Intent intent = new Intent(action).setPackage(context.getPackageName());
            List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
            if (receivers == null || receivers.isEmpty()) {
                L.w("HCTools checkReceivers, no receiver for: " + action);
            }
        }
    }
}

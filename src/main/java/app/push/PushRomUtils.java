/*
 * Detects ROM features used when choosing a push channel. isMiuiRom returns a cached true from
 * shared preferences at once. Otherwise it reads three build properties from the system build.prop
 * file, or runs getprop when that read throws IOException, and caches the answer. isHmsSupported
 * reads a version property by reflection on SystemProperties. When that version is at least 5.1,
 * it also requires a specific installed package's versionName to be at least 3.0.
 */
package app.push;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import app.login.finger.FingerLoginHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public class PushRomUtils {
    public static boolean isMiuiRom(Context context) {
        // Only a cached true short-circuits. A cached false falls through, so detection runs again
        // and rewrites the cache.
        if (FingerLoginHelper.getSharedPreferences(context).contains("KEY_SHOW_USE_MIUI_PUSH") && FingerLoginHelper.getSharedPreferences(context).getBoolean("KEY_SHOW_USE_MIUI_PUSH", false)) {
            return true;
        }
        Properties properties = new Properties();
        FileInputStream fileInputStream = null;
        boolean z = false;
        try {
            fileInputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            properties.load(fileInputStream);
            // Any one of the three properties being present makes the result true; z stays false
            // only when all three are absent.
            if (!(properties.getProperty("ro.miui.ui.version.code", null) == null && properties.getProperty("ro.miui.ui.version.name", null) == null && properties.getProperty("ro.miui.internal.storage", null) == null)) {
                z = true;
            }
            // The answer is cached only after a successful read. The getprop path below caches
            // too, but an exception there leaves the cache unwritten.
            FingerLoginHelper.getSharedPreferences(context).edit().putBoolean("KEY_SHOW_USE_MIUI_PUSH", z).commit();
        } catch (IOException unused) {
            // build.prop is unreadable, so ask the system property service instead
            Process exec = null;
            BufferedReader bufferedReader = null;
            try {
                exec = Runtime.getRuntime().exec("getprop ro.miui.ui.version.code");
                bufferedReader = new BufferedReader(new InputStreamReader(exec.getInputStream()));
                String readLine = bufferedReader.readLine();
                // A null or empty first line from getprop counts as absent.
                if (readLine == null || readLine.length() <= 0) {
                    Log.e("PushSdkUtils", "miui.ui.version.code is null");
                } else {
                    Log.i("PushSdkUtils", "miui.ui.version.code:" + readLine);
                    z = true;
                }
                FingerLoginHelper.getSharedPreferences(context).edit().putBoolean("KEY_SHOW_USE_MIUI_PUSH", z).commit();
            } catch (Exception e2) {
                Log.e("PushSdkUtils", "error occurs!");
                e2.printStackTrace();
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
                // The process is destroyed in finally, whether or not reading succeeded.
                if (exec != null) {
                    exec.destroy();
                }
            }
        } catch (Throwable th) {
            // any other failure keeps the result found so far
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // z stays false on every path that found nothing or failed, so a failure reads as false.
        return z;
    }

    public static boolean isHmsSupported(Context context) {
        // f starts at -1 so that an empty or unreadable version fails the 5.1 check. A value
        // containing EmotionUI sets it to 0 before parsing.
        float f = -1.0f;
        String str;
        float f2 = 0.0f;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            String str2 = (String) cls.getDeclaredMethod("get", String.class).invoke(cls, "ro.build.version.emui");
            Log.i("PushSdkUtils", "get EMUI version is:" + str2);
            if (!TextUtils.isEmpty(str2)) {
                if (str2.contains("EmotionUI")) {
                    f = 0.0f;
                }
                // Only digits and dots are kept, and only the first two components are used. For
                // example, "v10.1.0" becomes "10.1.0" and then 10.1f, which passes the 5.1 check;
                // a value with no digits leaves f unchanged.
                String replaceAll = str2.replaceAll("[^.\\d]", "");
                if (replaceAll != null && replaceAll.length() > 0) {
                    String[] split = replaceAll.split("\\.");
                    if (split != null && split.length > 0) {
                        if (split.length == 1) {
                            f = Float.parseFloat(split[0]);
                        } else {
                            f = Float.parseFloat(split[0] + "." + split[1]);
                        }
                    }
                }
            }
        } catch (ClassNotFoundException unused) {
            // Each reflection or parse failure is only logged and leaves f at its last value.
            Log.e("PushSdkUtils", " getEmuiVersion wrong, ClassNotFoundException");
        } catch (LinkageError unused2) {
            Log.e("PushSdkUtils", " getEmuiVersion wrong, LinkageError");
        } catch (NoSuchMethodException unused3) {
            Log.e("PushSdkUtils", " getEmuiVersion wrong, NoSuchMethodException");
        } catch (NullPointerException unused4) {
            Log.e("PushSdkUtils", " getEmuiVersion wrong, NullPointerException");
        } catch (NumberFormatException unused5) {
            Log.e("PushSdkUtils", " getEmuiVersion wrong, NumberFormatException");
        } catch (Exception unused6) {
            Log.e("PushSdkUtils", " getEmuiVersion wrong");
        }
        // Below 5.1 the method returns false without querying the package manager.
        if (f >= 5.1f) {
            try {
                // A missing package or a runtime error in the lookup leaves the version empty, so
                // f2 stays 0 and the result is false.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
                if (packageInfo != null) {
                    str = packageInfo.versionName;
                } else {
                    str = "";
                }
            } catch (PackageManager.NameNotFoundException | RuntimeException unused7) {
                str = "";
            }
            Log.i("PushSdkUtils", "get HMS version is:" + str);
            if (!TextUtils.isEmpty(str)) {
                String replaceAll2 = str.replaceAll("[^.\\d]", "");
                Log.i("PushSdkUtils", "v is: " + replaceAll2);
                if (replaceAll2 != null && replaceAll2.length() > 0) {
                    String[] split2 = replaceAll2.split("\\.");
                    if (split2 != null && split2.length > 0) {
                        if (split2.length == 1) {
                            f2 = Float.parseFloat(split2[0]);
                        } else {
                            f2 = Float.parseFloat(split2[0] + "." + split2[1]);
                        }
                    }
                }
            }
            Log.i("PushSdkUtils", "get hmsVersion result is :" + f2);
            if (f2 >= 3.0f) {
                return true;
            }
        }
        return false;
    }
}

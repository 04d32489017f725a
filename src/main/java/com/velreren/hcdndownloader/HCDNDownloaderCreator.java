/*
 * Java front end to a native downloader library. loadCube loads the shared library from a file
 * path once per process. Each public wrapper calls its native counterpart only when the library's
 * interface version is 2.3 or above, and otherwise returns a fixed fallback (null, false, an empty
 * string or -1). The interface version comes from getInterfaceVersion, which queries native code,
 * so the library must be loaded before any wrapper or version query runs. compareVersion performs
 * the dotted-number comparison behind every gate.
 */
package com.velreren.hcdndownloader;

import android.util.Log;

import java.io.File;

public class HCDNDownloaderCreator {
    /**
     * Set only after System.load returns, so a load that throws leaves it false and can be
     * retried.
     */
    public static boolean cubeLoaded;

    public HCDNDownloaderCreator() {
    }

    /**
     * Synchronized on the class so two threads cannot both pass the flag check and load twice. A
     * null or empty path throws NullPointerException. A missing file throws UnsatisfiedLinkError
     * before the flag is checked, so a bad path still fails even after a successful earlier load.
     */
    public static synchronized void loadCube(String filename) {
        Log.e("HCDNDownloaderCreator", "SystemLoadCube, isCubeLoaded: " + cubeLoaded);
        if (filename != null && !filename.isEmpty()) {
            if (!(new File(filename)).exists()) {
                throw new UnsatisfiedLinkError();
            } else {
                Log.e("HCDNDownloaderCreator", "SystemLoadCube, filename: " + filename);
                if (!cubeLoaded) {
                    System.load(filename);
                    cubeLoaded = true;
                }
            }
        } else {
            throw new NullPointerException();
        }
    }

    public static void setCubeParam(String key, String value) {
        String version = getInterfaceVersion();
        // Below interface 2.3 this does nothing and reports nothing to the caller.
        if (compareVersion(version, "2.3") >= 0) {
            SetCubeParamNative(key, value);
        }

    }

    private native HCDNDownloaderTask CreateNormalTaskNative(String taskName, String url, String savePath, String fileName, String cookie, String header, boolean autoUpdate);

    private native HCDNDownloaderTask CreateTaskByUrlNative(String url, String cookie, String header, String savePath, String fileName, String version);

    private native HCDNDownloaderTask CreateTaskNative(String taskName, String url, String savePath, String fileName, String cookie, String header, String tvid, String vid, boolean autoUpdate);

    private native HCDNDownloaderTask CreateTaskWithADNative(String taskName, String url, String savePath, String fileName, String cookie, String header, String tvid, String vid, boolean adCall, int p1High, int p1Low, int p2High, boolean autoUpdate, boolean startNow, int timeout500ms, int timeout12s, int timeout2s);

    private native boolean DestroryTaskNative(HCDNDownloaderTask task);

    private native boolean DestroyHCDNDownloaderCreatorNative();

    public static native String GetInterfaceVersionNative();

    private native String GetParamNative(String param);

    public static native String GetVersion();

    private native boolean InitCubeCreatorNative(int p_2_high, int p_2_low, int p_1_high, String tvid, String userId, String cubeDir, String imei, String appName, String appVersion);

    private native boolean InitHCDNDownloaderCreatorNative(int p_2_high, int p_2_low, int p_1_high, String tvid, String userId, String cubeDir);

    public static native void SetCubeParamNative(String key, String value);

    private native int SetParamNative(String param, String value);

    private native boolean StartCubeNative();

    private native boolean StopCubeNative();

    public HCDNDownloaderTask createTaskByUrl(String url, String cookie, String header, String savePath, String fileName, String version) {
        // Callers must handle null, which comes back whenever the interface version is below 2.3.
        return compareVersion(getInterfaceVersion(), "2.3") >= 0 ? this.CreateTaskByUrlNative(url, cookie, header, savePath, fileName, version) : null;
    }

    public boolean destroyTask(HCDNDownloaderTask task) {
        return compareVersion(getInterfaceVersion(), "2.3") >= 0 ? this.DestroryTaskNative(task) : false;
    }

    public boolean initCubeCreator(int p_2_high, int p_2_low, int p_1_high, String tvid, String userId, String cubeDir, String imei, String appName, String appVersion) {
        String version = getInterfaceVersion();
        Log.e("HCDNDownloaderCreator", "version:" + version);
        return compareVersion(version, "2.3") >= 0 ? this.InitCubeCreatorNative(p_2_high, p_2_low, p_1_high, tvid, userId, cubeDir, imei, appName, appVersion) : false;
    }

    // Compares dotted numeric versions part by part, only over the parts both have.
    public static int compareVersion(String v1, String v2) {
        int comp = 0;
        // split takes a regular expression, which is why the dot is escaped.
        String[] s1 = v1.split("\\.");
        String[] s2 = v2.split("\\.");
        int len = Math.min(s1.length, s2.length);
        int i = 0;

        while (i < len) {
            // The result is the raw difference of the first unequal part, not just -1, 0 or 1. For
            // example, "2.10" against "2.3" gives 10 - 3 = 7. A part that isn't a number makes
            // parseInt throw NumberFormatException.
            int diff = Integer.parseInt(s1[i]) - Integer.parseInt(s2[i]);
            if (diff != 0) {
                comp = diff;
                break;
            } else {
                ++i;
            }
        }

        // Extra trailing parts are never compared, so "2.3.1" against "2.3" returns 0.
        return comp;
    }

    public String getParam(String param) {
        return compareVersion(getInterfaceVersion(), "2.3") >= 0 ? this.GetParamNative(param) : "";
    }

    public int setParam(String param, String value) {
        return compareVersion(getInterfaceVersion(), "2.3") >= 0 ? this.SetParamNative(param, value) : -1;
    }

    // Cube builds up to 10.1.1.41 are treated as interface version 2.0.
    public static String getInterfaceVersion() {
        return compareVersion(GetVersion(), "10.1.1.41") > 0 ? GetInterfaceVersionNative() : "2.0";
    }
}

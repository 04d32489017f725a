/*
 * Loads a native library through SoLoader and, if that throws anything, logs the error and retries
 * with System.loadLibrary. A second failure is only printed and logged, so callers never get an
 * exception and cannot tell whether loading worked.
 */
package com.facebook.wrapper;

import com.facebook.common.logging.FLog;
import com.facebook.soloader.SoLoader;

public class SoLoaderWrapper {
    public static final String TAG = "SoLoaderWrapper";

    public static void loadLibrary(String str) {
        try {
            SoLoader.loadLibrary(str);
        } catch (Throwable th) {
            FLog.e(TAG, "SoLoaderWrapper.loadLibrary(" + "SoLoader" + ") Error, use " + "System.loadLibrary" + " as workaround, " + th.getClass().getName() + " : " + th.getMessage() + " libraryName = " + str);
            try {
                System.loadLibrary(str);
            } catch (Throwable th2) {
                th2.printStackTrace();
                FLog.e(TAG, "SoLoaderWrapper.loadLibrary(" + "System" + ") Error, " + th2.getClass().getName() + " : " + th2.getMessage() + " libraryName = " + str);
            }
        }
    }
}

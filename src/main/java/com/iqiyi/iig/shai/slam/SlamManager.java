/*
 * Loads the native library behind the SDK once per process and forwards lifecycle, cache and
 * tracker calls to one SDK instance. The static initialized flag is shared by all instances.
 * initEvvivoSo sets it, and while it is false, checkEnv at the top of each guarded instance method
 * retries loading the bundled library. An instance built while loading fails keeps a null SDK, so
 * its forwarding methods do nothing and its getters return null or false, even if a later load
 * succeeds.
 */
package com.iqiyi.iig.shai.slam;

import android.content.Context;
import android.util.Log;

import com.evvivo.NativeStartupConfiguration;
import com.evvivo.EvvivoSDK;
import com.evvivo.camera.CameraManager;
import com.evvivo.common.permission.PermissionManager;
import com.evvivo.common.plugins.PluginManager;
import com.evvivo.common.util.SDKBuildInformation;
import com.evvivo.common.util.Vector3;
import com.evvivo.rendering.ExternalRendering;
import com.evvivo.tracker.InstantTracker;
import com.evvivo.tracker.InstantTrackerConfiguration;
import com.evvivo.tracker.InstantTrackerListener;
import com.evvivo.tracker.InstantTrackingState;
import com.evvivo.tracker.IsPlatformAssistedTrackingAvailableCallback;
import com.evvivo.tracker.SmartAvailability;
import com.evvivo.tracker.TrackerManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps EvvivoSDK. Every instance method first calls checkEnv, and if the native library cannot
 * be loaded it does nothing or returns null or false.
 */
public class SlamManager {
    public EvvivoSDK evvivoSDK;
    /**
     * Process-wide. It is set true only after a load fully succeeds and reset to false after any
     * failed attempt, so a later call can try again.
     */
    public static boolean initialized = false;

    // libPath is either empty (load the bundled library) or a JSON object with a "files" array of so paths
    public static int initEvvivoSo(String libPath) {
        Log.d("QYAR", "initEvvivoSo initLibrary: " + libPath);
        // Returns 0 for success and 1 for failure. Once a load has succeeded, every later call
        // returns 0 without reloading, whatever libPath says.
        if (initialized) {
            Log.e("QYAR", "initEvvivoSo has init libraray");
            return 0;
        }
        if (libPath == null || libPath.isEmpty()) {
            try {
                System.loadLibrary("evvivo");
                initialized = true;
                Log.d("QYAR", "initEvvivoSo initLibrary succeed with loadLibrary");
                return 0;
            } catch (Throwable e) {
                e.printStackTrace();
                Log.e("QYAR", "initEvvivoSo initLibrary false");
                initialized = false;
                return 1;
            }
        }
        // Each entry in "files" is loaded in array order with System.load. An entry without "path"
        // is skipped, and "name" only feeds the log line. Malformed JSON, a missing "files" key or
        // a failed load lands in the catch; libraries loaded before the failure stay loaded even
        // though initialized is reset.
        try {
            JSONObject jsonObject = new JSONObject(libPath);
            JSONArray soFiles = jsonObject.getJSONArray("files");
            //依次加载so
            for (int i = 0; i < soFiles.length(); i++) {
                JSONObject file = soFiles.getJSONObject(i);
                if (file.has("path") && file.has("name")) {
                    Log.i("QYAR", "Try load " + file.getString("name") + ": " + file.getString("path"));
                }
                if (file.has("path")) {
                    System.load(file.getString("path"));
                }
            }
            initialized = true;
            Log.d("QYAR", "initEvvivoSo initLibrary succeed");
            return 0;
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("QYAR", " initEvvivoSo initLibrary false");
            initialized = false;
            return 1;
        }
    }


    public InstantTracker instantTracker;
    public InstantTrackingState currentTrackingState;
    public SlamManager(ExternalRendering externalRendering) {
        // If the library cannot be loaded, evvivoSDK and currentTrackingState stay null, and the
        // null checks in the other methods rely on that.
        if (!checkEnv()) {
            return;
        }
        this.evvivoSDK = new EvvivoSDK(externalRendering);
        // New instances start in the Initializing state, and nothing in this class changes
        // currentTrackingState afterwards.
        currentTrackingState = InstantTrackingState.Initializing;
    }

    /**
     * These static delegates bypass checkEnv, so they do not trigger a library load first.
     */
    public static SDKBuildInformation getSDKBuildInformation() {
        return EvvivoSDK.getSDKBuildInformation();
    }


    public static PermissionManager getPermissionManager() {
        return EvvivoSDK.getPermissionManager();
    }

    public static String getSDKVersion() {
        return EvvivoSDK.getSDKVersion();
    }


    public boolean checkEnv() {
        // Short-circuits, so the bundled library is tried only while no earlier load has
        // succeeded. After a failed custom load, each guarded call attempts the bundled library
        // again.
        if (!initialized && initEvvivoSo("") != 0) {
            return false;
        }
        return true;
    }

    public void clearCache() {
        if (!checkEnv()) {
            return;
        }
        if (this.evvivoSDK != null) {
            this.evvivoSDK.clearCache();
        }
    }
    public void onCreate(Context context, Context context2, NativeStartupConfiguration nativeStartupConfiguration) {
        if (!checkEnv()) {
            return;
        }
        if (this.evvivoSDK != null) {
            this.evvivoSDK.onCreate(context, context2, nativeStartupConfiguration);
        }
    }

    public void onResume() {
        if (!checkEnv()) {
            return;
        }
        if (this.evvivoSDK != null) {
            this.evvivoSDK.onResume();
        }
    }

    public void onPause() {
        if (!checkEnv()) {
            return;
        }
        if (this.evvivoSDK != null) {
            this.evvivoSDK.onPause();
        }
    }

    public void onDestroy() {
        if (!checkEnv()) {
            return;
        }
        if (this.evvivoSDK != null) {
            this.evvivoSDK.onDestroy();
        }
    }

    public static void deleteRootCacheDirectory(Context context) {
        EvvivoSDK.deleteRootCacheDirectory(context);
    }

    public PluginManager getPluginManager() {
        if (!checkEnv()) {
            return null;
        }
        if (this.evvivoSDK != null) {
            return this.evvivoSDK.getPluginManager();
        }
        return null;
    }

    public TrackerManager getTrackerManager() {
        if (!checkEnv()) {
            return null;
        }
        if (this.evvivoSDK != null) {
            return this.evvivoSDK.getTrackerManager();
        }
        return null;
    }

    public CameraManager getCameraManager() {
        if (!checkEnv()) {
            return null;
        }
        if (this.evvivoSDK != null) {
            return this.evvivoSDK.getCameraManager();
        }
        return null;
    }

    public InstantTracker createInstantTracker(InstantTrackerListener instantTrackerListener, InstantTrackerConfiguration instantTrackerConfiguration) {
        if (!checkEnv()) {
            return null;
        }
        if (this.evvivoSDK != null) {
            // Goes through getTrackerManager, which repeats the environment check before the
            // tracker is created.
            return getTrackerManager().createInstantTracker(instantTrackerListener, instantTrackerConfiguration);
        }
        return null;
    }

    public Vector3<Float> points;
    /**
     * Stores the caller's reference, not a copy, so later changes the caller makes to that vector
     * are visible through points.
     */
    public void clonePointCloud(Vector3<Float> vector3) {
        this.points = vector3;
    }

    public boolean isPlatformAssistedTrackingSupported() {
        if (!checkEnv()) {
            return false;
        }
        if (this.evvivoSDK != null) {
            // A one-element array lets the anonymous callback write a result that the enclosing
            // method can read.
            final boolean[] supported = {false};
            this.evvivoSDK.getTrackerManager().isPlatformAssistedTrackingSupported(new IsPlatformAssistedTrackingAvailableCallback() {
                @Override
                public void onAvailabilityChanged(SmartAvailability smartAvailability) {
                    // Both SUPPORTED and SUPPORTED_UPDATE_REQUIRED count as supported. A failed
                    // query, an unsupported device and any other state leave the result false.
                    switch (smartAvailability) {
                        case INDETERMINATE_QUERY_FAILED:
                            System.out.print("It could not be determined if the device supports ARCore. Running without platform assisted tracking(ARCore)");
                            break;
                        case UNSUPPORTED:
                            System.out.print("Running without platform assisted tracking(ARCore)");
                            break;
                        case SUPPORTED_UPDATE_REQUIRED:
                        case SUPPORTED:
                            supported[0] = true;
                            break;
                        default:
                            break;
                    }
                }
            });
            // Returns only what the callback has written before the query call hands control back
            // to this method.
            return supported[0];
        }
        return false;
    }

}

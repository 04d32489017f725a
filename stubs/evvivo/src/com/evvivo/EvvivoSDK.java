package com.evvivo;

import android.content.Context;

import com.evvivo.camera.CameraManager;
import com.evvivo.common.permission.PermissionManager;
import com.evvivo.common.plugins.PluginManager;
import com.evvivo.common.util.SDKBuildInformation;
import com.evvivo.rendering.ExternalRendering;
import com.evvivo.tracker.TrackerManager;

import java.io.File;

/*
 * Stand-in for the native AR (SLAM) SDK that SlamManager wraps; the SDK is a native engine that
 * no registry serves. Without its library SlamManager.checkEnv fails first, so these types only
 * let the wrapper compile and answer as an SDK with no tracking support would.
 */
public class EvvivoSDK {
    private static final String VERSION = "0";
    private final ExternalRendering rendering;
    private final TrackerManager trackerManager = new TrackerManager();
    private final PluginManager pluginManager = new PluginManager();
    private final CameraManager cameraManager = new CameraManager();
    private Context context;

    public EvvivoSDK(ExternalRendering rendering) {
        this.rendering = rendering;
    }

    public static SDKBuildInformation getSDKBuildInformation() {
        return new SDKBuildInformation(VERSION);
    }

    public static PermissionManager getPermissionManager() {
        return new PermissionManager();
    }

    public static String getSDKVersion() {
        return VERSION;
    }

    /** The SDK keeps its cache under the app's cache folder. */
    public static void deleteRootCacheDirectory(Context context) {
        deleteTree(new File(context.getCacheDir(), "evvivo"));
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    public void clearCache() {
        if (context != null) {
            deleteRootCacheDirectory(context);
        }
    }

    public void onCreate(Context context, Context context2, NativeStartupConfiguration configuration) {
        this.context = context;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        context = null;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public TrackerManager getTrackerManager() {
        return trackerManager;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }
}

/*
 * Wraps one native SDK instance behind a Java object whose rendering path is fixed by the
 * constructor used. create checks its inputs and builds the matching OpenGL ES rendering system.
 * It then passes that system's native handle and the startup configuration to createNativeHandle,
 * and finishes wiring for the chosen mode: texture output or surface-size reporting. The resulting
 * nativeHandle is the state that start, stop, the manager getters, destroy and the
 * temporary-directory lookup all forward to native code, so create must run first. Static helpers
 * check device feature support and delete temporary directories recursively.
 */
package com.evvivo.internal;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.evvivo.NativeStartupConfiguration;
import com.evvivo.camera.CameraManager;
import com.evvivo.common.CallStatus;
import com.evvivo.common.camera.CameraSettings;
import com.evvivo.common.devicesupport.Feature;
import com.evvivo.common.permission.PermissionManager;
import com.evvivo.common.permission.impl.PermissionManagerImpl;
import com.evvivo.common.plugins.PluginManager;
import com.evvivo.common.rendering.InternalRendering;
import com.evvivo.common.rendering.RenderSettings;
import com.evvivo.common.rendering.internal.InternalOpenGLESRenderingSystemInternal;
import com.evvivo.common.rendering.internal.InternalRenderingCallbacks;
import com.evvivo.common.rendering.internal.SurfaceChangedListener;
import com.evvivo.common.util.SDKBuildInformation;
import com.evvivo.common.util.internal.SDKBuildInformationInternal;
import com.evvivo.rendering.ExternalRendering;
import com.evvivo.rendering.internal.ExternalOpenGLESRenderingSystemInternal;
import com.evvivo.tracker.TrackerManager;

import java.io.File;
import java.util.EnumSet;
import java.util.List;

public final class EvvivoSDKInternal {

    /**
     * Log tag used for the warning emitted by checkDeviceSupport.
     */
    public static final String TAG = "EvvivoSDK";
    /**
     * Static, so every SDK instance in the process shares this object and the permission manager
     * below.
     */
    public static final SDKBuildInformation buildInformation = new SDKBuildInformationInternal();
    public static final PermissionManager permissionManager = new PermissionManagerImpl();
    /**
     * Forwards size changes to native code with this instance's nativeHandle; create hands it to
     * the external rendering system only.
     */
    public final SurfaceChangedListener surfaceChangedListener = new NativeSurfaceChangedListener();

    /**
     * The constructors set exactly one of externalRendering and internalRendering to non-null, and
     * renderingMode records which one.
     */
    public final ExternalRendering externalRendering;
    public final InternalRendering internalRendering;
    /**
     * Assigned by create in INTERNAL mode and set back to null by destroy; getGLSurfaceView uses
     * that null to reject calls before create or after destroy.
     */
    public InternalOpenGLESRenderingSystemInternal internalRenderingSystem;
    public ExternalOpenGLESRenderingSystemInternal externalRenderingSystem;

    public final RenderingMode renderingMode;

    public enum RenderingMode {
        INTERNAL, EXTERNAL;
    }

    /**
     * Stays 0 until create stores the value returned by createNativeHandle; every native instance
     * call receives this value.
     */
    public long nativeHandle = 0;


    public EvvivoSDKInternal(ExternalRendering rendering) {
        if (rendering == null) {
            throw new IllegalArgumentException("ExternalRendering may not be null.");
        }

        this.externalRendering = rendering;
        this.internalRendering = null;
        this.renderingMode = RenderingMode.EXTERNAL;
    }

    public EvvivoSDKInternal(InternalRendering rendering) {
        if (rendering == null) {
            throw new IllegalArgumentException("InternalRendering may not be null.");
        }

        this.internalRendering = rendering;
        this.externalRendering = null;
        this.renderingMode = RenderingMode.INTERNAL;
    }

    /**
     * Returns a fixed string that does not depend on any instance or native state.
     */
    public static String getVersion() {
        return "9.8.0";
    }

    public static SDKBuildInformation getSDKBuildInformation() {
        return buildInformation;
    }

    public static PermissionManager getPermissionManager() {
        return permissionManager;
    }

    /**
     * All three arguments must be non-null, and the configuration must list at most one rendering
     * API when external rendering is used.
     */
    public void create(
            Context applicationContext,
            Context activityContext,
            NativeStartupConfiguration configuration) {

        if (applicationContext == null) {
            throw new IllegalArgumentException("Application context may not be null.");
        }

        if (activityContext == null) {
            throw new IllegalArgumentException("Activity context may not be null.");
        }

        if (configuration == null) {
            throw new IllegalArgumentException("Startup configuration may not be null.");
        }

        // create the rendering system for the current rendering mode
        final long renderingSystemHandle;
        // The rendering system is built first because its native handle is an argument to
        // createNativeHandle below.
        switch (renderingMode) {
            case EXTERNAL: {
                List<RenderSettings.RenderingAPI> renderingAPI = configuration.getRenderingAPI();
                // External rendering accepts zero or one API: an empty list falls back to
                // OPENGL_ES_2, and a one-entry list uses that entry.
                if (renderingAPI.size() > 1) {
                    throw new IllegalArgumentException("Multiple RenderingAPIs are not allowed with external rendering.");
                }

                RenderSettings.RenderingAPI api = renderingAPI.isEmpty() ? RenderSettings.RenderingAPI.OPENGL_ES_2
                        : renderingAPI.get(0);

                externalRenderingSystem = new ExternalOpenGLESRenderingSystemInternal(api, surfaceChangedListener);
                renderingSystemHandle = externalRenderingSystem.getNativeHandle();
                break;
            }

            case INTERNAL: {
                InternalRenderingCallbacks internalRenderingCallbacks = new InternalRenderingCallbacks(internalRendering);
                // Internal rendering receives the whole configured API list unchanged, with no
                // size check.
                internalRenderingSystem = new InternalOpenGLESRenderingSystemInternal(configuration.getRenderingAPI(), internalRenderingCallbacks, false);
                renderingSystemHandle = internalRenderingSystem.getNativeHandle();
                break;
            }

            default:
                throw new IllegalStateException();
        }

        nativeHandle = createNativeHandle(
                activityContext,
                renderingSystemHandle,
                configuration.getLicenseKey(),
                configuration.isCameraRunningOnStartupEnsured(),
                configuration.isCamera2Enabled(),
                configuration.getMinCamera2SupportLevel(),
                configuration.getCameraPosition(),
                configuration.getCameraResolution(),
                configuration.getCameraFocusMode(),
                configuration.getCameraManualFocusDistance()
        );

        // This second switch runs only after nativeHandle exists, because the internal branch
        // passes that handle to native code.
        switch (renderingMode) {
            case EXTERNAL: {
                int textureId = configuration.getTextureId();

                // With the default id 0 the render destination is left as the system set it; a
                // non-zero id selects TEXTURE output into that texture.
                if (textureId != 0) {
                    externalRenderingSystem.setTextureId(textureId);
                    externalRenderingSystem.setRenderDestination(RenderSettings.ExternalOpenGLESRenderDestination.TEXTURE);
                }
                // Hands the caller's ExternalRendering the extension of the system just built,
                // completing the external setup.
                externalRendering.onRenderExtensionCreated(externalRenderingSystem.getRenderExtension());
                break;
            }

            case INTERNAL: {
                // let the rendering system report surface size changes to the native side
                nativeSetSurfaceChangedHandler(nativeHandle, (SurfaceChangedListener) internalRenderingSystem.getSurfaceChangedHandler());
                break;
            }

            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Forwards to native code with nativeHandle, which is still 0 if create has not run.
     */
    public void start() {
        nativeStart(nativeHandle);
    }

    public void stop() {
        nativeStop(nativeHandle);
    }

    /**
     * Releases the rendering system that create built, then the native instance. Only
     * internalRenderingSystem is reset to null, which is what getGLSurfaceView checks afterwards.
     */
    public void destroy() {
        if (externalRenderingSystem != null) {
            externalRenderingSystem.destroy();
        }
        if (internalRenderingSystem != null) {
            internalRenderingSystem.destroy();
            internalRenderingSystem = null;
        }
        destroyNativeHandle(nativeHandle);
    }

    /**
     * Each manager getter returns an object supplied by native code for the current nativeHandle.
     */
    public TrackerManager getTrackerManager() {
        return nativeGetTrackerManager(nativeHandle);
    }

    public PluginManager getPluginManager() {
        return nativeGetPluginManager(nativeHandle);
    }

  public CameraManager getCameraManager() {
    return nativeGetCameraManager(nativeHandle);
  }

    public static CallStatus checkDeviceSupport(Context context, EnumSet<Feature> features) {
        if (context == null || features == null) {
            throw new IllegalArgumentException("Parameters may not be null.");
        }

        // Builds a bit mask of requested features. For example, IMAGE_TRACKING plus
        // INSTANT_TRACKING gives 1 | 4 = 5, while an empty set gives 0.
        int nativeFeatureSet = 0;
        for (Feature feature : features) {
            switch (feature) {
                case GEO:
                    // GEO sets no bit, so it only logs a warning and does not affect the native
                    // check.
                    Log.w(TAG, "GEO feature is not supported in Native SDK.");
                    break;

                case IMAGE_TRACKING:
                    nativeFeatureSet |= 1;
                    break;

                case OBJECT_TRACKING:
                    nativeFeatureSet |= 1 << 1;
                    break;

                case INSTANT_TRACKING:
                    nativeFeatureSet |= 1 << 2;
                    break;
            }
        }

        return nativeIsDeviceSupporting(context, nativeFeatureSet);
    }

    /**
     * Call this method to get SurfaceView instance which is used to draw AR SDK results on screen.
     *
     * @return SurfaceView object used to displaying result.
     */
    public GLSurfaceView getGLSurfaceView() {

        // The mode is checked first so that external-rendering users get a specific message. The
        // second check then covers INTERNAL mode before create or after destroy.
        if (internalRenderingSystem == null && renderingMode == RenderingMode.EXTERNAL) {
            throw new IllegalStateException("Can not setup GLSurfaceView when using ExternalRendering.");
        }

        if (internalRenderingSystem == null) {
            throw new IllegalStateException("Can not setup GLSurfaceView before onCreate or after onDestroy.");
        }

        return internalRenderingSystem.getGLSurfaceView();
    }

    /**
     * Native code reports this instance's temporary directory path, and its whole tree is deleted.
     */
    public void deleteNativeTemporaryDirectory() {
        File nativeTmp = new File(nativeGetTemporaryDirectory(nativeHandle));
        deleteRecursively(nativeTmp);
    }

    public static void deleteTemporaryDirectory(Context context) {
        // Uses a fixed folder name under the app's files directory and needs only a Context, not a
        // created instance.
        File javaTmp = new File(context.getFilesDir(), "evvivo-tmp");
        deleteRecursively(javaTmp);
    }

    public static void deleteRecursively(File f) {
        // Children are removed first because File.delete does not remove a non-empty directory;
        // delete results are ignored, so entries that fail are silently left behind.
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            // listFiles returns null when the directory can not be read
            if (children != null)
                for (File child : children)
                    deleteRecursively(child);
        }
        f.delete();
    }

    /**
     * create fills these parameters in this order from the rendering system handle and the startup
     * configuration.
     */
    private native long createNativeHandle(
            Context context,
            long renderingSystemNativeHandle,
            String licenseKey,
            boolean cameraRunningOnStartupEnsured,
            boolean camera2Enabled,
            CameraSettings.Camera2SupportLevel camera2SupportLevel,
            CameraSettings.CameraPosition cameraPosition,
            CameraSettings.CameraResolution cameraResolution,
            CameraSettings.CameraFocusMode cameraFocusMode,
            float manualFocusDistance);

    private native void destroyNativeHandle(long nativeHandle);

    private native TrackerManager nativeGetTrackerManager(long nativeHandle);

    private native PluginManager nativeGetPluginManager(long nativeHandle);

  private native CameraManager nativeGetCameraManager(long nativeHandle);

    public static native CallStatus nativeIsDeviceSupporting(Context context, int nativeFeatureSet);

    /**
     * Reached only through NativeSurfaceChangedListener, which supplies the current nativeHandle.
     */
    private native void nativeSurfaceChanged(long nativeHandle, int width, int height);

    private native void nativeSetSurfaceChangedHandler(long nativeHandle, SurfaceChangedListener surfaceChangedListener);

    private native void nativeStart(long nativeHandle);
    private native void nativeStop(long nativeHandle);

    private native String nativeGetTemporaryDirectory(long nativeHandle);

    /**
     * Non-static so it can reach the enclosing instance; nativeHandle is read on every call, so a
     * handle assigned after this listener was created is still used.
     */
    public class NativeSurfaceChangedListener implements SurfaceChangedListener {
        @Override
        public void surfaceChanged(int width, int height) {
            EvvivoSDKInternal.this.nativeSurfaceChanged(nativeHandle, width, height);
        }
    }
}

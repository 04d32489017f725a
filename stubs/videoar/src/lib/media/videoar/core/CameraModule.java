package lib.media.videoar.core;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Stand-in for the AR SDK's camera module (the SDK is native and served by no registry), on the
 * platform's android.hardware.Camera: it previews into the renderer's SurfaceTexture and hands
 * each preview frame (NV21) to the frame callback. Position 0 is the front camera, 1 the back one.
 */
@SuppressWarnings("deprecation")
public class CameraModule {
    public interface FrameCallback {
        boolean OnGotFrame(byte[] data, String info);

        /** Camera events, such as {"event":"camera_changed"} after a switch. */
        void OnStats(String stats);
    }

    public interface FocusCallback {
        void onFocused();
    }

    private Context context;
    private Camera camera;
    private int position = 0;
    private boolean previewing;
    private boolean torch;
    private boolean stabilization;
    private FrameCallback frameCallback;
    private FocusCallback focusCallback;
    private SurfaceTexture previewTexture;
    private int previewWidth;
    private int previewHeight;

    public boolean open(Context context) {
        this.context = context;
        return true;
    }

    public void close() {
        stopPreview();
        context = null;
    }

    public void setFrameCallback(FrameCallback callback) {
        frameCallback = callback;
    }

    public void setFocusCallback(FocusCallback callback) {
        focusCallback = callback;
    }

    private int cameraId() {
        int facing = position == 0 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    /** Opens the camera of the current position and previews w x h into texture. */
    public boolean startPreview(SurfaceTexture texture, int w, int h) {
        stopPreview();
        try {
            camera = Camera.open(cameraId());
            if (camera == null) {
                return false;
            }
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(w, h);
            if (parameters.isVideoStabilizationSupported()) {
                parameters.setVideoStabilization(stabilization);
            }
            camera.setParameters(parameters);
            camera.setPreviewTexture(texture);
            camera.setPreviewCallback((data, cam) -> {
                FrameCallback callback = frameCallback;
                if (callback != null) {
                    callback.OnGotFrame(data, "{\"width\":" + previewWidth + ",\"height\":" + previewHeight
                            + ",\"position\":" + position + "}");
                }
            });
            camera.startPreview();
            previewTexture = texture;
            previewWidth = w;
            previewHeight = h;
            previewing = true;
            applyTorch();
            return true;
        } catch (Exception e) {
            ArLog.error("CameraModule", "startPreview failed: " + e);
            stopPreview();
            return false;
        }
    }

    public void stopPreview() {
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (Exception ignored) {
            }
            camera.release();
            camera = null;
        }
        previewing = false;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public Camera.Size getPreviewSize() {
        return camera == null ? null : camera.getParameters().getPreviewSize();
    }

    public int getCameraPosition() {
        return position;
    }

    public void setCameraPosition(int newPosition) {
        position = newPosition;
    }

    public int getCameraOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId(), info);
        return info.orientation;
    }

    public int getSensorOrientation() {
        return getCameraOrientation();
    }

    /** The screen's rotation in degrees. */
    public int getDisplayOrientation() {
        if (context == null) {
            return 0;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /** The rotation that shows the preview upright on the screen, mirrored for the front camera. */
    public int getCameraDisplayOrientation() {
        int degrees = getDisplayOrientation();
        int orientation = getCameraOrientation();
        if (position == 0) {
            return (360 - (orientation + degrees) % 360) % 360;
        }
        return (orientation - degrees + 360) % 360;
    }

    public boolean getTorch() {
        return torch;
    }

    public void setTorch(boolean on) {
        torch = on;
        applyTorch();
    }

    private void applyTorch() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = torch ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public boolean getVideoStabilization() {
        return stabilization;
    }

    public void setVideoStabilization(boolean on) {
        stabilization = on;
    }

    /** Takes a JPEG of about width x height into file. */
    public void takePicture(final File file, int width, int height) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPictureSize(width, height);
        camera.setParameters(parameters);
        camera.takePicture(null, null, (data, cam) -> {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (Exception e) {
                ArLog.error("CameraModule", "takePicture failed: " + e);
            }
            cam.startPreview();
        });
    }

    /**
     * Camera commands: cm_switch_camera turns to the other camera and restarts the preview,
     * cm_set_zoom_level sets or (level null) reads the zoom level from 0 to 1,
     * cm_set_interest_point and cm_active_continuous_auto focus, and answer when focused.
     */
    public String runCommand(String cmdId, String json) {
        try {
            switch (cmdId) {
                case "cm_switch_camera": {
                    position = position == 0 ? 1 : 0;
                    boolean restarted = !previewing || startPreview(previewTexture, previewWidth, previewHeight);
                    FrameCallback callback = frameCallback;
                    if (restarted && callback != null) {
                        callback.OnStats("{\"event\":\"camera_changed\"}");
                    }
                    return new JSONObject().put("result", restarted ? 1 : 0).toString();
                }
                case "cm_set_zoom_level": {
                    if (camera == null) {
                        return "";
                    }
                    Camera.Parameters parameters = camera.getParameters();
                    JSONObject request = new JSONObject(json);
                    if (parameters.isZoomSupported() && !request.isNull("level")) {
                        parameters.setZoom((int) Math.round(request.getDouble("level") * parameters.getMaxZoom()));
                        camera.setParameters(parameters);
                    }
                    double level = parameters.getMaxZoom() == 0 ? 0 : (double) parameters.getZoom() / parameters.getMaxZoom();
                    return new JSONObject().put("level", level).toString();
                }
                case "cm_set_interest_point":
                case "cm_active_continuous_auto": {
                    if (camera == null) {
                        return "";
                    }
                    camera.autoFocus((success, cam) -> {
                        FocusCallback callback = focusCallback;
                        if (callback != null) {
                            callback.onFocused();
                        }
                    });
                    return new JSONObject().put("result", 1).toString();
                }
                default:
                    return "";
            }
        } catch (Exception e) {
            return "";
        }
    }
}

/*
 * Drives one Android camera behind the SDK's ICamera interface: it opens a front or back camera,
 * picks and starts a preview into a SurfaceTexture, and hands each preview frame with a JSON stats
 * string to the registered ICameraCallback. Open must run first, because it stores the context
 * that openCamera and updateDisplayOrientation read and starts the accelerometer listener whose
 * readings feed frame stats, picture rotation and large-motion alerts. StartPreview, SwitchCamera
 * and the camera-switch command all end in applyPreview, which reopens the camera for
 * cameraPosition and configures it. Setters for focus, exposure, zoom, torch and capture hold the
 * object's lock while changing parameters. Close unregisters the sensor listener, releases the
 * camera and drops callbacks and texture.
 */
package camera.preview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.WindowManager;

import com.iqiyi.videoar.video_ar_sdk.ARSession;
import com.iqiyi.videoar.video_ar_sdk.ICamera;
import com.iqiyi.videoar.video_ar_sdk.LogUtil;

import app.helpers.Helpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class CameraController implements ICamera {
    /**
     * Info of the open camera; openCamera replaces it after a successful open, and the frame
     * stats, focus rectangles and sensor listener read its facing and orientation.
     */
    public Camera.CameraInfo cameraInfo  = new Camera.CameraInfo();
    /**
     * Null whenever no camera is open; the parameter methods test this through IsPreviewing before
     * touching it.
     */
    public Camera camera;
    public int cameraId;
    /**
     * Degrees passed to setDisplayOrientation, one of 0, 90, 180 or 270, recomputed by
     * updateDisplayOrientation on each open.
     */
    public int cameraDisplayOrientation = 0;
    /**
     * 0 selects the front camera and 1 the back one; openCamera overwrites it only after a
     * successful open.
     */
    public int cameraPosition;
    /**
     * Set by lockCameraExposure so repeat calls return early; openCamera clears it for each newly
     * opened camera.
     */
    public boolean exposureLocked = false;

    /**
     * Texture the preview renders into, kept so a camera switch can restart preview on the same
     * target.
     */
    public SurfaceTexture surfaceTexture = null;
    public Context context = null;

    /**
     * Display rotation in degrees (0, 90, 180 or 270), set by updateDisplayOrientation.
     */
    public int displayOrientation = 0;

    public ICameraCallback cameraCallback;
    public ILargeMotion largeMotionListener;

    // sensor
    public SensorManager sensorManager;
    /**
     * Quarter turns 0..3, first derived from the display rotation in Open and then from the
     * accelerometer; GetSensorOrientation and takePicture multiply it by 90.
     */
    public int rotationIndex = 0;
    /**
     * Latest accelerometer reading, copied into every frame's stats string.
     */
    public float sensorX = 0, sensorY = 0, sensorZ = 0;
    /**
     * Previous reading used for motion detection; null until the first accelerometer event.
     */
    public float[] lastSensorValues;
    /**
     * Orientation code 0..3 derived from gravity and the camera's mounting angle, reported in the
     * frame stats.
     */
    public int orientation = 0;
    /**
     * Set when preview starts or the orientation code changes; the next frame sends a single
     * camera_changed event and clears it.
     */
    public boolean orientationChanged = false;

    /**
     * Receives preview frames and forwards them; in buffer mode applyPreview registers it with
     * setPreviewCallbackWithBuffer, otherwise openCamera registers it with setPreviewCallback.
     */
    public Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Frames alternate between two buffers: applyPreview queues bufferA with index 0, so a
            // frame delivered in A queues B and a frame in B queues A, and the buffer being read
            // here is not handed back to the camera until the next frame arrives.
            if (useCallbackBuffer && CameraController.this.camera != null) {
                if (bufferIndex == 0) {
                    CameraController.this.camera.addCallbackBuffer(bufferB);
                    bufferIndex = 1;
                } else if (bufferIndex == 1) {
                    CameraController.this.camera.addCallbackBuffer(bufferA);
                    bufferIndex = 0;
                }
            }

            if (cameraCallback != null) {
                int front = cameraPosition == 0 ? 1 : 0;
                // Maps the preview rotation relative to 90 degrees to a code:
                // cameraDisplayOrientation 90 gives diff 0 and code 1, 0 gives diff 270 and code
                // 0, 180 gives diff 90 and code 2, 270 gives diff 180 and code 3.
                int diff = (cameraDisplayOrientation - 90 + 360) % 360;
                int ort;
                switch (diff) {
                    case 90:
                        ort = 2;
                        break;
                    case 180:
                        ort = 3;
                        break;
                    case 270:
                        ort = 0;
                        break;
                    default:
                        ort = 1;
                }

                // A front camera mounted at 90 degrees always reports code 1, overriding the
                // switch above.
                if (front == 1 && cameraInfo.orientation == 90) {
                    ort = 1;
                }

                // imageSize is set by applyPreview before startPreview, so the stats carry the
                // negotiated preview size rather than the requested one.
                String stats = Helpers.appendFourParts(new StringBuilder("{\"w\":"), imageSize.width, ", \"h\":", imageSize.height, ", \"orientation\":").append(CameraController.this.orientation).append(", \"pixel_format\":").append(4).append(", \"sensorX\":").append(CameraController.this.sensorX).append(", \"sensorY\":").append(CameraController.this.sensorY).append(", \"sensorZ\":").append(CameraController.this.sensorZ).append(", \"displayOrientation\":").append(ort).append(", \"camera_orientation\":").append(cameraInfo.orientation).append(", \"camera_displayOrientation\":").append(cameraDisplayOrientation).append(", \"front\":").append(front).append("}").toString();
                cameraCallback.OnGotFrame(data, stats);

                // Runs after OnGotFrame, so the event follows the first frame carrying the new
                // values.
                if (orientationChanged) {
                    if (cameraCallback != null) {
                        cameraCallback.OnStats("{\"module\":\"camera\", \"event\":\"camera_changed\"}");
                    }
                    orientationChanged = false;
                }
            }

        }
    };
    /**
     * Desired preview size last passed to applyPreview through StartPreview; SwitchCamera and the
     * switch command reuse it.
     */
    public int previewWidth = 720;
    public int previewHeight = 1280;
    /**
     * Scale applied to StartPreview's width and height; changing it affects only the next
     * StartPreview.
     */
    public float previewRatio = 1.0f;
    /**
     * Selects two preallocated frame buffers (true) or setPreviewCallback (false); openCamera,
     * applyPreview and releaseCamera all branch on it.
     */
    public boolean useCallbackBuffer = true;
    /**
     * Four-byte placeholders; applyPreview grows each to width*height*1.5 bytes before queueing.
     */
    public byte[] bufferA = new byte[4];
    public byte[] bufferB = new byte[4];
    /**
     * 0 while bufferA is the buffer being filled, 1 while bufferB is.
     */
    public int bufferIndex = 0;
    /**
     * Preview size the camera actually uses as chosen by choosePreviewSize; null until the first
     * applyPreview reaches it.
     */
    public ImageSize imageSize;

    /**
     * Checks max first, so clamp(1050, -1000, 1000) gives 1000 and clamp(-1200, -1000, 1000) gives
     * -1000.
     */
    public static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        } else if (x < min) {
            return min;
        }
        return x;
    }

    /* Maps a point of the view to a 200x200 area in the camera's
     * -1000..1000 coordinate space, clamped to its bounds.
     */
    public static Rect getFocusRect(float x, float y, int width, int height, int orientation,
                                     boolean front) {
        // tx and ty are fractions 0..1 of the view in the sensor's axes: front cameras mirror
        // horizontally, and a 90 degree back or 270 degree front mount swaps the axes.
        float tx, ty;
        if (front) {
            switch (orientation) {
                // Front camera at 270, touch (540, 480) on a 1080x1920 view: ty = 0.5 and tx = 1 -
                // 0.25 = 0.75, giving dx = 500, dy = 0 and rect (400, -100, 600, 100).
                case 270:
                    ty = 1.0f - (x / width);
                    tx = 1.0f - (y / height);
                    break;

                default:
                    tx = 1.0f - (x / width);
                    ty = y / height;
            }
        } else {
            switch (orientation) {
                // Back camera at 90, same touch (540, 480) on 1080x1920: ty = 1 - 0.5 = 0.5 and tx
                // = 0.25, so dx = -500, dy = 0 and the rect is (-600, -100, -400, 100).
                case 90:
                    ty = 1.0f - (x / width);
                    tx = y / height;
                    break;

                default:
                    tx = x / width;
                    ty = y / height;
            }
        }

        float dx, dy;
        dx = tx * 2000f - 1000f;
        dy = ty * 2000f - 1000f;
        // Near an edge the clamp shrinks the box: tx = 0 gives dx = -1000, so left -1100 becomes
        // -1000 and the rect is only 100 wide.
        RectF rectF = new RectF(clamp(Math.round(dx - 100), -1000, 1000),
                clamp(Math.round(dy - 100), -1000, 1000),
                clamp(Math.round(dx + 100), -1000, 1000),
                clamp(Math.round(dy + 100), -1000, 1000)
        );
        // The clamped values are already whole numbers, so rounding back to int leaves them
        // unchanged.
        Rect rect = new Rect(Math.round(rectF.left), Math.round(rectF.top),
                Math.round(rectF.right), Math.round(rectF.bottom));
        return rect;
    }

    @Override
    public int GetCameraDisplayOrientation() {
        return cameraDisplayOrientation;
    }

    @Override
    public ImageSize GetCameraImageSize() {
        return imageSize;
    }

    @Override
    public int GetCameraOrientation() {
        return cameraInfo.orientation;
    }

    @Override
    public int GetCameraPosition() {
        return cameraPosition;
    }

    @Override
    public int GetDisplayOrientation() {
        return displayOrientation;
    }

    @Override
    public int GetSensorOrientation() {
        // rotationIndex stays within 0..3, so this yields 0, 90, 180 or 270.
        return rotationIndex * 90;
    }

    @Override
    public boolean IsPreviewing() {
        // True as soon as a camera is open, even before applyPreview starts the preview.
        return camera != null;
    }

    @Override
    public void Close() {
        // Each step has its own try, so a failure unregistering the sensor still lets the camera
        // be released.
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Cleared so the next Open fetches the SensorManager again before re-registering the
            // listener.
            sensorManager = null;
            releaseCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Dropping the callbacks stops frame and motion events reaching the caller; the context is
        // kept.
        cameraCallback = null;
        largeMotionListener = null;

        surfaceTexture = null;
    }

    @Override
    public String Command(String cmd, String arg1) {
        // Unrecognised commands return this initial value unchanged.
        String ret = "";
        if (cmd.equalsIgnoreCase("cm_switch_camera")) {
            // Toggles between front (0) and back (1); any nonzero position switches to 0.
            int cp = 0;
            if (cameraPosition == 0) {
                cp = 1;
            }

            try {
                this.releaseCamera();
                // applyPreview reopens for the new cameraPosition stored by openCamera and
                // restarts preview with the remembered size and texture.
                if (openCamera(this.context, cp)) {
                    applyPreview(this.surfaceTexture, this.previewWidth, this.previewHeight);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The reply is result 1 whether or not the camera reopened; SwitchCamera returns the
            // outcome instead.
            ret = "{\"result\":1}";
        } else if (cmd.equalsIgnoreCase("cm_set_interest_point")) {
            ret = setInterestPoint(arg1);
        } else if(cmd.equalsIgnoreCase("cm_set_focus_mode")) {
            ret = setFocusMode(arg1);
        } else if (cmd.equalsIgnoreCase("cm_active_continuous_auto")) {
            ret = enableContinuousAuto();
        } else if (cmd.equalsIgnoreCase("cm_set_zoom_level")) {
            ret = setZoomLevel(arg1);
        }

        return ret;
    }

    @Override
    public boolean getCameraTorch() {
        if (!IsPreviewing()) {
            return false;
        }
        boolean result = true;
        try {
            Camera.Parameters params = camera.getParameters();
            String torchMode = params.getFlashMode();
            // True only when the flash mode reads back as torch; a missing mode or any error gives
            // false.
            if (torchMode == null) {
                return false;
            }
            if (!torchMode.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
            return result;
        }
        try {
            result = true;
            LogUtil.LogI("CameraModule", "getCameraFlash with ret value : " + result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public boolean getVideoStabilization() {
        if (!IsPreviewing()) {
            return false;
        }

        boolean result = false;
        try {
            // Reconnects before reading parameters; the result stays false when stabilization is
            // unsupported or any call throws.
            camera.reconnect();

            Camera.Parameters params = camera.getParameters();
            if (params.isVideoStabilizationSupported()) {
                result = params.getVideoStabilization();
                LogUtil.LogI("CameraModule", "getVideoStabilization with ret value : " + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void lockCameraExposure() {
        synchronized (this) {
            // exposureLocked is set even when locking is unsupported, so later calls return early
            // until openCamera clears it.
            if (!IsPreviewing() || exposureLocked) {
                return;
            }
            try {
                this.camera.reconnect();

                Camera.Parameters params = this.camera.getParameters();
                if (params.isAutoExposureLockSupported()) {
                    params.setAutoExposureLock(true);
                }
                // Reading the lock back means parameters are written only when the lock was
                // accepted, which requires support.
                if(params.getAutoExposureLock()){
                    this.camera.setParameters(params);
                }

                exposureLocked = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean Open(Context context) {
        try {
            // Reuses a manager left from an earlier Open; each call registers the accelerometer
            // listener at normal delay.
            if (sensorManager == null) {
                sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
            }
            sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            int rotation = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            // Negative results wrap by adding 4. So rotation 0 gives 2, rotation 1 gives 3,
            // rotation 2 gives 0 and rotation 3 gives 1.
            rotationIndex = rotation - 2;
            if (rotationIndex < 0) {
                rotationIndex = rotation + 2;
            }
            Log.d("CM", "2 ort " + rotation + "s ort " + rotationIndex);
        } catch(Throwable t) {
            t.printStackTrace();
        }

        // A null context already made both lookups throw and be caught, so this returns false;
        // openCamera later needs this context for updateDisplayOrientation.
        this.context = context;
        return this.context != null;
    }

    @Override
    public void setCameraPosition(int portraitMode) {
        // Opens the chosen camera without starting preview; StartPreview or applyPreview must
        // follow to show frames.
        this.cameraPosition = portraitMode;
        openCamera(this.context, portraitMode);
    }

    @Override
    public void setCameraTorch(boolean on) {
        synchronized (this) {
            if (!IsPreviewing()) {
                return;
            }

            try {
                camera.reconnect();

                Camera.Parameters param = camera.getParameters();
                List<String> flashModes = param.getSupportedFlashModes();
                // No flash modes at all means nothing can be set.
                if (flashModes == null) {
                    return;
                }

                String flashMode;
                // Without torch support only an off request proceeds, and it still writes
                // FLASH_MODE_OFF.
                if (!flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    if (on) {
                        return;
                    }
                    flashMode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
                } else {
                    flashMode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
                }
                param.setFlashMode(flashMode);
                camera.setParameters(param);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.LogI("CameraModule", " setCameraFlash: " + on);
        }
    }

    @Override
    public void SetPreviewRatio(float ratio) {
        // Example: ratio 0.5 turns a later StartPreview(1080, 1920) into a 540x960 request.
        this.previewRatio = ratio;
    }

    @Override
    public void setVideoStabilization(boolean on) {
        synchronized (this) {
            if (!IsPreviewing()) {
                return;
            }

            try {
                camera.reconnect();

                Camera.Parameters param = camera.getParameters();
                if (!param.isVideoStabilizationSupported()) {
                    return;
                }

                // Writes parameters only when the requested state differs from the current one.
                if (param.getVideoStabilization() != on) {
                    param.setVideoStabilization(on);
                    LogUtil.LogI("CameraModule", " setVideoStabilization: " + on);
                    camera.setParameters(param);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean StartPreview(SurfaceTexture surfaceTexture, int width, int height) {
        // The cast truncates: ratio 0.75 turns 1080x1920 into 810x1440, which is only the target
        // for choosePreviewSize's area match, not the final size.
        this.previewWidth = (int)((float)width * previewRatio);
        this.previewHeight = (int)((float)height * previewRatio);
        return this.applyPreview(surfaceTexture, this.previewWidth, this.previewHeight);
    }

    @Override
    public void StopPreview() {
        try {
            // After release IsPreviewing returns false; the texture's frame listener is then
            // detached and the texture forgotten.
            releaseCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.surfaceTexture != null) {
            this.surfaceTexture.setOnFrameAvailableListener(null);
        }
        this.surfaceTexture = null;
    }

    @Override
    public boolean SwitchCamera() {
        int cp = 0;
        if (cameraPosition == 0) {
            cp = 1;
        }

        try {
            releaseCamera();
            // Returns true once the other camera opened, even if applyPreview then fails.
            if (openCamera(context, cp)) {
                applyPreview(surfaceTexture, previewWidth, previewHeight);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void SetCallback(ICameraCallback callback) {
        this.cameraCallback = callback;
    }

    @Override
    public void SetLargeMotionCallback(ILargeMotion callback) {
        this.largeMotionListener = callback;
    }

    @Override
    public void takePicture(final File file, int width, int height) {
        synchronized (this) {
            if (!IsPreviewing()) {
                return;
            }

            try {
                Camera.Parameters param = camera.getParameters();
                // Picks the landscape picture size whose area is nearest width*height.
                Camera.Size size = choosePictureSize(param, width, height);

                param.setPictureSize(size.width, size.height);

                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, info);
                // JPEG rotation combines mount angle and device rotation: a back camera at 90 with
                // rotationIndex 1 gives 90 + 90 = 180; a front camera at 270 with rotationIndex 1
                // gives 270 - 90 + 360 = 540, which is 180 after mod 360.
                int rotation = rotationIndex * 90;

                rotation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? info.orientation - rotation + 360 : info.orientation + rotation;
                param.setRotation(rotation % 360);
                camera.setParameters(param);

                // Null shutter, a raw callback that only logs, and a JPEG callback that saves the
                // file; the JPEG callback runs later, outside this lock.
                camera.takePicture(null, new RawPictureCallback(), new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        if (data != null) {
                            LogUtil.LogD("CameraModule", Helpers.newBuilderOf("got jpeg ").append(data.length).append(" bytes").toString());
                        }
                        // Preview stops after a capture, so it is restarted here before the file
                        // work.
                        CameraController.this.camera.startPreview();

                        String outStats;
                        String path = file.getPath();
                        // Paths shorter than three characters are treated as missing.
                        if (path != null && path.length() >= 3) {
                            if (file.exists()) {
                                file.delete();
                            }
                            try {
                                FileOutputStream outStream = new FileOutputStream(file);
                                // close runs in finally so the stream is closed even when write
                                // throws; that exception still reaches the catches below.
                                try {
                                    outStream.write(data);
                                    outStream.flush();
                                } finally {
                                    outStream.close();
                                }
                                if (file.exists()) {
                                    outStats = "{\"take_picture_success\":\"" + file.toString() + "\"}";
                                } else {
                                    // permission deny or storage is full
                                    outStats = "{\"take_picture_fail\":\"no write permission or storage is full!\"}";
                                }
                            } catch (FileNotFoundException exp) {
                                LogUtil.LogI("CameraModule", exp.toString());
                                outStats = Helpers.appendStringsAndGet(new StringBuilder("{\"take_picture_fail\":\""), exp.toString(), "\"}");
                            } catch (IOException exp) {
                                LogUtil.LogI("CameraModule", exp.toString());
                                outStats = Helpers.appendStringsAndGet(new StringBuilder("{\"take_picture_fail\":\""), exp.toString(), "\"}");
                            }
                        } else {
                            LogUtil.LogI("CameraModule", "path is null");
                            outStats = "{\"take_picture_fail\":\"path is null!\"}";
                        }
                        // Each handled path ends here with one take_picture_success or
                        // take_picture_fail JSON, sent only if a callback is still set.
                        if (CameraController.this.cameraCallback != null) {
                            CameraController.this.cameraCallback.OnStats(outStats);
                        }
                    }
                });
            } catch (Throwable t) {
                // Failures before the capture is queued, including no landscape picture size, are
                // only printed; no stats are sent.
                t.printStackTrace();
            }
        }
    }

    /**
     * Keeps only landscape sizes (width > height) and sorts them by closeness of area to
     * width*height; since only areas compare, a portrait request such as 1080x1920 scores like
     * 1920x1080. Example: a target of 2,073,600 pixels picks 1280x720 (off by 1,152,000) over
     * 2560x1440 (off by 1,612,800). With no landscape size the list is empty and get(0) throws
     * IndexOutOfBoundsException.
     */
    public final Camera.Size choosePictureSize(Camera.Parameters param, int width, int height) {
        List<Camera.Size> cameraSizes = param.getSupportedPictureSizes();

        List<Camera.Size> freshList = new ArrayList<Camera.Size>();

        for (Camera.Size size : cameraSizes) {
            if (size.width > size.height) {
                freshList.add(size);
            }

            LogUtil.LogD("CameraModule", Helpers.newBuilderOf("Picture sizes: ").append(size.width).append("/").append(size.height).toString());
        }

        // Collections.sort is stable, so equal distances keep the camera's listed order.
        Collections.sort(freshList, new PictureSizeComparator(width, height));

        LogUtil.LogD("CameraModule", "Desire picture size: " + width + "/" + height
                + " Choosed size: " + freshList.get(0).width + "/" + freshList.get(0).height);
        return freshList.get(0);
    }

    /**
     * Parses view x, y, width, height and an exposure flag from JSON, focuses (and optionally
     * meters) on a 200x200 area around the point, then triggers autofocus. Returns result 0 when
     * no camera is open, and result 1 with the point otherwise, including after a parse or camera
     * error, when x and y hold whatever was read before the failure.
     */
    public final String setInterestPoint(String arg) {
        synchronized (this) {
            if (!IsPreviewing()) {
                return "{\"result\":0}";
            }
            int x = 0, y = 0;
            String stats = null;

            try {
                JSONObject jsonObj = new JSONObject(arg);
                x = jsonObj.getInt("x");
                y = jsonObj.getInt("y");
                int vw = jsonObj.getInt("width");
                int vh = jsonObj.getInt("height");
                boolean exposure = jsonObj.getBoolean("exposure");

                stats = "{\"result\":1,\"x\":" + x + ",\"y\":" + y + "}";

                // Both rects are computed identically; front is passed as cameraPosition == 0.
                Rect focusRect = getFocusRect(x, y, vw, vh, cameraInfo.orientation, cameraPosition == 0);
                Rect areaRect = getFocusRect(x, y, vw, vh, cameraInfo.orientation, cameraPosition == 0);
                // Cancels any running focus before the areas change; a fresh autoFocus is
                // triggered once the parameters are set.
                camera.cancelAutoFocus();
                camera.reconnect();
                Camera.Parameters param = camera.getParameters();
                List<String> focusModes = param.getSupportedFocusModes();

                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }

                if (param.getMaxNumFocusAreas() > 0) {
                    List<Camera.Area> list = new ArrayList<Camera.Area>();
                    // 800 is the area weight, within the camera API's 1..1000 range.
                    list.add(new Camera.Area(focusRect, 800));
                    param.setFocusAreas(list);
                }

                // Metering follows the point only when the caller asked for exposure.
                if (param.getMaxNumMeteringAreas() > 0 && exposure) {
                    List<Camera.Area> list = new ArrayList<Camera.Area>();
                    list.add(new Camera.Area(areaRect, 800));
                    param.setMeteringAreas(list);
                }

                camera.setParameters(param);

                camera.autoFocus(new ManualFocusCallback());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (stats == null) {
                stats = "{\"result\":1,\"x\":" + x + ",\"y\":" + y + "}";
            }

            return stats;
        }
    }

    /**
     * Clears the preview callback registered for the current buffer mode and stops preview;
     * release and nulling sit in finally so the camera is freed even if stopping throws.
     */
    public final void releaseCamera() {
        synchronized (this) {
            if (this.camera != null) {
                try {
                    try {
                        if (!useCallbackBuffer) {
                            this.camera.setPreviewCallback(null);
                        } else {
                            this.camera.setPreviewCallbackWithBuffer(null);
                        }
                        camera.stopPreview();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } finally {
                    try {
                        this.camera.release();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }

                    this.camera = null;
                }
            }
        }
    }

    /**
     * Releases any open camera, scans all cameras for one whose facing matches the position and
     * opens it; returns whether a camera is open afterwards.
     */
    public final boolean openCamera(Context context, int cameraPosition) {
        boolean isCameraOpened = false;
        synchronized (this) {
            // The check and the release run in separate lock scopes; releaseCamera takes the lock
            // itself.
            if (this.camera != null) {
                isCameraOpened = true;
            }
        }

        if (isCameraOpened) {
            try {
                releaseCamera();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        synchronized (this) {
            // A freshly opened camera starts without exposure-lock or continuous-focus state, so
            // those setters act again.
            exposureLocked = false;
            continuousAutoFocus = false;

            // This local shadows the field and is overwritten for each camera scanned; the field
            // is replaced only after a successful open.
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

            try {
                int count = Camera.getNumberOfCameras();
                int tmpCameraId = 0, matchedCount = 0;

                // position 0 selects the front camera, position 1 the back camera
                for (int i = 0; i < count; i++) {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraPosition == 0 && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                            ||
                            cameraPosition == 1 && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        matchedCount++;
                        // For the front position every match overwrites tmpCameraId, so the last
                        // front camera wins; for the back position only the first match is kept.
                        // With no match tmpCameraId stays 0.
                        if (matchedCount == 1 || cameraPosition == 0) {
                            tmpCameraId = i;
                        }
                    }
                }

                // With several back cameras the no-argument Camera.open() is used, which opens the
                // first back-facing camera; cameraId still records the first back match from the
                // scan.
                if (cameraPosition == 1 && matchedCount > 1) {
                    camera = Camera.open();
                } else {
                    camera = Camera.open(tmpCameraId);
                }

                if (camera != null) {
                    this.cameraId = tmpCameraId;
                    this.cameraPosition = cameraPosition;
                    // Re-reads info for the chosen id, since the loop left the local holding the
                    // last camera scanned.
                    Camera.getCameraInfo(this.cameraId, cameraInfo);
                    this.cameraInfo = cameraInfo;
                    updateDisplayOrientation();
                    // In buffer mode the callback is registered later by applyPreview, once the
                    // buffers are sized.
                    if (!useCallbackBuffer) {
                        camera.setPreviewCallback(previewCallback);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If Camera.open throws, camera stays null from the release above, so false is
            // returned.
            return camera != null;
        }
    }

    /**
     * Needs this.context from Open. Converts the display rotation 0..3 to degrees and derives the
     * preview rotation: a back camera at 90 on rotation 0 gives (90 - 0 + 360) % 360 = 90; a front
     * camera at 270 on rotation 0 gives 270, then (360 - 270) % 360 = 90, the second step
     * mirroring the angle for the front camera.
     */
    public final void updateDisplayOrientation() {
        int ort = 0;
        ort = ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int angle = 0;
        switch (ort) {
            case 0:
                angle = 0;
                break;
            case 1:
                angle = 90;
                break;
            case 2:
                angle = 180;
                break;
            case 3:
                angle = 270;
                break;
        }
        this.displayOrientation = angle;

        int result;
        if (this.cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (this.cameraInfo.orientation + angle) % 360;
            result = (360 - result) % 360;
        } else {
            result = (this.cameraInfo.orientation - angle + 360) % 360;
        }
        // Without an open camera only the fields are updated.
        if (this.camera != null) {
            this.camera.setDisplayOrientation(result);
        }
        this.cameraDisplayOrientation = result;
    }

    /**
     * Always reopens the camera for cameraPosition through openCamera, which releases any current
     * one first, then sets size, focus and exposure, prepares frame buffers, attaches the texture
     * and starts preview. Returns false if opening, configuring or starting fails, or if
     * surfaceTexture is null; in that last case the camera stays open and configured but is not
     * previewing.
     */
    public final boolean applyPreview(SurfaceTexture surfaceTexture, int width, int height) {
        if (!openCamera(this.context, this.cameraPosition)) {
            return false;
        }
        synchronized(this) {
            if (camera == null) {
                return false;
            }
            try {
                this.camera.reconnect();

                Camera.Parameters param = this.camera.getParameters();
                Camera.Size size = choosePreviewSize(param, width, height);
                if (this.cameraCallback != null) {
                    // Listeners learn the chosen size, which may differ from the requested width
                    // and height.
                    String stats = "{\"event\":\"camera_preview_size_changed\",\"width\":" + size.width + ",\"height\":" + size.height + "}";
                    this.cameraCallback.OnStats(stats);
                }

                param.setPreviewSize(size.width, size.height);

                List<String> focusModes = param.getSupportedFocusModes();
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }

                // Clears any exposure lock carried in the parameters; exposureLocked is already
                // false after openCamera.
                if (param.isAutoExposureLockSupported()) {
                    param.setAutoExposureLock(false);
                }

                this.camera.setParameters(param);

                if (useCallbackBuffer) {
                    this.camera.setPreviewCallbackWithBuffer(this.previewCallback);

                    // 1.5 bytes per pixel: 1280x720 needs 1,382,400 bytes. Buffers only grow, so a
                    // later smaller size reuses the larger arrays.
                    if(this.bufferA.length < (size.width*size.height*1.5)) {
                        this.bufferA = new byte[(int)(size.width*size.height*1.5)];
                    }
                    if(this.bufferB.length < (size.width*size.height*1.5)) {
                        this.bufferB = new byte[(int)(size.width*size.height*1.5)];
                    }
                    // Only bufferA is queued now; the frame callback queues the other one as each
                    // frame arrives.
                    this.bufferIndex = 0;

                    this.camera.addCallbackBuffer(this.bufferA);
                }

                if (surfaceTexture == null) {
                    this.surfaceTexture = null;
                    return false;
                }

                this.camera.setPreviewTexture(surfaceTexture);
                this.surfaceTexture = surfaceTexture;

                // imageSize is replaced only after the texture is attached, so frame stats see the
                // size in use.
                this.imageSize =  new ImageSize();
                this.imageSize.width = size.width;
                this.imageSize.height = size.height;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            try {
                this.camera.startPreview();
                // Flags the next frame to emit camera_changed, since the new preview may have a
                // different camera or size.
                this.orientationChanged = true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    /**
     * Same selection as choosePictureSize over the supported preview sizes: landscape only,
     * nearest area first. Example: a request of 810x1440 (1,166,400 pixels) with 1280x720 and
     * 1920x1080 available picks 1280x720 (off by 244,800) over 1920x1080 (off by 907,200).
     */
    public final Camera.Size choosePreviewSize(Camera.Parameters param, int width, int height) {
        List<Camera.Size> cameraSizes = param.getSupportedPreviewSizes();

        List<Camera.Size> freshList = new ArrayList<Camera.Size>();

        for (Camera.Size size : cameraSizes) {
            if (size.width > size.height) {
                freshList.add(size);
            }

            LogUtil.LogD("CameraModule", Helpers.newBuilderOf("Preview sizes: ").append(size.width).append("/").append(size.height).toString());
        }

        Collections.sort(freshList, new PreviewSizeComparator(width, height));

        LogUtil.LogD("CameraModule", "Desire size: " + width + "/" + height
                + " Choosed size: " + freshList.get(0).width + "/" + freshList.get(0).height);
        return freshList.get(0);
    }

    /**
     * Tracks gravity from the accelerometer to derive rotationIndex and the orientation code, and
     * fires OnLargeMotion on sudden changes.
     */
    public SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float x, y, z;
            int ort;
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                x = event.values[0];
                y = event.values[1];
                z = event.values[2];
                sensorX = x;
                sensorY = y;
                sensorZ = z;

                ort = 0;
                // An axis must exceed 6 m/s²; otherwise, as when the device lies flat with gravity
                // mostly on z, the code stays 0. The larger axis and its sign pick the code: +x 0,
                // -x 2, +y 1, -y 3.
                if ((Math.abs(x) > 6.0 || Math.abs(y) > 6.0)) {
                    if (Math.abs(x) > Math.abs(y)) {
                        if (x > 0) {
                            ort = 0;
                        } else {
                            ort = 2;
                        }
                    } else {
                        if (y > 0) {
                            ort = 1;
                        } else {
                            ort = 3;
                        }
                    }
                }

                // Shifts the code by one quarter turn: codes 1, 2 and 3 give 0, 1 and 2, and code
                // 0 gives 0 ^ 3 = 3.
                rotationIndex = ort - 1;
                if (rotationIndex < 0) {
                    rotationIndex = ort ^ 3;
                }

                int newOrientation = ort;
                // facing 1 is CAMERA_FACING_FRONT; for other cameras codes 0 and 2 swap.
                if (cameraInfo.facing != 1 && newOrientation == 0) {
                    newOrientation = 2;
                } else if (cameraInfo.facing != 1 && newOrientation == 2) {
                    newOrientation = 0;
                }

                // Flips 0 with 2 or 1 with 3 for odd codes at a 270 mount and even codes at a 90
                // mount. Example: back camera at 90 with x = -9 gives code 2, swapped to 0, then
                // flipped back to 2.
                if (cameraInfo.orientation == 270 && (newOrientation & 1) == 1 || cameraInfo.orientation == 90 && (newOrientation & 1) == 0) {
                    newOrientation = newOrientation ^ 2;
                }

                // Only a change sets orientationChanged, so steady readings emit no camera_changed
                // events.
                if (orientation != newOrientation) {
                    orientation = newOrientation;
                    orientationChanged = true;
                }

                // The first reading is compared with zeros, and gravity alone (about 9.8) exceeds
                // 0.8, so it normally fires OnLargeMotion once.
                if (lastSensorValues == null) {
                    lastSensorValues = new float[3];
                }
                float dx = Math.abs(x - lastSensorValues[0]);
                float dy = Math.abs(y - lastSensorValues[1]);
                float dz = Math.abs(z - lastSensorValues[2]);
                // Euclidean distance between consecutive readings; a change of (0.5, 0.5, 0.5)
                // gives about 0.87, above 0.8.
                double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);

                if (dist > 0.8) {
                    if (largeMotionListener != null) {
                        largeMotionListener.OnLargeMotion();
                    }
                }
                lastSensorValues[0] = x;
                lastSensorValues[1] = y;
                lastSensorValues[2] = z;
            }
        }
    };

    /**
     * Clears focus and metering areas and switches to continuous video focus, returning result 1;
     * returns result 0 when no camera is open or the mode is already active. The flag is set only
     * when setParameters succeeds, but result 1 is returned either way.
     */
    public final String enableContinuousAuto() {
        synchronized (this) {
            if (!IsPreviewing() || this.continuousAutoFocus) {
                return "{\"result\":0}";
            }
            try {
                this.camera.reconnect();
                Camera.Parameters param = this.camera.getParameters();
                if (param.getMaxNumFocusAreas() > 0) {
                    param.setFocusAreas(null);
                }
                if (param.getMaxNumMeteringAreas() > 0) {
                    param.setMeteringAreas(null);
                }
                List<String> focusModes = param.getSupportedFocusModes();
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
                this.camera.setParameters(param);

                this.continuousAutoFocus = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "{\"result\":1}";
        }
    }

    /**
     * Set by enableContinuousAuto and cleared by openCamera; setFocusMode leaves it unchanged.
     */
    public boolean continuousAutoFocus = false;

    /**
     * Parses view x, y, width, height and a mode from JSON, clears any exposure lock, applies the
     * mode's focus, metering and lock settings, and triggers autoFocus only for mode 0. Failures
     * still return result 1 with the point as far as it was parsed.
     */
    public final String setFocusMode(String arg) {
        synchronized (this) {
            if (!IsPreviewing()) {
                return "{\"result\":0}";
            }
            int x = 0, y = 0;
            String stats = null;

            boolean setContionousAutoFlag = false;
            final ARSession.FocusMode focusMode = ARSession.FocusMode.Face;

            try {
                JSONObject jsonObj = new JSONObject(arg);
                x = jsonObj.getInt("x");
                y = jsonObj.getInt("y");
                int vw = jsonObj.getInt("width");
                int vh = jsonObj.getInt("height");
                int mode = jsonObj.getInt("mode");

                stats = "{\"result\":1,\"x\":" + x + ",\"y\":" + y + "}";

                Rect focusRect = getFocusRect(x, y, vw, vh, cameraInfo.orientation, cameraPosition == 0);
                Rect meteringRect = getFocusRect(x, y, vw, vh, cameraInfo.orientation, cameraPosition == 0);
                // Center rect example for a 1080x1920 view: the point (540, 960) maps to dx = dy =
                // 0, giving (-100, -100, 100, 100) for every mount.
                Rect autoFocusRect = getFocusRect(vw / 2, vh / 2, vw, vh, cameraInfo.orientation, cameraPosition == 0);

                // without a point, focus and meter on the view center
                if (x == -1 || y == -1) {
                    focusRect = autoFocusRect;
                    meteringRect = autoFocusRect;
                }

                camera.cancelAutoFocus();
                camera.reconnect();
                Camera.Parameters param = camera.getParameters();

                // Unlocks first so each mode starts unlocked; mode 3 locks again after setting its
                // metering area.
                if (param.isAutoExposureLockSupported()) {
                    param.setAutoExposureLock(false);
                }

                List<String> focusModes = param.getSupportedFocusModes();
                // 0: auto
                if (mode == 0) {
                    // Mode 0 uses plain auto focus with no areas and is the only mode that calls
                    // autoFocus below.
                    setContionousAutoFlag = true;
                    if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        param.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    }
                    param.setFocusAreas(null);
                    param.setMeteringAreas(null);
                }
                // 3: fixed, 1: continuous auto, 2: face
                if (mode == 3) {
                    if (focusModes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
                        param.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
                    }
                    if (param.getMaxNumFocusAreas() > 0) {
                        List<Camera.Area> list = new ArrayList<Camera.Area>();
                        list.add(new Camera.Area(focusRect, 800));
                        param.setFocusAreas(list);
                    }

                    if (param.getMaxNumMeteringAreas() > 0) {
                        List<Camera.Area> list = new ArrayList<Camera.Area>();
                        list.add(new Camera.Area(meteringRect, 800));
                        param.setMeteringAreas(list);
                    }

                    if (param.isAutoExposureLockSupported()) {
                        param.setAutoExposureLock(true);
                    }

                    setContionousAutoFlag = false;
                } else if (mode == 1
                        || mode == 2) {
                    // Modes 1 and 2 get identical settings; a mode other than 0 to 3 changes only
                    // the exposure unlock.
                    if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                        param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    }

                    if (param.getMaxNumFocusAreas() > 0) {
                        List<Camera.Area> list = new ArrayList<Camera.Area>();
                        list.add(new Camera.Area(focusRect, 800));
                        param.setFocusAreas(list);
                    }

                    if (param.getMaxNumMeteringAreas() > 0) {
                        List<Camera.Area> list = new ArrayList<Camera.Area>();
                        list.add(new Camera.Area(meteringRect, 800));
                        param.setMeteringAreas(list);
                    }
                }
                camera.setParameters(param);
                if (setContionousAutoFlag) {
                    camera.autoFocus(new FocusRequestCallback());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (stats == null) {
                stats = "{\"result\":1,\"x\":" + x + ",\"y\":" + y + "}";
            }

            return stats;
        }
    }

    /**
     * Reads a level from JSON, scales it by 100 and clamps to 0..getMaxZoom(): level 1.5 gives
     * 150, clamped to 99 when the maximum is 99, and the reply reports 0.99.
     */
    public final String setZoomLevel(String arg) {
        synchronized (this) {
            if (!IsPreviewing()) {
                return "{\"result\":0}";
            }
            try {
                this.camera.reconnect();

                Camera.Parameters param = this.camera.getParameters();
                if (!param.isZoomSupported()) {
                    LogUtil.LogI("CameraModule", "zoom not supported");
                    return "{\"result\":0,\"level\":0}";
                }

                int zoom = param.getZoom();
                // A malformed argument is ignored and the current zoom from getZoom is reported
                // with result 1.
                try {
                    JSONObject jsonObj = new JSONObject(arg);
                    float f = (float)jsonObj.getDouble("level");
                    int target = Math.round(f * 100);
                    zoom = clamp(target, 0, param.getMaxZoom());

                    param.setZoom(zoom);
                    camera.setParameters(param);
                } catch (Exception e) {
                }

                return "{\"result\":1,\"level\":" + zoom / 100.0 + "}";
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached only when reconnect or getParameters throws.
            return "{\"result\":0,\"level\":0}";
        }
    }

}

/*
 * Wraps native camera, render, capture and detection modules in one session object that the host
 * drives from its own thread, while a GLSurfaceView draws on its GL thread. The static initLibrary
 * must succeed before openSession will open the modules and build the internal host and detection
 * callbacks. startPreview then wires each camera frame through the host callback, detection, the
 * render module and automatic exposure, and the renderer draws at most one frame per 33 ms while
 * it averages fps. Most settings become JSON commands that routeCommand sends to a module chosen
 * by name prefix. GL-bound work is queued with renderView.queueEvent; the caller waits up to 600
 * ms on the renderModule monitor, which the queued task notifies.
 */
package com.iqiyi.videoar.video_ar_sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import androidx.core.content.PermissionChecker;

import com.iqiyi.iig.shai.detect.DetectionFeature;
import com.iqiyi.iig.shai.detect.DetectionManager;
import com.iqiyi.iig.shai.detect.DetectionMode;
import com.iqiyi.iig.shai.detect.DetectionUtil;
import com.iqiyi.iig.shai.detect.IDetectionCallBack;
import com.iqiyi.iig.shai.detect.bean.DetectionConfig;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import lib.media.videoar.core.ArLog;
import lib.media.videoar.core.CameraModule;
import lib.media.videoar.core.CaptureModule;
import lib.media.videoar.core.egl.EglCore;
import lib.media.videoar.core.egl.GlUtil;
import lib.media.videoar.core.egl.OffscreenSurface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Entry point of the video AR SDK: owns the camera, render, capture and
// detection modules and forwards JSON commands to them.
public class ARSession {

    public final String logTag = ARSession.class.getSimpleName();
    /**
     * Static, so every session shares it; openSession refuses to run and isOpen reports false
     * until initLibrary sets it.
     */
    public static boolean libraryLoaded = false; // set once the native libraries have been loaded
    /**
     * Also the period for re-centring exposure when no face is found, since the frame callback
     * uses it as a modulus on both of its counters.
     */
    public static int interestInterval = 20; // the interest point is set every this many frames
    /**
     * Centre of the first detected face, normalised to 0..1 of the rotated preview. Each camera
     * frame resets it to -1 before detection, so -1 means no face was found for that frame.
     */
    public PointF facePoint = new PointF(-1, -1);
    /**
     * Rotated preview size in pixels at the time of the last face result; the frame callback
     * multiplies facePoint by it to get the pixel interest point.
     */
    public PointF frameSize = new PointF(-1, -1);
    /**
     * Set from the preset by startPreview; the defaults hold only until then. The detection
     * callback swaps the two values when the display orientation is 90 or 270.
     */
    public int previewWidth = 720;
    public int previewHeight = 1280;
    /**
     * GL surface size that initializeGl records; both stay 0 until the surface has been created.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;

    /** The camera focus modes setCameraFocusMode takes. */
    public enum FocusMode {
        ContinuousAuto
    }

    /**
     * Mapped to pixel sizes by getPresetSize, width first; 1280x720 is also the size used for any
     * case that method does not list.
     */
    public enum PreviewPresets
	{
        PreviewPreset_1920x1080,
        PreviewPreset_1280x960,
        PreviewPreset_1280x720,
        PreviewPreset_960x540,
        PreviewPreset_720x540,
        PreviewPreset_720x480,
        PreviewPreset_640x480,
        PreviewPreset_3840x2160
    };

    /**
     * Inner, non-static class, so each instance is tied to a session; a plain mutable pair used
     * for preset sizes and the cached screen size.
     */
    public class FrameSize
	{
        public FrameSize(int w, int h)
		{
            width = w;
            height = h;
        }
        public int width;
        public int height;
    }

    /**
     * Counts camera frames that reach the frame callback; it is only ever incremented.
     */
    public int frameIndex = 0;
    /**
     * While true, the frame callback sends no interest point. It is cleared when preview starts,
     * when the camera reports focus and after continuous auto focus is switched back on.
     */
    public boolean interestPending = false;
    /**
     * Frames seen while a face sits in the central area; a value that is a multiple of
     * interestInterval triggers a new face interest point.
     */
    public int framesSinceInterest = 0;
    /**
     * Frames seen without a face; a value that is a multiple of interestInterval triggers a
     * screen-centre interest point.
     */
    public int missedFrameCount = 0;
    /**
     * Last preset passed to startPreview, reused by resumePreview, onSurfaceChanged and the
     * restart after a preview texture change.
     */
    public PreviewPresets previewPreset = PreviewPresets.PreviewPreset_1280x720;
    /**
     * elapsedRealtime at the start of the current fps window; 0 means no window has started yet,
     * so the next updateFps call only opens one.
     */
    public long fpsWindowStart;
    /**
     * Frames drawn in the current window; only the GL thread touches it.
     */
    public int fpsFrameCounter;
    public float fps;
    /**
     * Camera frames counted in the window. It is written from the frame callback and read and
     * reset on the GL thread, so every access holds the session monitor.
     */
    public int framesInWindow = 0;
    public float cameraFps = 0;
    /**
     * Detection results counted in the window, under the same monitor as framesInWindow.
     */
    public int detectsInWindow = 0;
    public float detectFps = 0;
    /**
     * Filled once by loadScreenSize and never refreshed; stays null while no context is available.
     */
    public FrameSize screenSize = null;

    // Previous face/hand counts and last face id, so that the detection
    // callback only reports changes.
    public int lastFaceCount = 0;
    public int lastHandCount = 0;
    public int lastFaceId = -1;

    // Callbacks for the host: per-frame data (OnGotFrame, return false to skip
    // detection) and JSON encoded stat events (OnStats).
    public interface IARCallback {
	boolean OnGotFrame(byte[] data, String info);
        /**
         * Receives JSON events from the camera, render and capture modules, plus detection change
         * events and preview or capture errors built in this class.
         */
        void OnStats(String event);
    }

    /**
     * openSession installs a no-op callback over whatever is here and close sets it to null, so a
     * host callback has to be set after open.
     */
    public void SetCallback(IARCallback callback) {
        arCallback = callback;
    }

    /**
     * Becomes null after close; most call sites check for null before use.
     */
    public IARCallback arCallback;
    /**
     * Internal detection listener created by openSession. startPreview registers it once the
     * camera starts; releaseCallbacks and close unregister it.
     */
    public IDetectionCallBack detectCallback = null;
    /**
     * The host's own detection listener; SetDetectCallback keeps at most one of them registered.
     */
    public IDetectionCallBack userDetectCallback;

    /**
     * Unregisters the previous host listener before registering the new one, so listeners never
     * pile up; passing null only removes the current one. detectionManager exists from
     * construction, so this works before open.
     */
    public void SetDetectCallback(IDetectionCallBack detectCallback) {
        {
            if (this.userDetectCallback != null) {
                detectionManager.unregisterCallback(this.userDetectCallback);
            }

            if (detectCallback != null) {
                detectionManager.registerCallback(detectCallback);
            }

            this.userDetectCallback = detectCallback;
        }
    }

    /**
     * Created with the session. openSession opens it only when the config carries features, and
     * close closes it only while ownsDetector is true.
     */
    public DetectionManager detectionManager = new DetectionManager();
    /**
     * Copy of the host's feature set; null means no host features, and applyDetectionFeatures
     * still adds the base face feature.
     */
    public Set<DetectionFeature> detectFeatures = null;
    /**
     * Sticker action id from the last sticker result; 0 means no sticker-driven features are
     * added.
     */
    public long actionId = 0;

    // Modules
    public RenderModule renderModule = new RenderModule();
    public CameraModule cameraModule = new CameraModule();
    public CaptureModule captureModule = new CaptureModule();

    // Params
    public Context context = null;
    /**
     * Set by setRenderView. Methods that queue GL work return early while it is null, and close
     * clears it.
     */
    public GLSurfaceView renderView = null;
    /**
     * Base of every default subdirectory; openSession fills it with the app's external files
     * directory plus "qyar" when the host has not set one.
     */
    public String rootDirectory = null;
    public String effectDirectory = null;
    public String filterDirectory = null;
    /**
     * Empty until setWhitenLutPath stores a path; openSession sends whatever is stored.
     */
    public String whitenLutPath_ = "";
    public String modelDirectory = null; // for face detection
    public String spriteDirectory = null;
    /**
     * Stored even before open; openSession re-sends it through setAudioFileCachePath once the
     * session is open.
     */
    public String audioCachePath = null;
    public String renderResourceDirectory = null;
    /**
     * Recorded on every startCapture call, including calls that fail, and reported by stopCapture
     * in its complete or error event.
     */
    public String captureFilePath = null;

    // Flags
    public boolean sessionOpen = false;
    /**
     * When true, close also closes detectionManager.
     */
    public boolean ownsDetector = true;
    /**
     * Set when the host picks an interest point; automatic face exposure in the frame callback
     * pauses until the focus callback clears it.
     */
    public boolean interestPointSet = false;
    /**
     * Stays true across pausePreview, which stops the camera but leaves this flag, so resume paths
     * know to restart the preview.
     */
    public boolean previewing = false;
    /**
     * Set by resumePreview when the surface is not ready yet; onSurfaceChanged restarts the
     * preview and then clears it.
     */
    public boolean needsResume = false;
    /**
     * While true, onDrawFrame skips both throttling and rendering.
     */
    public boolean paused = false;
    /**
     * True from onSurfaceChanged until surfaceDestroyed; drawing and an immediate resume both
     * require it.
     */
    public boolean renderReady = false;

    public static String getARSDKVersion() {
        return "1.0.30.185";
    }

    /**
     * Path of the sticker in use, or null. Only a waiting _changeEffectContent call sets it;
     * startPreview re-applies it and close disables it.
     */
    public String effectContent = null;
    public boolean capturing = false;

    /**
     * Last mode accepted by setDisplayScaleMode, 0 to 2.
     */
    public int displayScaleMode = 2;
    /**
     * Last ratio passed to setClipAspectRatio; the default equals 9 / 16.
     */
    public double clipAspectRatio = 0.5625;

    /**
     * Checks the kernel version from os.version, then loads native libraries. Null or empty json
     * loads the two bundled libraries by name; otherwise each "files" entry is loaded by path. A
     * version below 3.10 returns false before any loading; any other version-check failure is only
     * printed. Any throw during loading leaves libraryLoaded false and returns false.
     */
    public static boolean initLibrary(String initJson) {
        Log.i("ARSession", "ARSession " + getARSDKVersion() + " initLibrary: " + initJson);

        try {

            String osVersion = System.getProperty("os.version");
            if (osVersion != null) {
                Log.d("ARSession", "OS Version: " + osVersion);

                // Only the first two dot-separated parts are parsed, so "4.14.111-x" yields major
                // 4 and minor 14; a non-numeric part throws NumberFormatException, which the outer
                // catch prints and ignores.
                TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter('.');
                splitter.setString(osVersion);

                int major = 0, minor = 0;

                if (splitter.hasNext()) {
                    major = Integer.parseInt(splitter.next());
                }
                else {
                    throw new Exception("Invalid os version format " + osVersion);
                }

                if (splitter.hasNext()) {
                    minor = Integer.parseInt(splitter.next());
                }
                else {
                    throw new Exception("Invalid os version format " + osVersion);
                }

                // For example "3.4.0" gives 3 and 4 and returns false, while "3.10.49" and "4.9.1"
                // pass.
                if (major < 3 ||
                        (major == 3 && minor < 10)) {
                    Log.e("ARSession", "OS Version is too low for SmileAR, ver: " + major + "." + minor);
                    return false;
                }
                else {
                    Log.i("ARSession", "OS Version is OK for SmileAR, ver: " + major + "." + minor);
                }
            }
            else {
                Log.e("ARSession", "Can't get os version");
            }
        }
        catch (Throwable ex) {
            ex.printStackTrace();
        }

        if (initJson == null || initJson.isEmpty()) {
            // the SDK is initializing from the built-in libraries
            try {
                // Loaded in this order; if either call throws, control reaches the final lines,
                // which clear libraryLoaded and return false.
                System.loadLibrary("videoar_render");
                System.loadLibrary("video_ar_sdk");

                libraryLoaded = true;

                Log.i("ARSession", "initLibrary succeed with loadLibrary");
                return true;
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        else {
            // the SDK is initializing from the libraries listed in the json
            try {
                JSONObject root = new JSONObject(initJson);
                // A json without a "files" array throws here and the method returns false.
                JSONArray libraryArray = root.getJSONArray("files");

                for (int i = 0; i < libraryArray.length(); ++i) {
                    JSONObject library = libraryArray.getJSONObject(i);

                    // getString throws for an entry without "path", which ends the whole load with
                    // false; libraries loaded before that point stay loaded.
                    String filePath = library.getString("path");
                    // LOLLIPOP is API level 21, so on older devices any path containing "physics"
                    // is logged and skipped rather than failing the load.
                    if (filePath.contains("physics") && Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT) {
                        Log.e("ARSession", "Can't load physics, current sdk version: " + Build.VERSION.SDK_INT);
                    }
                    else {
                        if (library.has("path") && library.has("name")) {
                            Log.i("ARSession", "Try load " + library.getString("name") + ": " + library.getString("path"));
                        }

                        // load libs
                        if (library.has("path")) {
                            // System.load takes a full file path, unlike loadLibrary; entries load
                            // in array order.
                            System.load(library.getString("path"));
                        }
                    }
                }

                libraryLoaded = true;

                Log.i("ARSession", "initLibrary succeed");
                return true;
            }
            catch (Throwable ex) {
                ex.printStackTrace();
            }
        }

        libraryLoaded = false;
        return false;
    }

    @Deprecated
    public boolean open(Context context, Set<DetectionFeature> features, String initJson) {
        ArLog.info(logTag, "AR Session open call, Version: " + getARSDKVersion());

        DetectionConfig config = new DetectionConfig();
        config.mFeatures = features;
        config.mLibraryJson = initJson;
        config.mDetectionMode = DetectionMode.VIDEO;

        return openSession(context, config);
    }

    public boolean open(Context context, DetectionConfig config) {
        ArLog.info(logTag, "AR Session open call new, Version: " + getARSDKVersion());
        return openSession(context, config);
    }

    /**
     * Requires initLibrary first. It stores the context, fills a default root, opens the modules,
     * sets up detection when features are given, sends resource paths to the renderer and builds
     * the internal callbacks. The return value and sessionOpen reflect only the module opens.
     */
    public final boolean openSession(Context context, DetectionConfig config)
	{
        if (!libraryLoaded) {
            Log.e(logTag, "Library not load! Call initLibrary first!");
            return false;
        }

        // remember some params
        this.context = context;

        if (this.rootDirectory == null) {
            this.rootDirectory = this.context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "qyar";
        }

        // initialize modules
        boolean retval = cameraModule.open(context) && renderModule.open(context) && captureModule.init();

        // Detection is configured only with a non-null config and feature set, in this order: load
        // its libraries, open, set mode, set model directory, set features, enable. The features
        // go in as given, without the base face feature that applyDetectionFeatures adds.
        if (config!=null && config.mFeatures!=null) {
            detectionManager.initLibrary(config.mLibraryJson);

            detectionManager.Open(context);

            detectionManager.setDetectionMode(config.mDetectionMode);
            detectionManager.setModelDir(getModelDirectoryPath());

            // enable features
            detectionManager.setDetectionFeatures(config.mFeatures);
            detectionManager.enable(true);
        }

        // set resource paths
        setFilterFileDirectory(getFilterDirectoryPath());

        applyWhitenLutPath(getWhitenLutPath());

        applyRenderResourceDirectory(getRenderResourceDirectoryPath());

        // Replaces any host callback set earlier, so SetCallback has to come after open.
        arCallback = new IARCallback() {

            @Override
            public boolean OnGotFrame(byte[] data, String info) {
                // nothing to do, just return true
                return true;
            }

            @Override
            public void OnStats(String event) {
                // nothing to do
            }

        };  // END OF arCallback

        // Counts each result for detectFps, stores the first face's normalised centre, emits
        // gender, face-count and hand-count change events, and forwards non-empty stats to the
        // renderer. The return value is true only for non-empty stats.
        detectCallback = new IDetectionCallBack() {

            @Override
            public boolean OnDetect(String stats) {
                // Held because updateFps reads and resets detectsInWindow on the GL thread.
                synchronized (ARSession.this) {
                    ++detectsInWindow;
                }

                // The 90/270 check uses the camera's display orientation, so the normalised face
                // centre matches what is drawn.
                int orientation = cameraModule.getCameraDisplayOrientation();

                // For example a 1280x720 preview at 90 degrees gives width 720 and height 1280.
                int width = previewWidth;
                int height = previewHeight;
                // with a rotation of 90 or 270 width and height are exchanged
                if (orientation == 90 || orientation == 270) {
                    width = previewHeight;
                    height = previewWidth;
                }

                if (!TextUtils.isEmpty(stats)) {
                    try {
                        JSONObject obj = new JSONObject(stats);

                        // face
                        if (obj.has("faces")) {
                            JSONArray faceArray = obj.getJSONArray("faces");

                            if (faceArray.length() > 0) {
                                JSONObject face0 = faceArray.getJSONObject(0);

								// score must be present: getDouble throws when it is missing,
								// which skips the rest of the parsing for this result; the stats
								// still reach the renderer below.
								face0.getDouble("score");

								int nowFaceId = face0.getInt("ID");

								JSONObject rect = face0.getJSONObject("rect");

								int l = rect.getInt("l");
								int r = rect.getInt("r");
								int t = rect.getInt("t");
								int b = rect.getInt("b");

								// centre of the face rectangle, normalised to the preview size
								facePoint.x = (((l + r) / 2.0f) / width);
								facePoint.y = (((b + t) / 2.0f) / height);

								frameSize.x = width;
								frameSize.y = height;

								// Runs only when the first face's ID differs from lastFaceId and
								// it has an attribute object. lastFaceId is updated only when a
								// gender is present, so a face whose first result lacks gender is
								// checked again on later results.
								if (face0.has("attribute") && nowFaceId != lastFaceId) {
									if (face0.getJSONObject("attribute").has("gender")) {
										int genderint = face0.getJSONObject("attribute").getInt("gender");
										double age = face0.getJSONObject("attribute").getDouble("age");

										// The event needs a positive age, but lastFaceId is still
										// updated when the age is 0, so that face then produces no
										// gender event.
										if (arCallback != null && age > 0) {
											// Produces, for gender 1 and ID 7,
											// {"detect_event":"gender_changes","gender":[1],"id":[7]}.
											arCallback.OnStats("{" + "\"detect_event" + "\":" + "\"gender_changes" + "\"," +
													"\"gender" + "\":" + "[" + genderint + "]" + "," +
													"\"id" + "\":" + "[" + nowFaceId + "]" +"}");
										}

										lastFaceId = nowFaceId;
									}
								}
                            }

                            // Compared only when "faces" is present; results without that key
                            // leave lastFaceCount unchanged. For example going from 0 to 2 faces
                            // sends
                            // {"detect_event":"face_count_changes","last_face_count":0,"current_face_count":2}.
                            int faceCount = faceArray.length();
                            if (faceCount != lastFaceCount) {
                                if (arCallback != null) {
                                    arCallback.OnStats("{" + "\"detect_event" + "\":" + "\"face_count_changes" + "\"," +
                                            "\"last_face_count" + "\":" + lastFaceCount + "," +
                                            "\"current_face_count" + "\":" + faceCount + "}");
                                }
                            }

                            lastFaceCount = faceCount;
                        }

                        // hand
                        if (obj.has("hands")) {
                            // Hand counts follow the same rule as faces, using the "hands" array
                            // and lastHandCount.
                            JSONArray handArray = obj.getJSONArray("hands");

                            int handCount = handArray.length();
                            if (handCount != lastHandCount) {
                                if (arCallback != null) {
                                    arCallback.OnStats("{" + "\"detect_event" + "\":" + "\"hand_count_changes" + "\"," +
                                            "\"last_hand_count" + "\":" + lastHandCount + "," +
                                            "\"current_hand_count" + "\":" + handCount + "}");
                                }
                            }

                            lastHandCount = handCount;
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Every non-empty result reaches the renderer, whether or not parsing
                    // succeeded; null or empty stats return false without forwarding.
                    routeCommand("rm_update_face_point", stats);
                    return true;
                }

                return false;
            }

        };  // END OF detectCallback

        sessionOpen = retval;

        // apply audio cache directory setting
        setAudioFileCachePath(this.audioCachePath);

        ArLog.info(logTag, "AR Session open ret value is " + retval);
        return retval;
    }

    /**
     * Tears down in order: stop capture, disable the sticker, stop preview, close camera,
     * detection (if owned) and capture, then release GL on the render thread before dropping the
     * view and closing the render module. Callbacks are cleared last.
     */
    public void close() {
        ArLog.info(logTag, "AR session close call");

        if (capturing) {
            this.stopCapture();
        }

        // Runs while renderView is still set, because disableEffectContent queues its work on the
        // view.
        if (null != effectContent) {
            // disable_sticker
            this.disableEffectContent();
        }
        if (previewing) {
            this.stopPreview();
        }

        // close modules
        cameraModule.close();
        if (ownsDetector)
            detectionManager.Close();

        captureModule.close();

        context = null;

        // close session
        sessionOpen = false;
        // GL release has to run on the render thread, so it is queued there; this thread waits on
        // the renderModule monitor until the task notifies it or 600 ms pass, and then goes on in
        // either case.
        if (null != renderView) {
            renderView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    ArLog.debug(logTag, "uninitGL start");
                    ARSession.this.uninitializeGl();
                    synchronized (renderModule) {
                        renderModule.notifyAll();
                    }
                    ArLog.debug(logTag, "uninitGL finished");
                }
            });
            ArLog.debug(logTag, "uninitGL wait start");
            synchronized (renderModule) {
                try {
                    renderModule.wait(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            ArLog.debug(logTag, "uninitGL wait finished");

            // The view is paused only after the wait, giving the queued release a chance to run
            // first; the surface callback is detached so surfaceDestroyed no longer touches this
            // session.
            renderView.onPause();
            renderView.getHolder().removeCallback(surfaceCallback);
            renderView = null;
        }
        // Closed after the GL release so the render module is shut down after its GL resources.
        renderModule.close();
        // clear callback
        arCallback = null;
        // Both the internal and the host detection listeners are unregistered and dropped, so a
        // later open starts with none.
        if (null != this.detectCallback) {
            detectionManager.unregisterCallback(detectCallback);
        }
        this.detectCallback=null;

        if (null != this.userDetectCallback) {
            detectionManager.unregisterCallback(userDetectCallback);
        }
        this.userDetectCallback=null;
        ArLog.info(logTag, "AR session closed");
    }

    public boolean isOpen() {
        // Needs both the static library flag and this session's open flag.
        return (libraryLoaded && sessionOpen);
    }

    private native void nativeSetLogLevel(int level);

    /**
     * Applies one level to the Java logger, the native side and detection. The native call needs
     * the libraries loaded; an unlinked native method throws UnsatisfiedLinkError.
     */
    public void setLogLevel(int level) {

        ArLog.setLogLevel(level);
        nativeSetLogLevel(level);
        detectionManager.setLogLevel(level);
    }

    // Creates a temporary 1x1 EGL surface to read the GL renderer string.
    public float getSuitableRenderRate() {
        EglCore eglCore = new EglCore();
        OffscreenSurface offscreenSurface = new OffscreenSurface(eglCore, 1, 1);
        offscreenSurface.makeCurrent();
        // glGetString needs a current context, which the temporary 1x1 surface provides; GlUtil
        // turns the renderer name into a rate, and both EGL objects are released before returning.
        float retval = GlUtil.getSuitableRenderRate(GLES20.glGetString(GLES20.GL_RENDERER));
        offscreenSurface.release();
        eglCore.release();

        return retval;
    }

    /* Path related */
    public String getRootDirectoryPath() {
        return this.rootDirectory;
    }

    /**
     * Default use {rootdir}/model
     */
    public String getModelDirectoryPath() {
        return this.modelDirectory !=null ? this.modelDirectory : this.getRootDirectoryPath() + File.separator + "model";
    }

    /**
     * Default use {rootdir}/render_resource
     */
    public String getRenderResourceDirectoryPath() {
        return this.renderResourceDirectory!=null ? this.renderResourceDirectory : this.getRootDirectoryPath() + File.separator
                + "render_resource";
    }

    /**
     * Default use {rootdir}/effect
     */
    public String getEffectDirectoryPath() {
        return this.effectDirectory !=null ? this.effectDirectory : this.getRootDirectoryPath() + File.separator + "effect";
    }

    /**
     * Default use {rootdir}/filter
     */
    public String getFilterDirectoryPath() {
        return this.filterDirectory !=null ? this.filterDirectory : this.getRootDirectoryPath() + File.separator + "filter";
    }

    /**
     * Default is "sprite" under the root.
     */
    public String getSpriteDirectoryPath() {
        return this.spriteDirectory !=null ? this.spriteDirectory : this.getRootDirectoryPath() + File.separator + "sprite";
    }

    /**
     * Setters only store values. openSession reads the model, filter and render-resource paths, so
     * set those before open; changes made later are not re-sent here.
     */
    public void setRootDirectoryPath(String rootDir) {
        this.rootDirectory = rootDir;
    }

    public void setModelDirectoryPath(String modelDir) {
        this.modelDirectory = modelDir;
    }

    public void setRenderResourceDirectoryPath(String resDir) {
        this.renderResourceDirectory = resDir;
    }

    public void setEffectDirectoryPath(String effectDir) {
        this.effectDirectory = effectDir;
    }

    public void setFilterDirectoryPath(String filterDir) {
        this.filterDirectory = filterDir;
    }

    /**
     * Before open the path is only stored; openSession calls this again so it reaches the
     * renderer. The JSON is built by string concatenation with the path between quotes.
     */
    public void setAudioFileCachePath(String cachePath) {
        this.audioCachePath = cachePath;
        if (isOpen()) {
            renderModule.runCommand("rm_set_audio_cache_path", "{" + '"'
                    + "audio_cache_path" + '"' + ':' + '"' + cachePath + '"'
                    + "}");
        }
    }

    /**
     * Stores the path, then sends it to the renderer straight away.
     */
    public void setWhitenLutPath(String whitenLutPath) {
        whitenLutPath_ = whitenLutPath;

        applyWhitenLutPath(whitenLutPath);
    }

    public String getWhitenLutPath() {
        return this.whitenLutPath_;
    }

    /**
     * Copies the set so later changes by the caller have no effect; null clears the host features.
     * The result comes from applyDetectionFeatures.
     */
    public boolean setDetectFeature(Set<DetectionFeature> detectionFeatureJson) {
        detectFeatures = detectionFeatureJson == null ? null
                : new HashSet<>(detectionFeatureJson);
        ArLog.info(logTag, "setDetecttFeature " + detectionFeatureJson);
        boolean result = applyDetectionFeatures();
        ArLog.info(logTag, "setDetecttFeature " + detectionFeatureJson + " end ");
        return result;
    }

    // Enables the user features plus those needed by the current sticker action and the base face model.
    public final boolean applyDetectionFeatures() {
        // For example host features {F1} with a sticker action that needs {F2} become {F1, F2,
        // QYAR_HUMAN_FACE_BASE}; with actionId 0 only {F1} and the base feature remain.
        Set<DetectionFeature> localFeatures = detectFeatures == null ? new HashSet<DetectionFeature>() :
                new HashSet<>(detectFeatures);
        if (actionId != 0)
            localFeatures.addAll(DetectionUtil.getFeatureFromActionId(actionId));

        localFeatures.add(DetectionFeature.QYAR_HUMAN_FACE_BASE);

        ArLog.debug(logTag, "_setDetectionFeatures " + localFeatures);
        boolean result = detectionManager.setDetectionFeatures(localFeatures);
        // Detection is enabled again whatever the result of setting the features.
        detectionManager.enable(true);
        ArLog.debug(logTag, "_setDetectionFeatures " + localFeatures + " end ");

        return result;
    }

    /**
     * Reads preview size and orientations from the camera and passes the renderer an effective
     * orientation plus a size swapped when needed.
     */
    public final void updateCameraOrientation() {
        Camera.Size size = cameraModule.getPreviewSize();
        int camera_ort = cameraModule.getCameraOrientation();
        int camera_display_ort = cameraModule.getCameraDisplayOrientation();
        int display_ort = cameraModule.getDisplayOrientation();
        int sensor_ort = cameraModule.getSensorOrientation();
        int pos = cameraModule.getCameraPosition();
        ArLog.info(logTag, "camera info " + size.width + "x" + size.height
                + " , camera_ort " + camera_ort + ", camera_display_ort "
                + camera_display_ort + ", sensor_ort " + sensor_ort
                + ", display_ort " + display_ort + ", pos " + pos);
        // Example: sensor 270 and display 90 give (270 + 90) % 360 = 0.
        int ort = (sensor_ort + display_ort) % 360;

        // When camera plus display orientation is an odd multiple of 90 the size is swapped:
        // camera 90 and display 0 turn a 1280x720 preview into 720x1280 for the renderer.
        if ((camera_ort + display_ort) % 180 != 0)
            renderModule.setCameraInfo(size.height, size.width, ort, (pos == 0),
                    camera_display_ort);
        else
            renderModule.setCameraInfo(size.width, size.height, ort, (pos == 0),
                    camera_display_ort);
    }

    public boolean getCameraTorch() {
        return cameraModule.getTorch();
    }

    public int getCameraPosition() {
        return cameraModule.getCameraPosition();
    }

    public void setCameraPosition(int i_i) {
        cameraModule.setCameraPosition(i_i);
    }

    /**
     * Switches camera through the camera module's command. Success needs a JSON reply with
     * "result" equal to 1; an empty, non-JSON or different reply returns false.
     */
    public boolean switchCamera() {
        ArLog.info(logTag, "switchCamera call");
        String result = routeCommand("cm_switch_camera", "");
        boolean rm_switch_camera_result = true;
        try {
            JSONObject switchCameraJsonObject = new JSONObject(result);
            if (1 != switchCameraJsonObject.getInt("result")) {
                rm_switch_camera_result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            rm_switch_camera_result = false;
        }
        ArLog.info(logTag, "switchCamera with ret value : " + result);
        return rm_switch_camera_result;
    }

    public void setCameraTorch(boolean status) {
        this.cameraModule.setTorch(status);
    }

    /**
     * Putting null removes the key in org.json, so the query goes out as an empty object. The
     * level is read from the reply; 0 is returned when it is missing or the reply is not JSON.
     */
    public float getCameraZoomLevel() {
        JSONObject levelJsonObject = new JSONObject();
        try {
            levelJsonObject.put("level", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String zoomJsonObject = routeCommand("cm_set_zoom_level", levelJsonObject.toString());
        float retvalue = 0;
        try {
            retvalue = (float) new JSONObject(zoomJsonObject).getDouble("level");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retvalue;
    }

    /**
     * The float is widened to double for the JSON payload; the reply is ignored.
     */
    public void setCameraZoomLevel(float level) {
        JSONObject levelJsonObject = new JSONObject();
        double levelValue = level;
        try {
            levelJsonObject.put("level", levelValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        routeCommand("cm_set_zoom_level", levelJsonObject.toString());
    }

    public boolean getVideoStabilization() {
        return cameraModule.getVideoStabilization();
    }

    public void setVideoStabilization(boolean i_v) {
        cameraModule.setVideoStabilization(i_v);
    }

    public void activeCameraContinuousAuto() {
        routeCommand("cm_active_continuous_auto", new JSONObject().toString());
    }

    /** Continuous auto focus needs no point, so x and y (screen pixels) are not sent for it. */
    public void setCameraFocusMode(FocusMode mode, int x, int y) {
        if (mode == FocusMode.ContinuousAuto) {
            activeCameraContinuousAuto();
        }
    }

    /**
     * x and y are screen pixels, sent with the screen size and exposure set. Without a context
     * loadScreenSize returns null; the exception is caught, so the command goes out without width
     * and height. interestPointSet pauses automatic face exposure until the camera reports focus.
     */
    public void activeCameraInterestPont(int x, int y) {
        JSONObject pointJsonObject = new JSONObject();
        try {
            pointJsonObject.put("x", x);
            pointJsonObject.put("y", y);

            FrameSize frameSize = loadScreenSize();
            pointJsonObject.put("width", frameSize.width);
            pointJsonObject.put("height", frameSize.height);
            pointJsonObject.put("exposure", true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        interestPointSet = true;
        String retvalue = routeCommand("cm_set_interest_point", pointJsonObject.toString());
        ArLog.info(logTag, "activeCameraInterestPont with ret value : " + retvalue);

    }

    /**
     * Computes the display size once and caches it, so later rotations do not update it; returns
     * null while no context is set and nothing is cached.
     */
    public final FrameSize loadScreenSize() {
        if (null == screenSize) {
            if (null != context) {
                WindowManager wm = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);

                int width = wm.getDefaultDisplay().getWidth();
                int height = wm.getDefaultDisplay().getHeight();
                screenSize = new FrameSize(width, height);
            }
        }

        return screenSize;
    }

    /**
     * Clears paused and resumes the view and renderer. With a ready surface and a preview that was
     * running, it restarts the preview now and returns its result; otherwise it defers the restart
     * and returns true.
     */
    public boolean resumePreview() {
        ArLog.info(logTag, "resumePreview call");
        paused = false;
        if (renderView != null) {
            renderView.onResume();
        }

        if (renderModule != null) {
            // rebind
            renderModule.resume();
        }

        if (renderReady && previewing) {
            return this.startPreview(previewPreset);
        }

        // restarted from onSurfaceChanged once the surface is ready
        needsResume = true;
        return true;
    }

    /**
     * Pauses view and renderer and stops the camera through releaseCallbacks. previewing stays
     * true so a later resume restarts the preview; needsResume is cleared so a stale pending
     * resume is dropped.
     */
    public void pausePreview() {
        ArLog.info(logTag, "pausePreview call");

        if (renderView != null) {
            renderView.onPause();
        }

        if (renderModule != null) {
            renderModule.pause();
        }
        // stop camera callbacks
        releaseCallbacks();

        this.needsResume = false;
        this.paused = true;
    }

    public int getVideoWidth()
    {
        return videoWidth;
    }

    public int getVideoHeight()
    {
        return videoHeight;
    }

    /**
     * Holds the session monitor, the same one guarding the fps counters and stopPreview. It checks
     * the open state, camera permission and preview texture, installs the frame callback, starts
     * the camera at the preset size, and only on success registers detection and the focus, stats
     * and texture listeners. On failure previewing is unchanged.
     */
    public boolean startPreview(PreviewPresets preset) {
        synchronized (this) {

            FrameSize presetSize = this.getPresetSize(preset);
            int w = presetSize.width;
            int h = presetSize.height;

            ArLog.info(logTag, "startPreview [preset " + preset + "] [w " + w
                    + " / h " + h + "] call");
            if (!sessionOpen) {
                return false;
            }

            if (null != context) {
                // Without the camera permission the host gets a preview_error event and nothing is
                // started.
                if (PermissionChecker.PERMISSION_GRANTED != PermissionChecker
                        .checkSelfPermission(context, "android.permission.CAMERA")) {
                    ArLog.error(logTag, "No Camera permission!");
                    if (null != arCallback) {
                        arCallback.OnStats("{\"preview_error\":\"No Camera permission!\"}");
                    }
                    return false;
                }
            }

            // get a surface texture
            SurfaceTexture previewSurfaceTexture = renderModule.getPreviewTexture();
            // Without a texture the camera has nowhere to draw, so the method returns false before
            // touching the current preview.
            if (null == previewSurfaceTexture) {
                ArLog.info(logTag, "GetPreviewTexture failed ,because the return surfaceTexture is null");
                return false;
            }

            // bind events
            releaseCallbacks();
            this.previewPreset = preset;
            // Unrotated preset size, e.g. 1280x720; the detection callback swaps it for portrait
            // display orientations.
            previewHeight = h;
            previewWidth = w;

            cameraModule.setFrameCallback(new CameraModule.FrameCallback() {

                @Override
                public boolean OnGotFrame(byte[] data, String info) {
					// Each frame passes through the host callback, detection, the render module
					// and then the automatic exposure logic, and returns the detection result.
					++frameIndex;
					
                    // Reset first so that, unless the detection callback writes a new centre, this
                    // frame counts as having no face.
                    facePoint.x = -1.f;
                    facePoint.y = -1.f;
					
					boolean ret = true;
					if(arCallback != null)
					{
						// A false return from the host skips detection for this frame; the frame
						// is still rendered.
						ret = arCallback.OnGotFrame(data, info);
					}
					
					boolean retval = false;
					
                    // Detection and the frame update share the renderModule monitor with
                    // refreshRenderModule on the GL thread, so a frame is never swapped in while
                    // rendering.
                    synchronized (renderModule) {
						if(ret)
						{
							retval = detectionManager.Detect(data, info);
						}
						
                        renderModule.updateFrame(data, info);
                    }

                    if (renderView != null)
                        renderView.requestRender();


                    // Counted under the session monitor because updateFps reads and resets it on
                    // the GL thread.
                    synchronized (ARSession.this)
                    {
                        ++framesInWindow;
                    }

                    // Auto exposure: aim at the face while it is in the centre area,
                    // otherwise at the screen centre.
                    if (!interestPointSet) {
                        // A face inside 0.1..0.9 on both axes drives exposure. With
                        // interestInterval 20 the face point is sent when framesSinceInterest is
                        // 0, 20, 40 and so on; after each send the counter is reset and
                        // incremented to 1.
                        if (facePoint.x > 0.1 && facePoint.x < 0.9
                                && facePoint.y > 0.1 && facePoint.y < 0.9) {
                            if (!interestPending) {

                                if (framesSinceInterest % interestInterval == 0) {
                                    framesSinceInterest = 0;
                                    // facePoint times frameSize gives pixels: 0.417 * 720 ≈ 300
                                    // and 0.469 * 1280 ≈ 600.
                                    float ix = facePoint.x * frameSize.x;
                                    float iy = facePoint.y * frameSize.y;

                                    JSONObject facePointJsonObject = new JSONObject();
                                    try {
                                        facePointJsonObject.put("x", (int) ix);
                                        facePointJsonObject.put("y", (int) iy);
                                        facePointJsonObject.put("width", frameSize.x);
                                        facePointJsonObject.put("height", frameSize.y);
                                        facePointJsonObject.put("exposure", true);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    routeCommand("cm_set_interest_point", facePointJsonObject.toString());
                                }
                            }
                            ++framesSinceInterest;
                            missedFrameCount = 0;
                        } else {

							// A face inside the frame but near an edge only resets the
							// missing-face count; no interest point is sent and
							// framesSinceInterest keeps its value.
							if(facePoint.x > 0.f && facePoint.x < 1.f && facePoint.y > 0.f && facePoint.y < 1.f) {
                            	missedFrameCount = 0;
                        	} else {
	                            // With no face, every interestInterval missing frames the screen
	                            // centre is sent, e.g. (540, 960) on a 1080x1920 screen, and the
	                            // counter then becomes 1.
	                            framesSinceInterest = 0;
	                            if (!interestPending) {
	                                if (missedFrameCount % interestInterval == 0) {
	                                    FrameSize screen = loadScreenSize();
	                                    float ix = screen.width * 0.5f;
	                                    float iy = screen.height * 0.5f;
	                                    JSONObject facePointJson2Object = new JSONObject();
	                                    try {
	                                        facePointJson2Object.put("x", (int) ix);
	                                        facePointJson2Object.put("y", (int) iy);
	                                        facePointJson2Object.put("width", screen.width);
	                                        facePointJson2Object.put("height", screen.height);
	                                        facePointJson2Object.put("exposure", true);

	                                    } catch (Exception e) {
	                                        e.printStackTrace();
	                                    }
	                                    routeCommand("cm_set_interest_point", facePointJson2Object.toString());
	                                    missedFrameCount = 0;
	                                }
	                            }
	                            ++missedFrameCount;
							}
                        }

                        // A counter of 1 means an interest point was sent in this very frame, so
                        // continuous auto focus is switched back on right after it and
                        // interestPending is cleared.
                        if (framesSinceInterest == 1 || missedFrameCount == 1) {

                            interestPending = false;
                            JSONObject continuous_autoJsonObject = new JSONObject();

                            routeCommand("cm_active_continuous_auto",
                                    continuous_autoJsonObject.toString());
                        }
                    }


					// False either when the host skipped detection or when Detect returned false.
					return retval;
                }

                @Override
                public void OnStats(String stats) {
                    try {
                        JSONObject eventJsonObject = new JSONObject(stats);
                        if (eventJsonObject.has("event")) {
                            String event = eventJsonObject.getString("event");
                            if (event.equals("camera_changed")) {
                                updateCameraOrientation();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    arCallback.OnStats(stats);
                }
            });

            // The camera renders into the render module's texture at the unrotated preset size.
            boolean startcameraRet = cameraModule.startPreview(previewSurfaceTexture, w, h);
            if (startcameraRet) {

                // The internal detection listener is registered only after the camera starts, and
                // releaseCallbacks removes it again.
                detectionManager.registerCallback(detectCallback);

                // store params
                previewing = true;
                // Resets exposure state and change tracking, so the first detection results after
                // a start report counts relative to zero and a face ID as new.
                this.interestPointSet = false;
                this.interestPending = false;
                this.framesSinceInterest = 0;

                this.lastFaceCount = 0;
                this.lastHandCount = 0;
                this.lastFaceId = -1;

                // Once the camera reports focus, a host-chosen interest point is dropped and
                // automatic face exposure resumes.
                cameraModule.setFocusCallback(new CameraModule.FocusCallback() {
                    @Override
                    public void onFocused() {
                        if (interestPointSet) {
                            interestPointSet = false;
                            interestPending = false;
                            framesSinceInterest = 0;
                        }
                    }
                });


                // A preview_texture_changed event restarts a running preview on the render
                // module's new texture. startPreview is re-entered under the same monitor, which
                // is reentrant for the same thread. All other render events go to the host.
                renderModule.setStatsCallback(new RenderModule.StatsCallback() {

                    @Override
                    public void OnStats(String event) {
                        try {
                            JSONObject jasonObject = new JSONObject(event);
                            if (jasonObject.has("preview_texture_changed")) {
                                if (cameraModule.isPreviewing()) {

                                    cameraModule.stopPreview();

                                    // The texture is fetched before the restart and gets its frame
                                    // listener after the restart returns.
                                    SurfaceTexture t = renderModule.getPreviewTexture();
                                    boolean retvalue = ARSession.this.startPreview(ARSession.this.previewPreset);
                                    ArLog.info(logTag, "StartPreview in OnStats with retvalue :" + retvalue);
                                    setFrameListener(t);
                                }
                            } else {
                                if (null != arCallback)
                                    arCallback.OnStats(event);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Every new camera image on the texture then wakes the renderer and asks the view
                // for a draw.
                setFrameListener(previewSurfaceTexture);

                this.renderView.requestRender();

                // Runs after the camera has started, so the preview size and orientations it reads
                // are current.
                updateCameraOrientation();


                // Re-applies the current sticker without waiting, so effectContent keeps its
                // value.
                if (effectContent != null) {
                    _changeEffectContent(effectContent, false);
                }
            } else {
                // On failure the frame callback is removed so no frames arrive; previewing and the
                // listeners are left as they were.
                cameraModule.setFrameCallback((CameraModule.FrameCallback) null);
            }
            ArLog.info(logTag, "StartPreview retvalue :" + startcameraRet);
            return startcameraRet;
        }
    }

    public void stopPreview() {
        synchronized (this) // Interlock with the fps stuff
        {
            ArLog.info(logTag, "stopPreview call");
            // Stops camera and detection callbacks but leaves the renderer and its surface
            // untouched.
            releaseCallbacks();
            previewing = false;
            ArLog.info(logTag, "stopPreview ret");
        }
    }

    /**
     * Each frame signals the render module first, then requests a draw; both objects are checked
     * for null because the listener can fire after close clears them.
     */
    public final void setFrameListener(SurfaceTexture t) {
        t.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {

            @Override
            public void onFrameAvailable(SurfaceTexture arg0) {

                if (renderModule != null) {
                    renderModule.notifyFrameAvailable();
                }

                if (renderView != null) {
                    renderView.requestRender();
                }
            }
        });
    }

    public float getFPS() {
        // Synchronized so the caller sees the values updateFps writes on the GL thread.
        synchronized (this) {
            return fps;
        }
    }

    // Detection results delivered per second, over the same window as getFPS.
    public float getDetectFPS() {
        synchronized (this) {
            return detectFps;
        }
    }

    /**
     * Camera frames per second that reached the frame callback in the last window.
     */
    public float getCameraFPS() {
        synchronized (this) {
            return cameraFps;
        }
    }

    public DetectionManager getDetectionManager() {
        return detectionManager;
    }

    /**
     * Only surfaceDestroyed changes state: clearing renderReady stops onDrawFrame until
     * onSurfaceChanged sets it again.
     */
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format,
                                   int width, int height) {
			ArLog.info(logTag, "surfaceChanged");
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			ArLog.info(logTag, "surfaceCreated");
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			ArLog.info(logTag, "surfaceDestroyed");
			renderReady = false;
		}
	};

    /**
     * Configures the view for a translucent GLES 2 overlay with RGBA8888 and no depth or stencil,
     * installs the renderer and stores the view. GLSurfaceView requires the context version and
     * config chooser before setRenderer, and setRenderer may be called only once per view, so this
     * is called once per view.
     */
    public void setRenderView(GLSurfaceView renderView) {
        // prepare surface view
        renderView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        renderView.setZOrderMediaOverlay(true);
        renderView.getHolder().addCallback(surfaceCallback);

        ArLog.info(logTag, "setRenderView call");
        renderView.setEGLContextClientVersion(2);

        // force init egl surface 8888
        renderView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);

        // Keeps the EGL context across onPause where the device allows, so pausePreview does not
        // force GL resources to be rebuilt.
        renderView.setPreserveEGLContextOnPause(true);
        renderView.setRenderer(new GLSurfaceView.Renderer() {
            public long lastFrameTime = System.currentTimeMillis();

            @Override
            public void onDrawFrame(GL10 gl) {
                // Draws only while open, not paused, and with a ready surface; otherwise the frame
                // is skipped at once.
                if (sessionOpen && !paused && renderReady) {

                    {
                        // keep at most one frame every 33 ms
                        long current = System.currentTimeMillis();
                        long duration = current - lastFrameTime;
                        // For example 20 ms since the last frame means a 13 ms sleep, capping
                        // drawing at about 30 fps; the sleep also delays queued GL events.
                        if (duration < 33) {
                            try {
                                Thread.sleep(33 - duration);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        lastFrameTime = System.currentTimeMillis();
                    }

                    // Counted before rendering, so fps reflects draw attempts that passed the gate
                    // above.
                    updateFps();

                    synchronized (renderModule) {
                        // refresh
                        refreshRenderModule();
                    }
                }
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                ArLog.info(logTag, "onSurfaceChanged");
                // Sends the new surface size through command, which logs it before routing to the
                // renderer.
                command("rm_resize_gl", "{" + "\"w\"" + "=" + width + ","
                        + "\"h\"" + "=" + height + "}");
                // The surface is marked ready before a deferred resume, because startPreview's
                // later steps need a ready renderer.
                renderReady = true;
                if (needsResume) {
                    if (previewing) {
                        startPreview(previewPreset);
                    }
                    needsResume = false;
                }
            }

            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                ArLog.info(logTag, "onSurfaceCreated");
                // GL setup uses the view's current size; onSurfaceChanged follows with the size
                // again.
                initializeGl(ARSession.this.renderView.getWidth(), ARSession.this.renderView.getHeight());
            }
        });
        // In continuous mode onDrawFrame runs repeatedly, so the 33 ms throttle, not
        // requestRender, sets the drawing rate.
        renderView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        ArLog.info(logTag, "setRenderView ret");
        this.renderView = renderView;
    }

    public GLSurfaceView getRenderView() {
        return renderView;
    }

    /**
     * Called with the renderModule monitor held, so a render never overlaps a frame update from
     * the camera callback.
     */
    public final void refreshRenderModule() {
        if (sessionOpen) {
            {
                renderModule.render(false);
            }
        }
    }

    // Averages render, camera and detection fps over windows of FPS_WINDOW_SIZE drawn frames.
    public final void updateFps() {
        // Example: 60 frames drawn in 2000 ms give fps = 30; 45 camera frames give 22.5; 30
        // detections give 15. The first call only opens a window, so counting starts with the next
        // frame.
        if (0 == fpsWindowStart) {
            fpsWindowStart = SystemClock.elapsedRealtime();
            fpsFrameCounter = 0;
            framesInWindow = 0;
            detectsInWindow = 0;
        } else {
            ++fpsFrameCounter;

            if (fpsFrameCounter == FPS_WINDOW_SIZE) {
                long time = SystemClock.elapsedRealtime();
                long duration = time - fpsWindowStart;
                synchronized (this)
                {
                    // Float division, so a zero duration gives infinity rather than throwing.
                    fps = FPS_WINDOW_SIZE * 1000.0f / duration;
                    cameraFps = framesInWindow * 1000.0f / duration;
                    detectFps = detectsInWindow * 1000.0f / duration;
                }

                fpsWindowStart = time;
                fpsFrameCounter = 0;
                synchronized (this)
                {
                    framesInWindow = 0;
                    detectsInWindow = 0;
                }
            }
        }
    }

    /**
     * Length of an fps window in drawn frames.
     */
    private final static int FPS_WINDOW_SIZE = 60;

    /**
     * Public entry for raw commands: logs them, then routes by prefix; a command without a known
     * prefix returns an empty string.
     */
    public String command(final String cmd, final String memo) {
        if (null != cmd) {
            ArLog.debug(logTag, "command " + cmd + " : " + (memo != null ? memo : "null"));
        } else {
            ArLog.error(logTag, "command called with null string");
        }

        return routeCommand(cmd, memo);
    }

    /**
     * Sends the filter directory to the renderer and returns its reply.
     */
    public final String setFilterFileDirectory(final String filterPath) {
        JSONObject pathJsonObject = new JSONObject();
        try {
            pathJsonObject.put("filter_file_directory", filterPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String retvalue = routeCommand("rm_set_filter_file_directory",
                pathJsonObject.toString());
        ArLog.info(logTag, "setFilterFileDirectory with retvalue :" + retvalue);
        return retvalue;
    }

    /**
     * Queries the renderer; returns 0 when the reply is not JSON or lacks "whiten_level".
     */
    public int getWhitenLevel() {

        int retvalue = 0;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("whiten_level", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String result = routeCommand("rm_get_whiten_level",
                jsonObject.toString());
        try {
            JSONObject whiThenObject = new JSONObject(result);
            if (whiThenObject.has("whiten_level")) {
                retvalue = whiThenObject.getInt("whiten_level");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return retvalue;
    }

    public void setWhitenLevel(int whitenLevel) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("whiten_level", whitenLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply is ignored.
        routeCommand("rm_set_whiten_level", jsonObject.toString());
    }

    // Reads the sticker result; a "sticker_action" updates the detection features it needs.
    public final void parseStickerResult(String result, boolean[] result_array) {
        // result_array[0] is only ever set to true here, so callers start it as false. A
        // "sticker_action" replaces actionId (0 when not a number) and recomputes the detection
        // features; an action of 0 leaves only the host and base features.
        try {
            JSONObject resultJsonObject = new JSONObject(result);
            if (resultJsonObject.has("result")) {
                int sticker_result = resultJsonObject.getInt("result");
                if (sticker_result == 1) {
                    result_array[0] = true;
                }
            }
            if (resultJsonObject.has("sticker_action")) {
                this.actionId = resultJsonObject.optLong("sticker_action", 0);

                applyDetectionFeatures();
                ArLog.info(logTag, "dt_change_detect_action with ret value : "
                        + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits for the sticker change on the GL thread, so effectContent reflects the outcome.
     */
    public boolean changeEffectContent(String assetLocalPath) {
        ArLog.info(logTag, "changeEffectContent call: " + assetLocalPath);

        return _changeEffectContent(assetLocalPath, true);
    }

    /**
     * Disables the sticker on the GL thread and waits up to 600 ms. effectContent is cleared
     * whatever the reply, even on timeout; without a render view the method returns and leaves
     * effectContent unchanged.
     */
    public void disableEffectContent() {
        ArLog.info(logTag, "disableEffectContent call");
        if (renderView == null)
            return;

        // A one-slot array lets the queued task hand back a value, since anonymous classes capture
        // only final locals.
        final String[] retval = new String[1];
        renderView.queueEvent(new Runnable() {
            @Override
            public void run() {
                retval[0] = routeCommand("rm_disable_sticker", "{}");
                ArLog.info(logTag, "rm_change_sticker with ret value : "
                        + retval[0]);
                synchronized (renderModule) {
                    renderModule.notifyAll();
                }
            }
        });

        synchronized (renderModule) {
            try {
                renderModule.wait(600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        this.effectContent = null;

        ArLog.info(logTag, "disableEffectContent with ret value : " + retval[0]);
    }

    // Changes the sticker on the GL thread; waits for the result only when isEnableEvent is set.
    public final boolean _changeEffectContent(String assetLocalPath, boolean isEnableEvent) {

        // The return value is read at once; without waiting, the queued task may not have run yet,
        // so the result there is usually still false.
        if (renderView == null) {
            return false;
        }

        final boolean[] result_array = new boolean[1];
        result_array[0] = false;
        final String zipPath = assetLocalPath;

        renderView.queueEvent(new Runnable() {

            @Override
            public void run() {

                // The old sticker is disabled on the GL thread before the new one loads.
                if (effectContent != null) {
                    routeCommand("rm_disable_sticker","{}");
                }

                JSONObject zipPathJsonObject = new JSONObject();
                try {
                    zipPathJsonObject.put("zip_path", zipPath);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                String result = routeCommand("rm_change_sticker",
                        zipPathJsonObject.toString());

                ArLog.info(logTag,
                        "rm_change_sticker with ret value : " + result);
                parseStickerResult(result, result_array);

                synchronized (renderModule) {
                    renderModule.notifyAll();
                }


            }
        });

        if (isEnableEvent) {
            synchronized (renderModule) {
                try {
                    renderModule.wait(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // If the wait timed out before the task finished, the flag is still false and
            // effectContent becomes null.
            if (result_array[0]) {
                this.effectContent = assetLocalPath;
            } else {
                this.effectContent = null;
            }
        }

        detectionManager.getFeature();

        ArLog.info(logTag,
                "changeEffectContent with ret value : " + result_array[0]);

        return result_array[0];

    }

    /**
     * Sends set_layer_effect with the index and effect folder straight to the render module on the
     * GL thread, waiting up to 600 ms. The reply goes through parseStickerResult, so a
     * sticker_action in it also changes the detection features. Returns false on bad input or
     * without a result of 1 in time.
     */
    public boolean addEffectLayer(final int layerIndex, final String effectFolder) {
        if (renderView == null || null == effectFolder) {
            ArLog.error(logTag, "addEffectLayer param error :" + layerIndex + " " + (effectFolder == null ? "N/A" : effectFolder));
            return false;
        }

        ArLog.info(logTag, "addEffectLayer :" + layerIndex +" " + effectFolder);

        final boolean[] result_array = new boolean[1];
        result_array[0] = false;

        renderView.queueEvent(new Runnable() {

            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("index", layerIndex);
                    jsonObject.put("effect_zip", effectFolder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String result = renderModule.runCommand("set_layer_effect", jsonObject.toString());
                parseStickerResult(result, result_array);

                synchronized (renderModule) {
                    renderModule.notifyAll();
                }

            }
        });


        synchronized (renderModule) {
            try {
                renderModule.wait(600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return result_array[0];
    }

    /**
     * Uses set_layer_effect with only an index, no effect_zip. Waits up to 600 ms; a
     * sticker_action in the reply still updates detection features, but success is not returned.
     */
    public void removeEffectLayer(final int layerIndex) {
        if (renderView == null)
            return;

        ArLog.info(logTag, "removeEffectLayer :" + layerIndex);
        renderView.queueEvent(new Runnable() {

            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("index", layerIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String result = renderModule.runCommand("set_layer_effect", jsonObject.toString());
                boolean[] result_array = new boolean[1];
                result_array[0] = false;
                parseStickerResult(result, result_array);

                synchronized (renderModule) {
                    renderModule.notifyAll();
                }
            }
        });


        synchronized (renderModule) {
            try {
                renderModule.wait(600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Queries the layer on the GL thread and waits up to 600 ms; returns 0 without a view, on
     * timeout, or when the reply has no "result".
     */
    public int getEffectLayerIntensity(final int layerIndex)
    {
        if (renderView == null)
            return 0;

        ArLog.info(logTag, "getEffectLayerIntensity :" + layerIndex);

        final int[] intensity = new int[1];
        intensity[0] = 0;

        renderView.queueEvent(new Runnable() {

            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("index", layerIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String result = renderModule.runCommand("get_layer_intensity", jsonObject.toString());

                try {
                    JSONObject retObject = new JSONObject(result);
                    if (retObject.has("result")) {
                        intensity[0] = retObject.getInt("result");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                synchronized (renderModule) {
                    renderModule.notifyAll();
                }
            }
        });

        synchronized (renderModule) {
            try {
                renderModule.wait(600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return intensity[0];
    }

    /** Sends command with its JSON parameter to the effect layer layerIndex, on the render thread. */
    public void sendEffectLayerCommand(final int layerIndex, final String command, final String jsonParam) {
        if (renderView == null) {
            ArLog.info(logTag, "sendEffectLayerCommand without a render view :" + layerIndex + " " + command);
            return;
        }
        renderView.queueEvent(new Runnable() {
            @Override
            public void run() {
                // Fire-and-forget: nothing waits and the reply is dropped; jsonParam is stored as
                // a string value, not as a nested object.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("index", layerIndex);
                    jsonObject.put("command", command);
                    jsonObject.put("param", jsonParam);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                renderModule.runCommand("send_layer_command", jsonObject.toString());
            }
        });
    }

    /** Hands the detection settings (a JSON object) to the renderer. */
    public void setDetectJson(String detectJson) {
        String retvalue = routeCommand("rm_set_detect_json", detectJson);
        ArLog.info(logTag, "setDetectJson with retvalue : " + retvalue);
    }

    /**
     * Accepts intensities from 0 to 100 inclusive; others are logged and dropped. Runs on the GL
     * thread and waits up to 600 ms, discarding the reply.
     */
    public void setEffectLayerIntensity(final int layerIndex, final int intensity) {
        if (renderView == null || intensity < 0 || intensity > 100)
        {
            ArLog.info(logTag, "setEffectLayerIntensity param error :" + layerIndex +" " + intensity);
            return;
        }

        ArLog.info(logTag, "setEffectLayerIntensity :" + layerIndex +" " + intensity);

        renderView.queueEvent(new Runnable() {

            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("index", layerIndex);
                    jsonObject.put("intensity", intensity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String result = renderModule.runCommand("set_layer_intensity", jsonObject.toString());

                synchronized (renderModule) {
                    renderModule.notifyAll();
                }
            }
        });


        synchronized (renderModule) {
            try {
                renderModule.wait(600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    // sprite related api
    public void addSprite(final int index, final String path) {
        // Runs on the GL thread and waits up to 600 ms; nothing happens without a render view.
        if (renderView == null)
            return;

        renderView.queueEvent(new Runnable() {

            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("index", index);
                    jsonObject.put("path", path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String result = renderModule.runCommand("add_sprite", jsonObject.toString());

                synchronized (renderModule) {
                    renderModule.notifyAll();
                }

            }
        });


        synchronized (renderModule) {
            try {
                renderModule.wait(600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike addSprite this runs on the caller's thread, directly on the render module; a null
     * rectangle is ignored.
     */
    public void setSpriteRegion(final int index, final RectF rectF) {
        if(rectF==null)
            return;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("index", index);
            jsonObject.put("left", rectF.left);
            jsonObject.put("top", rectF.top);
            jsonObject.put("right", rectF.right);
            jsonObject.put("bottom", rectF.bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String result = renderModule.runCommand("set_sprite_region", jsonObject.toString());
    }

    /**
     * Runs on the caller's thread; the reply is discarded.
     */
    public void setSpriteLoop(final int index, final boolean loop) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("index", index);
            jsonObject.put("loop", loop);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String result = renderModule.runCommand("set_sprite_loop", jsonObject.toString());
    }

    /**
     * Runs on the caller's thread; the reply is discarded.
     */
    public void setSpriteFPS(final int index, final float fps) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("index", index);
            jsonObject.put("fps", fps);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String result = renderModule.runCommand("set_sprite_fps", jsonObject.toString());
    }

    /**
     * Runs on the caller's thread; the reply is discarded.
     */
    public void setSpritePlayFrame(final int index, final int frame) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("index", index);
            jsonObject.put("frame_index", frame);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String result = renderModule.runCommand("set_sprite_frame", jsonObject.toString());
    }

    /**
     * Runs on the caller's thread; returns 0 when the reply is not JSON or lacks "frame_count".
     */
    public int getSpriteFrameCount(final int index) {

        final int[] frameCount = {0};
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("index", index);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String result = renderModule.runCommand("get_sprite_frame_count", jsonObject.toString());
        try {
            JSONObject spriteObject = new JSONObject(result);
            if (spriteObject.has("frame_count")) {
                frameCount[0] = spriteObject.getInt("frame_count");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return frameCount[0];

    }

    /**
     * True only when the reply's "has_sprite" equals 1; any other value, a missing key or a
     * non-JSON reply gives false.
     */
    public boolean hasSprite(final int index) {
        final boolean[] hasSprite = {false};

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("index", index);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String result = renderModule.runCommand("has_sprite", jsonObject.toString());
        try {
            JSONObject spriteObject = new JSONObject(result);
            if (spriteObject.has("has_sprite")) {
                hasSprite[0] = spriteObject.getInt("has_sprite")==1?true:false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return hasSprite[0];
    }

    /**
     * Runs on the caller's thread; the reply is discarded.
     */
    public void playSprite(final int index) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("index", index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String result = renderModule.runCommand("play_sprite", jsonObject.toString());
    }

    /**
     * Runs on the GL thread and waits up to 600 ms; nothing happens without a render view.
     */
    public void removeSprite(final int index) {
        if (renderView == null)
            return;

        renderView.queueEvent(new Runnable() {

            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("index", index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String result = renderModule.runCommand("remove_sprite", jsonObject.toString());

                synchronized (renderModule) {
                    renderModule.notifyAll();
                }
            }
        });


        synchronized (renderModule) {
            try {
                renderModule.wait(600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Value and key travel together; the getter below reads the same key back and returns 0 when
     * it is absent.
     */
    public void setSmoothSkinLevel(int value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("smooth_skin_level", value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        routeCommand("rm_set_smooth_skin_level",jsonObject.toString());

    }



    public void setGlobalClarityLevel(int value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("global_clarity_level", value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        routeCommand("rm_set_global_clarity_level", jsonObject.toString());
    }

    public int getGlobalClarityLevel() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("global_clarity_level", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int level = 0;
        String result = routeCommand("rm_get_global_clarity_level", jsonObject.toString());
        try {
            JSONObject levelObject = new JSONObject(result);
            if (levelObject.has("global_clarity_level")) {
                level = levelObject.getInt("global_clarity_level");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return level;
    }

    public int getSmoothSkinLevel() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("smooth_skin_level", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int level = 0;
        String result = routeCommand("rm_get_smooth_skin_level", jsonObject.toString());
        try {
            JSONObject levelObject = new JSONObject(result);
            if (levelObject.has("smooth_skin_level")) {
                level = levelObject.getInt("smooth_skin_level");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return level;
    }
    public void setFilterIntensity(int value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("filter_intensity", value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        routeCommand("rm_set_filter_intensity", jsonObject.toString());
    }
	
    public int getFilterIntensity() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("filter_intensity", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int level = 0;
        String result = routeCommand("rm_get_filter_intensity",
                jsonObject.toString());
        try {
            JSONObject levelObject = new JSONObject(result);
            if (levelObject.has("filter_intensity")) {
                level = levelObject.getInt("filter_intensity");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return level;
    }

    /**
     * Many face-shape settings share rm_set_distortion_level and differ only by key, so each call
     * changes just the parameter named by its key.
     */
    public void setSlimFaceLevel(int value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("slim_face_level", value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        routeCommand("rm_set_distortion_level", jsonObject.toString());
    }
	
    /**
     * Same distortion query as the other getters; only the key read from the reply differs.
     */
    public int getSlimFaceLevel() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("slim_face_level", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int level = 0;
        String result = routeCommand("rm_get_distortion_level", jsonObject.toString());
        try {
            JSONObject levelObject = new JSONObject(result);
            if (levelObject.has("slim_face_level")) {
                level = levelObject.getInt("slim_face_level");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return level;
    }


    public void setEnlargeEyeLevel(int value) { // enlarge eye
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("enlarge_eye_level", value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        routeCommand("rm_set_distortion_level", jsonObject.toString());
    }

    public int getEnlargeEyeLevel() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("enlarge_eye_level", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int level = 0;
        String result = routeCommand("rm_get_distortion_level",
                jsonObject.toString());
        try {
            JSONObject levelObject = new JSONObject(result);
            if (levelObject.has("enlarge_eye_level")) {
                level = levelObject.getInt("enlarge_eye_level");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return level;
    }


    public void setSlantCanthusLevel(int value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("slant_canthus_level", value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        routeCommand("rm_set_distortion_level", jsonObject.toString());
    }

    public int getSlantCanthusLevel() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("slant_canthus_level",
                    "slant_canthus_level");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int level = 0;
        String result = routeCommand("rm_get_distortion_level", jsonObject.toString());
        try {
            JSONObject levelObject = new JSONObject(result);
            if (levelObject.has("slant_canthus_level")) {
                level = levelObject.getInt("slant_canthus_level");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return level;
    }

    public void setStretchForeheadLevel(int value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stretch_forehead_level", value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        routeCommand("rm_set_distortion_level", jsonObject.toString());
    }

    public int getStretchForeheadLevel() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stretch_forehead_level",
                    "stretch_forehead_level");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int level = 0;
        String result = routeCommand("rm_get_distortion_level",
                jsonObject.toString());
        try {
            JSONObject levelObject = new JSONObject(result);
            if (levelObject.has("stretch_forehead_level")) {
                level = levelObject.getInt("stretch_forehead_level");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return level;
    }

    public void setStretchChinLevel(int value) { // elongated chin
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stretch_chin_level", value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        routeCommand("rm_set_distortion_level", jsonObject.toString());
    }

    public int getStretchChinLevel() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stretch_chin_level", "stretch_chin_level");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int level = 0;
        String result = routeCommand("rm_get_distortion_level",
                jsonObject.toString());
        try {
            JSONObject levelObject = new JSONObject(result);
            if (levelObject.has("stretch_chin_level")) {
                level = levelObject.getInt("stretch_chin_level");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return level;
    }

    public void setReduceCheekbonesLevel(int value) { // narrower cheekbones
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reduce_cheekbones_level", value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        routeCommand("rm_set_distortion_level", jsonObject.toString());
    }

    public int getReduceCheekbonesLevel() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reduce_cheekbones_level", "reduce_cheekbones_level");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int level = 0;
        String result = routeCommand("rm_get_distortion_level",
                jsonObject.toString());
        try {
            JSONObject levelObject = new JSONObject(result);
            if (levelObject.has("reduce_cheekbones_level")) {
                level = levelObject.getInt("reduce_cheekbones_level");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return level;
    }

    public void setStretchMouthLevel(int value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stretch_mouth_level", value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        routeCommand("rm_set_distortion_level", jsonObject.toString());
    }

    public int getStretchMouthLevel() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stretch_mouth_level", "stretch_mouth_level");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int level = 0;
        String result = routeCommand("rm_get_distortion_level",
                jsonObject.toString());
        try {
            JSONObject levelObject = new JSONObject(result);
            if (levelObject.has("stretch_mouth_level")) {
                level = levelObject.getInt("stretch_mouth_level");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return level;
    }

    public void setCutFaceLevel(int value) { // cut face width
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cut_face_level", value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        routeCommand("rm_set_distortion_level", jsonObject.toString());
    }

    public int getCutFaceLevel() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cut_face_level", "cut_face_level");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int level = 0;
        String result = routeCommand("rm_get_distortion_level",
                jsonObject.toString());
        try {
            JSONObject levelObject = new JSONObject(result);
            if (levelObject.has("cut_face_level")) {
                level = levelObject.getInt("cut_face_level");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return level;
    }

	public void setLengthenNoseLevel(int value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lengthen_nose_level", value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        routeCommand("rm_set_distortion_level", jsonObject.toString());
    }

    public int getLengthenNoseLevel() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lengthen_nose_level", "lengthen_nose_level");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int level = 0;
        String result = routeCommand("rm_get_distortion_level",
                jsonObject.toString());
        try {
            JSONObject levelObject = new JSONObject(result);
            if (levelObject.has("lengthen_nose_level")) {
                level = levelObject.getInt("lengthen_nose_level");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return level;
    }

    public void setNarrowNoseLevel(int value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("narrow_nose_level", value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        routeCommand("rm_set_distortion_level", jsonObject.toString());
    }

    public int getNarrowNoseLevel() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("narrow_nose_level", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int level = 0;
        String result = routeCommand("rm_get_distortion_level",
                jsonObject.toString());
        try {
            JSONObject levelObject = new JSONObject(result);
            if (levelObject.has("narrow_nose_level")) {
                level = levelObject.getInt("narrow_nose_level");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return level;
    }

    /**
     * Eye clarity and the fold and pouch settings below share rm_set_face_detail_level and are
     * told apart by key.
     */
    public void setEyeClarityLevel(int value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eye_clarity_level", value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        routeCommand("rm_set_face_detail_level", jsonObject.toString());
    }

    public int getEyeClarityLevel() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eye_clarity_level", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int level = 0;
        String result = routeCommand("rm_get_face_detail_level",
                jsonObject.toString());
        try {
            JSONObject levelObject = new JSONObject(result);
            if (levelObject.has("eye_clarity_level")) {
                level = levelObject.getInt("eye_clarity_level");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return level;
    }

    public void setReduceNasolabialFoldsLevel(int value) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The getter reads this same key back, so both must keep this exact spelling.
            jsonObject.put("reduce_nasolabial_bolds_level", value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        routeCommand("rm_set_face_detail_level", jsonObject.toString());
    }

    public int getReduceNasolabialFoldsLevel() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reduce_nasolabial_bolds_level", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int level = 0;
        String result = routeCommand("rm_get_face_detail_level",
                jsonObject.toString());
        try {
            JSONObject levelObject = new JSONObject(result);
            if (levelObject.has("reduce_nasolabial_bolds_level")) {
                level = levelObject.getInt("reduce_nasolabial_bolds_level");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return level;
    }

    public void setReduceEyePouchLevel(int value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reduce_eye_pouch_level", value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        routeCommand("rm_set_face_detail_level", jsonObject.toString());
    }

    public int getReduceEyePouchLevel() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reduce_eye_pouch_level", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int level = 0;
        String result = routeCommand("rm_get_face_detail_level",
                jsonObject.toString());
        try {
            JSONObject levelObject = new JSONObject(result);
            if (levelObject.has("reduce_eye_pouch_level")) {
                level = levelObject.getInt("reduce_eye_pouch_level");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return level;
    }

    /**
     * Null paths become empty strings; both paths and the percent go to the renderer in one
     * command and the reply is only logged.
     */
    public void setDisplayFilter(String filterPath, String filterTheOtherPath, int percentInt) {
        if(filterPath==null){
            filterPath="";
        }
        if(filterTheOtherPath==null){
            filterTheOtherPath="";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("path_one", filterPath);
            jsonObject.put("path_theOther", filterTheOtherPath);
            jsonObject.put("percent", percentInt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String retvalue = routeCommand("rm_set_filter_ex",
                jsonObject.toString());
        ArLog.info(logTag, "setDisplayFilterEx with retvalue : " + retvalue);
    }

    /**
     * Null becomes an empty path; processImage uses that form to reset the filter.
     */
    public void setDisplayFilter(String filterPath) {
        if(filterPath==null){
            filterPath="";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("path", filterPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String retvalue = routeCommand("rm_set_filter", jsonObject.toString());
        ArLog.info(logTag, "setDisplayFilter with retvalue : " + retvalue);
    }

    /**
     * Null becomes an empty name; the reply is only logged.
     */
    public void setFrameEffect(String frameEffectName) {
        if(frameEffectName==null){
            frameEffectName="";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", frameEffectName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String retvalue = routeCommand("rm_set_effect", jsonObject.toString());
        ArLog.info(logTag, "setEffect with retValue : " + retvalue);
    }

    /**
     * Modes outside 0..2 are ignored; the stored mode changes after the command is sent, whatever
     * the reply.
     */
    public void setDisplayScaleMode(int mode) {
        if (mode > 2 || mode < 0)
            return;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", mode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArLog.info(logTag, "setDisplayScaleMode call : " + mode);
        String retvalue = routeCommand("rm_set_scale_mode", jsonObject.toString());
        ArLog.info(logTag, "setDisplayScaleMode with ret value : " + retvalue);
        displayScaleMode = mode;
    }

    public int getDisplayScaleMode() {
        return displayScaleMode;
    }

    /**
     * No range check; the stored ratio changes after the command is sent, whatever the reply.
     */
    public void setClipAspectRatio(double aspect) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("aspect_ratio", aspect);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArLog.info(logTag, "setClipAspectRatio call : " + aspect);
        String retvalue = routeCommand("rm_set_aspect_ratio", jsonObject.toString());
        ArLog.info(logTag, "setClipAspectRatio with ret value : " + retvalue);
        clipAspectRatio = aspect;
    }

    public double getClipAspectRatio() {
        return clipAspectRatio;
    }

    /**
     * The reply is only logged.
     */
    public void setCameraRenderRatio(float ratio) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("camera_render_ratio", ratio);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String retvalue = routeCommand("rm_camera_render_ratio",
                jsonObject.toString());
        ArLog.info(logTag, "setCameraRenderRatio :" + ratio + " and the ret values is: " + retvalue);
    }

    // Runs detection and rendering once on a bitmap. Options json keys:
    // "showPoints", "smoothSkinLevel", "filter", "slimFaceLevel", "enlargeEyeLevel".
    public Bitmap processImage(Bitmap img, String options) {
        // Needs an open session. A temporary listener catches the stats from one synchronous
        // detection on the bitmap's pixels, the stats go to the renderer with the image size,
        // options are applied, and the render module draws the image. Points, smooth skin and
        // filter are reset afterwards; slim face and enlarge eye keep the values set here.
        if (!sessionOpen) {
            return null;
        }

        // register detection
        final String[] detectRet = new String[1];
        IDetectionCallBack ic = new IDetectionCallBack() {
            @Override
            public boolean OnDetect(String stats) {
                detectRet[0] = stats;
                return false;
            }
        };
        detectionManager.registerCallback(ic);

        // do detection
        ByteBuffer buff = ByteBuffer.allocate(img.getRowBytes()*img.getHeight());
        img.copyPixelsToBuffer(buff);
        byte[] pixData = buff.array();
        // The frame description is fixed: no rotation, not front facing, with format type 1 for
        // these pixel bytes.
        boolean retval = detectionManager.Detect(pixData,
                "{\"w\":" + img.getWidth() +", \"h\":" + img.getHeight()+", \"orientation\":0, \"sensorX\":0, \"sensorY\":10, \"sensorZ\":0, \"formatType\":1, \"camera_orientation\":0, \"front\":0}");

        // unregister
        detectionManager.unregisterCallback(ic);

        if (retval) {
            String faceStats = detectRet[0];
            // append width and height
            try {
                // Width and height are added so the renderer knows the image size for the face
                // points.
                JSONObject detJson = new JSONObject(detectRet[0]);
                detJson.put("width", img.getWidth());
                detJson.put("height", img.getHeight());
                faceStats = detJson.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            routeCommand("rm_update_face_point", faceStats);

            ArLog.debug(logTag, faceStats);

            try {
                JSONObject jsonObject = new JSONObject(options);

                if (jsonObject.has("showPoints")) {
                    if (jsonObject.getBoolean("showPoints")) {
                        routeCommand("rm_enable_show_points", "{\"enable\":1}");
                    }
                }

                if (jsonObject.has("smoothSkinLevel")) {
                    setSmoothSkinLevel(jsonObject.getInt("smoothSkinLevel"));
                }
                if (jsonObject.has("filter")) {
                    setDisplayFilter(jsonObject.getString("filter"));
                }
    
                if (jsonObject.has("slimFaceLevel")) {
                    setSlimFaceLevel(jsonObject.getInt("slimFaceLevel"));
                }

                if (jsonObject.has("enlargeEyeLevel")) {
                    setEnlargeEyeLevel(jsonObject.getInt("enlargeEyeLevel"));
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            // Rendering sees the options applied above; the method returns null when detection
            // failed.
            final Bitmap bimData = renderModule.processImage(pixData, img.getWidth(), img.getHeight(), options);

            // reset point display, smooth skin level and filter
            routeCommand("rm_enable_show_points", "{\"enable\":0}");
            setSmoothSkinLevel(0);
            setDisplayFilter(null);

            return bimData;
        }

        return null;
    }

    /**
     * Needs an open session and a previewing camera, otherwise the host gets a take_picture_fail
     * event. The capture runs on the GL thread and nothing is awaited.
     */
    public void takePicture(final File file) {
        if (!sessionOpen || (!cameraModule.isPreviewing())) {
            ArLog.error(logTag, "camera is not previewing, please start preview first");
            if (null != arCallback) {
                arCallback.OnStats("{\"take_picture_fail\":\"camera is not previewing, please start preview first!\"}");
            }
            return;
        }

        renderView.queueEvent(new Runnable() {
            @Override
            public void run() {
                renderModule.takePicture(file);
            }
        });

    }

    /**
     * Same checks as takePicture, but the camera module takes the picture at the given size on the
     * caller's thread.
     */
    public void takeHighResolutionPicture(File file, int width, int height) {
        if (!sessionOpen || (!cameraModule.isPreviewing())) {
            ArLog.error(logTag, "camera is not previewing, please start preview first");
            if (null != arCallback) {
                arCallback.OnStats("{\"take_picture_fail\":\"camera is not previewing, please start preview first!\"}");
            }
            return;
        }

        cameraModule.takePicture(file, width, height);

    }

    /**
     * Validates state and path, starts the capture module, then hooks it into the renderer and
     * queues rm_start_capture on the GL thread. Missing audio permission records without audio
     * instead of failing; every failure sends capture_error with the path and returns false.
     */
    public boolean startCapture(String filePath, boolean recordAudio,
                                float speed, int bitRate, int w, int h, int rotation,
                                int captureFPS, boolean allIFrame, String audioFilePath, int mode, boolean isFrontCamera) {
        ArLog.info(logTag, "startCapture " + filePath + " recordAudio " + recordAudio
                + " speed " + speed + " bitrate " + bitRate + " w " + w + " h " + h + " rot " + rotation + " fps " + captureFPS
                + " allKeyframe " + allIFrame + " audioFile " + audioFilePath + " scaleMode " + mode);

        this.captureFilePath = filePath;

        if (!sessionOpen || capturing) {
            ArLog.info(logTag,
                    "startCapture failed. with the  _isOpen :" + capturing + " : " + capturing);
            if (null != arCallback) {
                arCallback.OnStats("{\"capture_error\":" + '"' + filePath + '"' + "}");
            }
            return false;
        }
        if (null != context) {
            if (PermissionChecker.PERMISSION_GRANTED != PermissionChecker
                    .checkSelfPermission(context, "android.permission.RECORD_AUDIO")) {
                ArLog.error(logTag, "No record audio permission, no audio!");
                recordAudio = false;
            }
        }

        // Splits at the last separator: "/sdcard/a/v.mp4" gives folder "/sdcard/a" and name
        // "v.mp4"; a path with no separator or ending in one fails.
        int sepIdx = filePath.lastIndexOf(File.separator);
        if (sepIdx < 0 || sepIdx >= filePath.length() - 1) {
            ArLog.info(logTag,
                    "startCapture failed. with the  sep :" + sepIdx);
            if (null != arCallback) {
                arCallback.OnStats("{\"capture_error\":" + '"' + filePath + '"' + "}");
            }
            return false;
        }
        String recordName = filePath.substring(sepIdx + 1, filePath.length());
        String recordPath = filePath.substring(0, sepIdx);

        // The flag is inverted: allIFrame true passes 0, false passes 1.
        boolean isKeyFlag = !allIFrame;
        boolean rv = captureModule.start(recordPath, recordName, w, h, bitRate, rotation, speed, recordAudio, captureFPS, isKeyFlag?1:0, audioFilePath, mode, isFrontCamera);
        if (!rv) {
            if (null != arCallback) {
                arCallback.OnStats("{\"capture_error\":" + '"' + filePath + '"' + "}");
            }
            return false;
        }
        // Audio level stats go to the renderer as a user event; all other capture stats go to the
        // host when a callback exists.
        captureModule.setStatsListener(new CaptureModule.StatsListener() {
            @Override
            public void OnStats(String stats) {
                if (stats.contains("audio_level")) {
                    renderModule.runCommand("rm_lua_user_event", stats);
                } else if (arCallback != null) {
                    arCallback.OnStats(stats);
                }
            }
        });
        // The render module gets the fps, a reset timestamp of -1 and the capture module before
        // capturing is set and the start command is queued, so the GL thread has everything when
        // it starts recording.
        this.renderModule.setCaptureFps(captureFPS);
        this.renderModule.setCaptureTimestamp(-1L);
        this.renderModule.setCaptureModule(captureModule);
        this.capturing = true;
        if (null != arCallback) {
            arCallback.OnStats("{\"capture_started\":" + '"' + filePath + '"' + "}");
        }
        ArLog.info(logTag, "startCapture finished");

        renderView.queueEvent(new Runnable() {

            @Override
            public void run() {
                renderModule.runCommand("rm_start_capture", "{}");
            }
        });

        return true;
    }

    /**
     * Without a running capture it sends capture_error with the last path and returns false.
     * Otherwise it queues rm_stop_capture on the GL thread, then stops the capture module at once
     * on this thread without waiting for that command, and reports capture_complete.
     */
    public boolean stopCapture() {
        ArLog.info(logTag, "stopCapture");
        if (!this.capturing) {

            if (null != arCallback && null != captureFilePath) {
                arCallback.OnStats("{\"capture_error\":" + '"' + captureFilePath + '"' + "}");
            }
            return false;
        }

        renderView.queueEvent(new Runnable() {

            @Override
            public void run() {
                renderModule.runCommand("rm_stop_capture", "{}");
            }
        });

        captureModule.stop();
        captureModule.setStatsListener((CaptureModule.StatsListener) null);
        this.capturing = false;
        if (null != arCallback && null != captureFilePath) {
            arCallback.OnStats("{\"capture_complete\":" + '"' + captureFilePath + '"' + "}");
        }
        ArLog.info(logTag, "stopCapture end");
        return true;
    }

    // Sends the stored lut path to the renderer.
    public final String applyWhitenLutPath(String path) {
        // The path argument is not read; the JSON carries whiten_lut_path_, and the renderer's
        // reply is returned.
        String retvalue = "";
        JSONObject pathJsonObject = new JSONObject();
        try {
            pathJsonObject.put("lut_path", whitenLutPath_);
        } catch (Exception e) {
            e.printStackTrace();
        }
        retvalue = routeCommand("rm_set_whiten_lut_path", pathJsonObject.toString());
        ArLog.info(logTag, "rm_set_whiten_lut_path with retvalue :" + retvalue);
        return retvalue;
    }

    /**
     * Runs on the caller's thread; a null region is ignored and the reply is dropped.
     */
    public void setCamFrameFillRegion(final RectF fill_region) {
        if (null!=fill_region){
            JSONObject registerJsonObject = new JSONObject();
            try {
                registerJsonObject.put("left", fill_region.left);
                registerJsonObject.put("top", fill_region.top);
                registerJsonObject.put("right", fill_region.right);
                registerJsonObject.put("bottom", fill_region.bottom);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String cmd = renderModule.runCommand("set_cam_frame_fill_region",
                                             registerJsonObject.toString());
        }
    }

    /**
     * Sends the given directory and returns the renderer's reply.
     */
    public final String applyRenderResourceDirectory(final String renderResourceDir) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("render_resource_directory", renderResourceDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String retvalue = routeCommand("rm_set_render_resource_directory", jsonObject.toString());

        ArLog.info(logTag, "setRenderResourceDirectory " + renderResourceDir + " with retvalue :" + retvalue);

        return retvalue;
    }

    // Called on the GL thread when the surface is created.
    public final String initializeGl(int w, int h) {
        // Releases any earlier GL state first, so a recreated surface starts fresh; the size is
        // then stored as videoWidth and videoHeight.
        uninitializeGl();
        ArLog.info(logTag, "initializeGl call w " + w + " h " + h);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("w", w);
            jsonObject.put("h", h);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String memo = routeCommand("rm_initialize_gl", jsonObject.toString());
        ArLog.info(logTag, "initializeGl with retvalue : " + memo);
        this.videoWidth = w;
        this.videoHeight = h;

        return memo;
    }

    /**
     * Runs on the GL thread both from initializeGl and from close's queued task.
     */
    public final void uninitializeGl() {
        ArLog.info(logTag, "uninitializeGl call");
        String memo = routeCommand("rm_uninitialize_gl", "{}");
        ArLog.info(logTag, "uninitializeGl with retvalue : " + memo);
    }

    // Dispatches a command to the camera (cm_), render (rm_) or capture (cp_) module.
    public final String routeCommand(String cmdId, String json) {
        // Matches on the prefix only, e.g. "cm_switch_camera" goes to the camera module; any other
        // prefix returns an empty string without running anything.
        String retval = "";
        if (cmdId.startsWith("cm_")) {
            retval = cameraModule.runCommand(cmdId, json);
        } else if (cmdId.startsWith("rm_")) {
            retval = renderModule.runCommand(cmdId, json);
        } else if (cmdId.startsWith("cp_")) {
            retval = captureModule.runCommand(cmdId, json);
        }

        return retval;
    }

    /**
     * The detection listener is removed first so no results arrive for a stopping preview, then
     * the frame callback, then the camera stops. previewing is left unchanged.
     */
    public final void releaseCallbacks() {
        detectionManager.unregisterCallback(detectCallback);
        cameraModule.setFrameCallback((CameraModule.FrameCallback) null);
        cameraModule.stopPreview();
    }

    /**
     * Returns a new landscape width-by-height pair per call; 1280x720 comes from the default
     * branch.
     */
    public final FrameSize getPresetSize(PreviewPresets preset) {
        switch (preset) {
            case PreviewPreset_1920x1080:
                return new FrameSize(1920, 1080);
            case PreviewPreset_1280x960:
                return new FrameSize(1280, 960);
            case PreviewPreset_960x540:
                return new FrameSize(960, 540);
            case PreviewPreset_720x540:
                return new FrameSize(720, 540);
            case PreviewPreset_720x480:
                return new FrameSize(720, 480);
            case PreviewPreset_640x480:
                return new FrameSize(640, 480);
            case PreviewPreset_3840x2160:
                return new FrameSize(3840, 2160);
            default:
                return new FrameSize(1280, 720);
        }
    }
}

/*
 * Records the device screen to a video file. A MediaProjection virtual display renders into a
 * SurfaceTexture, each new frame is drawn by the render module on an offscreen EGL surface, and
 * the render module is given the recorder as its encoder. Calls go in the order open, optionally
 * setCallback, startScreenCapture, stopScreenCapture, then close; open installs a no-op callback,
 * so a callback set before open is replaced. Progress and failures reach the callback as one-key
 * JSON strings (capture_started, capture_complete, capture_error), each carrying the save path.
 * The _isOpen and _isCapturing flags gate starting and stopping, and a start that fails partway
 * releases its GL and display resources through abortScreenCapture.
 */
package com.iqiyi.videoar.video_ar_sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import lib.media.videoar.core.egl.EglCore;
import lib.media.videoar.core.egl.OffscreenSurface;

import java.io.File;

import org.json.JSONObject;

import camera.preview.VideoCapture;

import unnamed.DrawableUtils;

@SuppressLint("NewApi")
public class ScreenCaptureSession
{
    /**
     * Delegates library loading to ARSession and returns its result unchanged.
     */
    public static boolean initLibrary(String jniLibPath) {
        return ARSession.initLibrary(jniLibPath);
    }

    // receives JSON stats, such as capture start, complete and error events
    public interface IScreenCaptureCallback
    {
        public void OnStats(String message);
	};

    public ScreenCaptureSession()  {
    }

    ////////////////////////////////////////////////////////////////////////////////
    //			ABOUT SESSION CONTROL
    ////////////////////////////////////////////////////////////////////////////////

    /**
     * close the capture session.
     */
    public void close() {
        LogUtil.LogI("ScreenCaptureSession", "ScreenCaptureSession close call");
        // A running capture is stopped first, so its display, surfaces and EGL context are
        // released before the render module is.
        if (_isCapturing)
        {
            stopScreenCapture();
        }
        // Stops the recorder if it still reports recording, whether or not a screen capture was
        // active.
        if(_recorder.isRecording())
            _recorder.stop();

        // The recorder listener is detached before the callback is cleared, so no recorder stats
        // are forwarded after close.
        _recorder.setOnRecorderListener(null);
        _renderModule.release();
        _context = null;
        _isOpen = false;
        _callback = null;

        LogUtil.LogI("ScreenCaptureSession", "ScreenCaptureSession closed");
    }

    /**
     * open the capture session with a specified Context.
     */
    public boolean open(Context context) {
        String version = ARSession.getARSDKVersion();
        LogUtil.LogI("ScreenCaptureSession", "ScreenCaptureSession open call, Version: " + version);

        _context = context;
        // Both steps must succeed; because && short-circuits, the recorder is not opened if
        // attaching the context fails, and _context is stored either way.
        boolean opened = _renderModule.attachContext(context) && _recorder.open(false);
        // Replaces any callback set earlier, so setCallback must be called after open to receive
        // stats.
        _callback = new NoOpCallback();
        // A failed open leaves _isOpen false, which makes every later startScreenCapture fail at
        // its first check.
        _isOpen = opened;

        LogUtil.LogI("ScreenCaptureSession", "ScreenCaptureSession open ret value is " + opened);
        return opened;
    }

    public void setCallback(IScreenCaptureCallback _callback) {
        this._callback = _callback;
    }

    public boolean startScreenCapture(MediaProjection mediaProjection,
                                      String savePath, boolean recordAudio, float speed, int bitRate, int sourceWidth, int sourceHeight, int rotate, int frameRate, boolean allKeyFrame, String filterName, int targetBitRate)
    {
        LogUtil.LogI("ScreenCaptureSession", "startScreenCapture " + savePath + " recordAudio " + recordAudio + " speed " + speed + " bitrate " + bitRate + " w " + sourceWidth + " h " + sourceHeight + " rot " + rotate + " fps " + frameRate + " allKeyframe " + allKeyFrame + " audioFile " + filterName + "  " + targetBitRate);
        // Stored before validation so the error events from the checks below can report the
        // requested path.
        _savePath = savePath;
        // Refuses to start on a session that is not open or is already capturing; nothing has been
        // allocated at this point.
        if(!_isOpen || _isCapturing) {
            LogUtil.LogI("ScreenCaptureSession", "startScreenCapture failed. with the  _isOpen :" + _isOpen + " : "
                    + _isCapturing);
            if (_callback != null) {
                _callback.OnStats("{\"capture_error\":\"" + _savePath + "\"}");
            }
            return false;
        }

        if(_context != null)
        {
            // A nonzero result is treated as denied; capture then continues with audio turned off
            // instead of failing.
            int checkRet = DrawableUtils.checkPermissionResult(_context, Manifest.permission.RECORD_AUDIO);
            if(checkRet != 0)
            {
                LogUtil.LogE("ScreenCaptureSession", "No record audio permission, no audio!");
                recordAudio = false;
            }
        }

        // Splits the path at its last separator: /sdcard/out.mp4 gives directory /sdcard and file
        // name out.mp4. A path with no separator, or one ending in it such as /sdcard/ (index 7,
        // length 8), fails here.
        int sepIndex = savePath.lastIndexOf(File.separator);
        int fileNameLen = savePath.length();
        if(sepIndex < 0 || sepIndex >= fileNameLen - 1 ) {
            LogUtil.LogI("ScreenCaptureSession", "startScreenCapture failed. with the  sep :" + sepIndex);
            if (_callback != null) {
                _callback.OnStats("{\"capture_error\":\"" + savePath + "\"}");
            }
            return false;
        }

        String fileName = savePath.substring(sepIndex + 1, fileNameLen);
        String dirPath = savePath.substring(0, sepIndex);

        // Prepares the render module for a new recording: the frame rate is used as time scale,
        // the start time is reset, and the recorder becomes its encoder.
        _renderModule.setTimeScale(frameRate);
        _renderModule.resetStartTime();
        _renderModule.runOnGLThread(null);
        _renderModule.setEncoder(_recorder);

        // Set before any GL or display resource exists; every later failure path calls
        // abortScreenCapture, which clears it again along with whatever was created.
        _isCapturing = true;

        // Creates a dedicated EGL context with an offscreen surface of the source size and makes
        // it current, so the render commands sent next run with it current.
        _eglCore = new EglCore();
        _offscreenSurface = new OffscreenSurface(_eglCore, sourceWidth, sourceHeight);
        _offscreenSurface.makeCurrent();
        // The uninitialize command is sent before the initialize command, with the new context
        // current.
        uninitializeGl();
        LogUtil.LogI("ScreenCaptureSession", "initializeGl call w " + sourceWidth + " h " + sourceHeight);
        {
            // Width and height are sent as a JSON object such as {"w":1280,"h":720}; a put failure
            // is only printed, and the command is still sent.
            JSONObject jsonParam = new JSONObject();
            try {
                jsonParam.put("w", sourceWidth);
                jsonParam.put("h", sourceHeight);
            }
            catch(Exception err)
            {
                err.printStackTrace();
            }
            String jsonRet = this.sendRenderCommand("rm_initialize_gl", jsonParam.toString());
            LogUtil.LogI("ScreenCaptureSession", "initializeGl with retvalue : " + jsonRet);
        }

        // The render module supplies the SurfaceTexture that will receive screen frames; a null
        // result aborts the start.
        _surfaceTexture = _renderModule.getSurfaceTexture();
        if(_surfaceTexture == null)
        {
            LogUtil.LogI("ScreenCaptureSession", "startScreenCapture failed. with the surfaceTexture :" + _surfaceTexture);
            if (_callback != null) {
                _callback.OnStats("{\"capture_error\":\"" + _savePath + "\"}");
            }
            abortScreenCapture();
            return false;
        }

        int capSourceWidth, capSourceHeight;
        // A rotation that is not a multiple of 180 swaps the axes. For example, sourceWidth 1280,
        // sourceHeight 720 and rotate 90 give a 720x1280 capture buffer, while rotate 0 or 180
        // keep 1280x720; the recorder still receives the unswapped size.
        if (rotate % 180 != 0) {
            capSourceWidth = sourceHeight;
            capSourceHeight = sourceWidth;
        }
        else
        {
            capSourceWidth = sourceWidth;
            capSourceHeight = sourceHeight;
        }
        _surfaceTexture.setDefaultBufferSize(capSourceWidth, capSourceHeight);

        _renderModule.setCameraInfo(capSourceWidth, capSourceHeight, rotate, false, 0);

        _mediaProjection = mediaProjection;

        // Only the default display's density is used, and reading it needs the _context set by
        // open; the virtual display size comes from the capture dimensions computed above.
        final DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) _context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        // Runs for each new screen frame: it makes the offscreen context current on the calling
        // thread, then asks the render module to redraw and draw. Frames are skipped once stop or
        // abort has cleared the surface, and exceptions are printed rather than thrown out of the
        // listener.
        _surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                try {
                    if (_offscreenSurface != null) {
                        _offscreenSurface.makeCurrent();
                        _renderModule.requestRedraw();
                        _renderModule.drawFrame(true);
                    }
                }
                catch(Throwable err)
                {
                    err.printStackTrace();
                }
            }
        });


        try
        {
            Log.d("ScreenCaptureSession", "createVirtualDisplay " + sourceWidth + "/" + sourceHeight + " dpi " + metrics.densityDpi);
            // The virtual display, created with the auto-mirror flag, renders into a Surface
            // wrapping the SurfaceTexture at the rotated capture size; any exception is handled
            // the same way as a null result.
            _surface = new Surface(_surfaceTexture);
            _virtualDisplay = _mediaProjection.createVirtualDisplay("ScreenCaptureSession",
                    capSourceWidth, capSourceHeight, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    _surface, null, null);
        }
        catch(Throwable err) {
            err.printStackTrace();
            _virtualDisplay = null;
        }

        if(_virtualDisplay == null)
        {
            LogUtil.LogI("ScreenCaptureSession", "startScreenCapture createVirtualDisplay failed");
            if (_callback != null) {
                _callback.OnStats("{\"capture_error\":\"" + _savePath + "\"}");
            }
            // The projection reference is dropped here, since abortScreenCapture does not touch
            // it.
            _mediaProjection = null;
            abortScreenCapture();
            return false;
        }

        Log.d("ScreenCaptureSession", "StartCapture");
        // Forwards each recorder stats message to whichever callback is current when the message
        // arrives.
        _recorder.setOnRecorderListener(new VideoCapture.RecorderListener() {
            @Override
            public void OnStats(String message) {
                if (_callback != null) {
                    _callback.OnStats(message);
                }
            }
        });

        // allKeyFrame true is passed as 0 and false as 1. A failed recorder start reports
        // capture_error and tears down the GL and display resources.
        if(!_recorder.start(dirPath, fileName, sourceWidth, sourceHeight, bitRate, rotate, speed, recordAudio, frameRate, !allKeyFrame ? 1 : 0, filterName, targetBitRate, false))
        {
            if (_callback != null) {
                _callback.OnStats("{\"capture_error\":\"" + _savePath + "\"}");
            }
            abortScreenCapture();
            return false;
        }

        // capture_started is sent only after every step above has succeeded.
        if (_callback != null) {
            _callback.OnStats("{\"capture_started\":\"" + _savePath + "\"}");
        }
        return true;
    }


    public boolean stopScreenCapture() {
        LogUtil.LogI("ScreenCaptureSession", "stopScreenCapture");
        // Stopping while idle reports capture_error, but only if a save path was ever set.
        if (!_isCapturing) {
            if (_callback != null && _savePath != null) {
                _callback.OnStats("{\"capture_error\":\"" + _savePath + "\"}");
            }
            return false;
        }

        // The frame listener is detached first, so no frames are drawn while the recorder and GL
        // resources are torn down.
        if(_surfaceTexture != null)
        {
            _surfaceTexture.setOnFrameAvailableListener(null);
            _surfaceTexture = null;
        }

        _recorder.stop();
        _recorder.setOnRecorderListener(null);

        // capture_complete is sent right after the recorder stops, before the display and GL
        // resources are released.
        _isCapturing = false;

        if (_callback != null && _savePath != null)
        {
            _callback.OnStats("{\"capture_complete\":\"" + _savePath + "\"}");
        }

        // The virtual display is released before the Surface it renders into.
        _virtualDisplay.release();
        _virtualDisplay = null;
        if (_surface != null) {
            _surface.release();
            _surface = null;
        }

        // The offscreen context is made current again so the uninitialize command runs with it;
        // the surface and then the EGL core are released afterwards.
        _offscreenSurface.makeCurrent();
        uninitializeGl();

        _offscreenSurface.release();
        _offscreenSurface = null;
        _eglCore.release();
        _eglCore = null;

        return true;
    }

    /**
     * Undoes a partial start. Each resource is released only if it was created, in the same order
     * stopScreenCapture uses (listener, display, surface, GL state, EGL core), and the recorder is
     * left untouched.
     */
    private void abortScreenCapture() {
        if (_surfaceTexture != null) {
            _surfaceTexture.setOnFrameAvailableListener(null);
            _surfaceTexture = null;
        }
        if (_virtualDisplay != null) {
            _virtualDisplay.release();
            _virtualDisplay = null;
        }
        if (_surface != null) {
            _surface.release();
            _surface = null;
        }
        if (_offscreenSurface != null) {
            _offscreenSurface.makeCurrent();
            uninitializeGl();
            _offscreenSurface.release();
            _offscreenSurface = null;
        }
        if (_eglCore != null) {
            _eglCore.release();
            _eglCore = null;
        }
        _isCapturing = false;
    }

    /**
     * Sends rm_uninitialize_gl to the render module and logs its reply; callers make the offscreen
     * surface current first.
     */
    public final void uninitializeGl()
    {
        LogUtil.LogI("ScreenCaptureSession", "uninitializeGl call");
        String jsonRet = this.sendRenderCommand("rm_uninitialize_gl", "{}");
        LogUtil.LogI("ScreenCaptureSession", "uninitializeGl with retvalue : " + jsonRet);
    }

    // return result
    public final String sendRenderCommand(String command, String jsonParam)
    {
        // Routes by prefix: rm_initialize_gl goes to the render module, a cp_ command goes to the
        // recorder, and any other command returns an empty string without being handled. A null
        // command throws at startsWith.
        if(command.startsWith("rm_"))
        {
            return _renderModule.handleCommand(command, jsonParam);
        }

        if(command.startsWith("cp_"))
        {
            return _recorder.handleCommand(command, jsonParam);
        }

        // ignore, no return value
        return "";
    }

    ////////////////////////////////////////////////////////////////////////////////
    //			INNER FUNCTION AND VARS
    ////////////////////////////////////////////////////////////////////////////////

    ///// MEDIA RECORDER
    public boolean _isCapturing = false;
    /**
     * Set only by open and close; startScreenCapture refuses to run while it is false.
     */
    public boolean _isOpen = false;
    public String _savePath;
    public VideoCapture  _recorder = new VideoCapture();

    ///// Render Module
    public RenderModule _renderModule = new RenderModule();

    // for stats
    public IScreenCaptureCallback _callback = null;

    public Context _context = null;

    // for MediaProjection
    public MediaProjection _mediaProjection = null;
    /**
     * Non-null only between a successful start and the matching stop or abort.
     */
    public VirtualDisplay _virtualDisplay = null;

    /**
     * This field and the two below exist only while capturing; stop and abort release them and set
     * them to null.
     */
    public EglCore _eglCore = null;
    public OffscreenSurface _offscreenSurface = null;
    public SurfaceTexture _surfaceTexture = null;
    private Surface _surface = null;

}

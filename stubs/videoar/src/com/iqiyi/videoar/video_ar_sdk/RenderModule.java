package com.iqiyi.videoar.video_ar_sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;

import lib.media.videoar.core.CaptureModule;

/**
 * Stand-in for the AR SDK's native renderer (a renderer that no registry serves). It owns the
 * texture the camera previews into and keeps the last camera frame and the camera and capture
 * settings; it applies no effect, so processImage returns the picture unchanged, takePicture
 * saves the last frame as it came, and effect commands answer with an empty JSON object. Pausing it
 * ends a running capture as its session's stopCapture does.
 */
public class RenderModule {
    public interface StatsCallback {
        void OnStats(String event);
    }

    /** Receives the renderer's stats that the preview's picture task forwards. */
    public abstract static class AbstractAvcSdkMessageListener {
        public abstract void onStats(String stats);
    }

    public AbstractAvcSdkMessageListener messageListener;

    private StatsCallback statsCallback;
    private SurfaceTexture previewTexture;
    private boolean open;
    private boolean paused;
    private boolean frameAvailable;
    private byte[] lastFrame;
    private String lastFrameInfo;
    private int cameraWidth;
    private int cameraHeight;
    private int cameraOrientation;
    private boolean frontCamera;
    private int displayOrientation;
    private int captureFps;
    private long captureTimestamp = -1L;
    private CaptureModule captureModule;

    public boolean open(Context context) {
        open = true;
        return true;
    }

    public void close() {
        open = false;
        if (previewTexture != null) {
            previewTexture.release();
            previewTexture = null;
        }
        lastFrame = null;
    }

    /** The texture the camera previews into; made on first use. */
    public SurfaceTexture getPreviewTexture() {
        if (previewTexture == null && open) {
            previewTexture = new SurfaceTexture(0);
        }
        return previewTexture;
    }

    public void setStatsCallback(StatsCallback callback) {
        statsCallback = callback;
    }

    public void setCameraInfo(int width, int height, int orientation, boolean front, int displayOrientation) {
        cameraWidth = width;
        cameraHeight = height;
        cameraOrientation = orientation;
        frontCamera = front;
        this.displayOrientation = displayOrientation;
    }

    public void updateFrame(byte[] data, String info) {
        lastFrame = data;
        lastFrameInfo = info;
    }

    public void notifyFrameAvailable() {
        frameAvailable = true;
    }

    public void requestRedraw() {
        frameAvailable = true;
    }

    /** Draws the pending frame: latches the camera texture; force draws even with no new frame. */
    public void render(boolean force) {
        if (!open || paused || !(frameAvailable || force)) {
            return;
        }
        frameAvailable = false;
        if (previewTexture != null) {
            try {
                previewTexture.updateTexImage();
            } catch (RuntimeException ignored) {
                // no GL context on this thread
            }
        }
        if (captureModule != null && captureModule.isRecording()) {
            captureTimestamp = System.nanoTime() / 1000L;
        }
    }

    /**
     * A paused renderer hands the capture encoder no more frames: a recording running ends there,
     * as its session's stopCapture ends one (the module's file written, the session no longer
     * capturing, capture_complete reported), so that the session can start the next. The session
     * is the one whose stats callback this renderer was handed.
     */
    public void pause() {
        paused = true;
        if (captureModule == null || !captureModule.isRecording()) {
            return;
        }
        ARSession session = session();
        if (session != null && session.capturing) {
            session.stopCapture();
        } else {
            captureModule.stop();
        }
    }

    /** The session that made this renderer: the one that handed it its stats callback. */
    private ARSession session() {
        if (statsCallback == null) {
            return null;
        }
        for (Field field : statsCallback.getClass().getDeclaredFields()) {
            if (field.getType() == ARSession.class) {
                try {
                    field.setAccessible(true);
                    return (ARSession) field.get(statsCallback);
                } catch (IllegalAccessException e) {
                    return null;
                }
            }
        }
        return null;
    }

    public void resume() {
        paused = false;
    }

    /** Renders the RGBA pixels of a width x height picture; without effects, the same picture. */
    public Bitmap processImage(byte[] pixels, int width, int height, String options) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
        return bitmap;
    }

    /** Saves the last camera frame (NV21) to file and reports it to the stats callback. */
    public void takePicture(File file) {
        boolean saved = false;
        byte[] frame = lastFrame;
        if (frame != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(frame);
                saved = true;
            } catch (Exception ignored) {
            }
        }
        StatsCallback callback = statsCallback;
        if (callback != null) {
            callback.OnStats(saved ? "{\"take_picture\":\"" + file.getPath() + "\"}"
                    : "{\"take_picture_fail\":\"no frame\"}");
        }
    }

    public void setCaptureFps(int fps) {
        captureFps = fps;
    }

    public void setCaptureTimestamp(long timestamp) {
        captureTimestamp = timestamp;
    }

    public void setCaptureModule(CaptureModule module) {
        captureModule = module;
    }

    /** Render commands (rm_*, layer and sprite effects): the stand-in has none and answers "{}". */
    public String runCommand(String cmdId, String json) {
        return "{}";
    }
}

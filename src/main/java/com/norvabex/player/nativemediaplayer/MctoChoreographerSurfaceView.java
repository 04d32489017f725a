/*
 * Drives native rendering onto a SurfaceView from its own HandlerThread, with Choreographer vsync
 * setting the pace. SurfaceHolder callbacks on the UI thread become messages for that thread. On
 * each surface change the handler thread rebuilds a native EGL context and posts the frame
 * callback to its own looper's Choreographer, because Choreographer.getInstance() returns the
 * calling thread's instance. Each doFrame draws once both the render handle and the EGL context
 * are non-zero, sending the surface size first if it has not been sent yet. Call Inititalize
 * first, or no holder events reach the thread.
 */
package com.norvabex.player.nativemediaplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Choreographer;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * @brief Hook the vsync signal.
 */
public class MctoChoreographerSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Native renderer handle, where 0 means none. It is volatile because callers set it on their
     * own thread and doFrame reads it on the handler thread.
     */
    public volatile long native_render_handle_ = 0;

    public HandlerThread handler_thread_ = null;
    public Handler mcto_draw_handler_ = null;

    public volatile boolean update_draw_danmauku_ = false;
    /**
     * True once the current size has reached native for the current EGL context. Every surface
     * change clears it, so doFrame resends the size when the handle arrives after the change.
     */
    public volatile boolean notify_surface_changed_ = false;

    /**
     * Written by the Msg_SurfaceChanged case and read by doFrame; both run on the handler thread.
     */
    public int surface_width_ = 0;
    public int surface_height_ = 0;

    /**
     * Native EGL context pointer, 0 when none. It is created and released only on the handler
     * thread.
     */
    public long mcto_egl_context_ = 0;

    public FrameCallback frameCallback = new FrameCallback();

    @TargetApi(16)
    public class FrameCallback implements Choreographer.FrameCallback {

        private FrameCallback() {}

        @Override
        public void doFrame(long frameTimeNanos) {

            // This runs on the handler thread's Choreographer. While either value is 0, nothing is
            // drawn, but the callback is still reposted.
            if (native_render_handle_ != 0) {
                if ((mcto_egl_context_ != 0)) {
                    // Covers a handle set after Msg_SurfaceChanged ran, so native learns the size
                    // before its first draw.
                    if (!notify_surface_changed_) {
                        NativeSurfaceChanged(native_render_handle_, surface_width_, surface_height_);
                        notify_surface_changed_ = true;
                    }
                    NativeRenderDrawFrame(native_render_handle_, mcto_egl_context_);
                }
            }
            // Reposting on every frame keeps the vsync loop going until removeFrameCallback runs
            // in the changed or destroyed case.
            Choreographer.getInstance().postFrameCallback(frameCallback);
        }
    }

    public static final int Msg_ = 100;
    public static final int Msg_SurfaceCreated     = 0;
    public static final int Msg_SurfaceDestroyed   = 1;
    public static final int Msg_SurfaceChanged     = 2;

    public MctoChoreographerSurfaceView(Context context) {
        super(context);
        handler_thread_ = new HandlerThread("");
        handler_thread_.start();
        mcto_draw_handler_ = new Handler(handler_thread_.getLooper())
        {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MctoChoreographerSurfaceView.Msg_SurfaceCreated: {
                        Log.i("CLog", "MctoDrawHandler.Msg_SurfaceCreated");
                        break;
                    }
                    case MctoChoreographerSurfaceView.Msg_SurfaceChanged: {

                        // arg1 and arg2 carry the width and height packed by surfaceChanged.
                        surface_width_ = msg.arg1;
                        surface_height_ = msg.arg2;
                        Log.i("CLog", "MctoDrawHandler.Msg_SurfaceChanged:" + surface_width_ + "," + surface_height_);
                        // The old context is released before a new one is built on the holder's
                        // Surface. A resize from 1080x1920 to 1920x1080 therefore gets a fresh
                        // context.
                        if (mcto_egl_context_ != 0) {
                            UnInitEGLContext(mcto_egl_context_);
                        }
                        SurfaceHolder holder = (SurfaceHolder)msg.obj;
                        mcto_egl_context_ = InitEGLContext(holder.getSurface());
                        notify_surface_changed_ = false;
                        if (native_render_handle_ != 0) {
                            NativeSurfaceChanged(native_render_handle_, surface_width_, surface_height_);
                            notify_surface_changed_ = true;
                        }
                        // Removing before posting keeps at most one copy of the callback queued.
                        // Choreographer does not drop duplicates, so two copies would draw twice
                        // per vsync.
                        Choreographer.getInstance().removeFrameCallback(frameCallback);
                        // The loop restarts only when InitEGLContext returned a non-zero context.
                        if (mcto_egl_context_ != 0) {
                            Choreographer.getInstance().postFrameCallback(frameCallback);
                        }
                        break;
                    }
                    case MctoChoreographerSurfaceView.Msg_SurfaceDestroyed: {
                        Log.i("CLog", "MctoDrawHandler.Msg_SurfaceDestroyed");
                        // The loop is stopped before the context is freed. Zeroing the context
                        // afterwards keeps a later change from releasing it a second time.
                        Choreographer.getInstance().removeFrameCallback(frameCallback);
                        if (mcto_egl_context_ != 0) {
                            UnInitEGLContext(mcto_egl_context_);
                            mcto_egl_context_ = 0;
                        }
                        break;
                    }
                    default:
                        // Any unknown what value throws on the handler thread.
                        throw new IllegalStateException("Unexpected value: " + msg.what);
                }
            }
        };
    }

    /**
     * Registers this view for holder events, layers it as a media overlay and asks for a
     * translucent pixel format.
     */
    public void Inititalize() {
        getHolder().addCallback(this);
        this.setZOrderMediaOverlay(true);
        this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    public void Unitialize() {

    }

    /**
     * Only stores the handle; doFrame picks it up on the next vsync.
     */
    public void SetNativeRenderHandle(long render_handle) {
        if (native_render_handle_ != render_handle) {
            native_render_handle_ = render_handle;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only logs on the handler thread. EGL setup waits for surfaceChanged, which SurfaceHolder
        // calls at least once after creation.
        Log.i("MctoChoreographerSurfaceView", "surfaceCreated");
        Message msg = mcto_draw_handler_.obtainMessage();
        msg.what = Msg_SurfaceCreated;
        msg.obj = holder;
        mcto_draw_handler_.sendMessage(msg);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i("MctoChoreographerSurfaceView", "surfaceChanged");
        Message msg = mcto_draw_handler_.obtainMessage();
        msg.what = Msg_SurfaceChanged;
        // The holder travels in the message so the handler thread can fetch its Surface.
        msg.obj = holder;
        msg.arg1 = width;
        msg.arg2 = height;
        mcto_draw_handler_.sendMessage(msg);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i("MctoChoreographerSurfaceView", "surfaceDestroyed");
        // The message is posted and not waited for, so teardown may still be running after this
        // method returns.
        Message msg = mcto_draw_handler_.obtainMessage();
        msg.what = Msg_SurfaceDestroyed;
        mcto_draw_handler_.sendMessage(msg);
    }

    private native long NativeInitRender(int with, int height);
    private native void NativeUnitRender(long native_render_handle);
    private native void NativeSurfaceChanged(long native_view, int width, int height);

    private native void NativeSleep(long native_render_handle);
    private native void NativeRenderDrawFrame(long native_render_handle, long native_egl_context);
    private native void NativeWakeup(long native_render_handle);


    private native long InitEGLContext(Surface surface);
    private native void UnInitEGLContext(long native_egl_context);
}

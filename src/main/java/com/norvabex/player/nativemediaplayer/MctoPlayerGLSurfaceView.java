/*
 * Renders native video on GLSurfaceView's GL thread in continuous mode. Inititalize installs an
 * inner renderer on an OpenGL ES 2 config. Each frame it clears to transparent black and, once a
 * native handle is set, sends the surface size and then asks native to draw. The size is sent
 * again after every surface change or handle change. Unitialize frees the handle through
 * queueEvent, so the release runs on the GL thread between frames.
 */
package com.norvabex.player.nativemediaplayer;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MctoPlayerGLSurfaceView extends GLSurfaceView {

   public MctoPlayerGLSurfaceView(Context context) {
        super(context);
    }

    public void Inititalize() {
        // With the handle at 0, onDrawFrame only clears until SetNativeRenderHandle supplies one.
        native_render_handle_ = 0;
        render_ = new MctoPlayerGLSurfaceViewRender(this.getContext());

        super.setEGLContextClientVersion(2);
        // Asks for 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and no
        // stencil. The alpha channel lets the translucent overlay blend.
        super.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        super.setRenderer(render_);
        // In continuous mode the GL thread calls onDrawFrame again and again without
        // requestRender.
        super.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        this.setZOrderMediaOverlay(true);
        this.requestRender();
    }

    public void Unitialize() {

        queueEvent(new Runnable(){
            @Override
            public void run() {
                // Runs on the GL thread, so the release cannot overlap a NativeRenderDrawFrame on
                // the same handle.
                NativeUnitRender(native_render_handle_);
                native_render_handle_ = 0;
            }
        });

    }

    public void Wakeup() {
        // Wakeup and Sleep call native on the caller's thread, not the GL thread.
        NativeWakeup(native_render_handle_);
    }

    public void Sleep() {
        NativeSleep(native_render_handle_);
    }

    public void SetNativeRenderHandle(long render_handle) {
        // render_ is null until Inititalize runs. A new handle clears the flag so the next frame
        // sends it the current size.
        if (native_render_handle_ != render_handle) {
            native_render_handle_ = render_handle;
            render_.SetNotifySurfaceChanged(false);
        }
    }

    public class MctoPlayerGLSurfaceViewRender implements GLSurfaceView.Renderer {
        /**
         * Volatile because SetNotifySurfaceChanged clears it from a non-GL thread while
         * onDrawFrame reads it.
         */
        public volatile boolean notify_surface_changed = false;
        /**
         * A 4x4 placeholder size until onSurfaceChanged reports the real one.
         */
        public int width_  = 4;
        public int height_ = 4;
        public int frame_count_ = 0;
        public long frame_count_time_ = System.currentTimeMillis();
        public Context context_ = null;

        public MctoPlayerGLSurfaceViewRender(Context context) {
            context_ = context;
        }

        public void SetNotifySurfaceChanged(boolean notify) {
            notify_surface_changed = notify;
        }

        @Override
        public void onDrawFrame(GL10 gl10) {
            Log.d("onDrawFrame_enter:", "enter");
            long start_time = System.currentTimeMillis();
            // Clearing to transparent lets content behind the overlay show when native draws
            // nothing.
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            if (native_render_handle_ != 0) {
                // The size is sent lazily here because the handle may arrive after
                // onSurfaceChanged.
                if (!notify_surface_changed) {
                    NativeRenderSurfaceChanged(native_render_handle_, width_, height_);
                    notify_surface_changed = true;
                }
                NativeRenderDrawFrame(native_render_handle_);
            }
            frame_count_++;
            Log.d("onDrawFrame_cost","cost:  "+(System.currentTimeMillis()-start_time));
        }

        @Override
        public void onSurfaceChanged(GL10 gl10, int width, int height) {
            Log.d("MctoPlayerGLSurfaceViewRender", "onSurfaceChanged");
            GLES20.glViewport(0,0,width,height);
            width_  = width;
            height_ = height;
            // Forces the next frame with a handle to resend the new size.
            notify_surface_changed = false;
        }

        @Override
        public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
            Log.d("MctoPlayerGLSurfaceViewRender", "onSurfaceCreated");
        }
    }

    public volatile long native_render_handle_ = 0;
    public MctoPlayerGLSurfaceViewRender render_ = null;

    private native long NativeInitRender(int with, int height);
    private native void NativeUnitRender(long native_render_handle);
    private native void NativeRenderSurfaceChanged(long native_render_handle, int width, int height);

    private native void NativeSleep(long native_render_handle);
    private native void NativeRenderDrawFrame(long native_render_handle);
    private native void NativeWakeup(long native_render_handle);

}

/*
 * Exposes a plain SurfaceView's Surface to native code and reports its size through
 * NativeRenderSurfaceChanged. The inner callback tracks validity and the latest size, and it calls
 * native on every change with the current native_view_ value. SetNativeRenderHandle replays the
 * last size to native when a change is pending. Inititalize must run before SetNativeRenderHandle,
 * since callback_ is null until then.
 */
package com.norvabex.player.nativemediaplayer;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MctoPlayerSurfaceView extends SurfaceView {

    public MctoPlayerSurfaceView(Context context) {
        super(context);
    }

    public void Inititalize() {
        native_render_handle_ = 0;
        callback_ = new MctoPlayerSurfaceViewCallback(this.getContext());
        this.getHolder().addCallback(callback_);
        this.setZOrderMediaOverlay(true);
        this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    public void Unitialize() {

    }

    public void SetNativeView(long view) {
        native_view_ = view;
    }

    /**
     * The holder's Surface is usable only between surfaceCreated and surfaceDestroyed, and
     * is_surface_valid_ tracks that window.
     */
    public Surface GetMctoSurface() {
        return this.getHolder().getSurface();
    }

    public void SetNativeRenderHandle(long render_handle) {
        native_render_handle_ = render_handle;
        // surface_changed_ is set by every surfaceChanged and cleared only here, so each change is
        // replayed at most once.
        if (callback_.surface_changed_) {
            NativeRenderSurfaceChanged(native_view_, callback_.width_, callback_.height_);
            callback_.surface_changed_ = false;
        }
    }

    public class MctoPlayerSurfaceViewCallback implements SurfaceHolder.Callback {
        public volatile boolean surface_changed_ = false;
        public volatile boolean is_surface_valid_ = false;

        public int width_  = 4;
        public int height_ = 4;
        public int frame_count_ = 0;
        public long frame_count_time_ = System.currentTimeMillis();
        public Context context_ = null;

        public MctoPlayerSurfaceViewCallback(Context context) {
            context_ = context;
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            is_surface_valid_ = true;
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            surface_changed_ = true;
            width_  = width;
            height_ = height;
            // Passes native_view_, not the render handle. It is 0 if SetNativeView has not been
            // called yet.
            NativeRenderSurfaceChanged(native_view_, width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            is_surface_valid_ = false;
        }
    }
    public volatile long native_render_handle_ = 0;
    /**
     * Volatile because it is set by callers and read in holder callbacks.
     */
    public volatile long native_view_ = 0;
    public MctoPlayerSurfaceViewCallback callback_ = null;
    private native void NativeRenderSurfaceChanged(long view, int width, int height);

}

/*
 * Forwards surface lifecycle events to native code on whichever looper the handler is built with.
 * SurfaceCreate, SurfaceChanged and SurfaceDestroy queue messages that carry the holder or the
 * size. HandleMessage maps each message to its native call, reading the view handle once at
 * dispatch time. Events handled before SetNativeViewHandler pass 0 as the view. FrameCallback
 * calls HandleMessage directly, bypassing the queue.
 */
package com.norvabex.player.nativemediaplayer;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Choreographer;
import android.view.SurfaceHolder;

public class MctoDrawHandler extends Handler {
    public static final int Msg_ = 100;
    public static final int Msg_SurfaceCreated     = 0;
    public static final int Msg_SurfaceDestroyed   = 1;
    public static final int Msg_SurfaceChanged     = 2;

    /**
     * Volatile because it may be set from a thread other than the looper's.
     */
    public volatile long native_view_handle_ = 0;

    public MctoDrawHandler(Looper looper) {
        super(looper);
    }

    public void SetNativeViewHandler(long view_handle) {
        native_view_handle_ = view_handle;
    }

    public void SurfaceCreate(SurfaceHolder holder) {
        Message msg = obtainMessage();
        msg.what = Msg_SurfaceCreated;
        msg.obj = holder;
        sendMessage(msg);
    }

    /**
     * The format argument is not put into the message.
     */
    public void SurfaceChanged(int w, int h, int format) {
        Message msg = obtainMessage();
        msg.what = Msg_SurfaceChanged;
        msg.arg1 = w;
        msg.arg2 = h;
        sendMessage(msg);
    }

    public void SurfaceDestroy() {
        Message msg = obtainMessage();
        msg.what = Msg_SurfaceDestroyed;
        sendMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        // Delegates to the public HandleMessage, which FrameCallback also calls.
        HandleMessage(msg);
    }

    public void HandleMessage(Message msg) {
        // Read once so one message uses a single handle value even if the handle changes during
        // dispatch.
        long native_view_handle = native_view_handle_;
        switch (msg.what) {
            case Msg_SurfaceCreated: {
                Log.i("CLog", "MctoDrawHandler.Msg_SurfaceCreated");
                SurfaceHolder h = (SurfaceHolder)msg.obj;
                NativeSurfaceCreated(native_view_handle, h);
                break;
            }
            case Msg_SurfaceChanged: {
                int width = msg.arg1;
                int height = msg.arg2;
                Log.i("CLog", "MctoDrawHandler.Msg_SurfaceChanged:" + width + "," + height);
                NativeSurfaceChanged(native_view_handle, width, height);
                break;
            }
            case Msg_SurfaceDestroyed: {
                Log.i("CLog", "MctoDrawHandler.Msg_SurfaceDestroyed");
                NativeSurfaceDestroyed(native_view_handle);
                break;
            }
            default:
                // Any unknown what value throws on the looper thread.
                throw new IllegalStateException("Unexpected value: " + msg.what);
        }
    }

    private native void NativeSurfaceCreated(long view, SurfaceHolder h);
    private native void NativeSurfaceDestroyed(long view);
    private native void NativeSurfaceChanged(long view, int width, int heigth);

    private native void NativeSleep(long render_handle);
    private native void NativeDrawFrame(long render_handle);
    private native void NativeWakeup(long render_handle);

    @TargetApi(16)
    public class FrameCallback implements Choreographer.FrameCallback {

        private FrameCallback() {}

        @Override
        public void doFrame(long frameTimeNanos) {
            // On each vsync it builds a destroyed message and handles it at once on the
            // Choreographer's thread.
            Message msg = new Message();
            msg.what = Msg_SurfaceDestroyed;
            HandleMessage(msg);
        }
    }
    public FrameCallback frameCallback = new FrameCallback();
}

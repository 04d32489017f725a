/*
 * Delivers Choreographer frame ticks to native code from a private looper thread. The constructor
 * starts that thread and blocks on a ConditionVariable until the thread has created its Handler,
 * so the handler can be used as soon as the constructor returns. Each postFrameCallback() moves
 * onto that thread and requests one frame, and doFrame then passes the frame time and mId to
 * native code. terminate() quits the looper, which ends the thread.
 */
package com.norvabex.player.nativemediaplayer.internal;

import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Choreographer;

public class ChoreographerCallback implements Choreographer.FrameCallback {
    public static final String LOG_TAG = "ChoreographerCallbackJava";
    public long mId;
    public LooperThread mLooper;
    public ConditionVariable mConVar = new ConditionVariable();


    public ChoreographerCallback(long id) {
        Log.i(LOG_TAG, "constructor id = " + id);
        mId = id;
        mLooper = new LooperThread();
        mLooper.start();
        mConVar.block();
        Log.i(LOG_TAG, "constructor id = " + id + " Done");
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        OnChoreographer(frameTimeNanos, mId);
    }

    public void postFrameCallback() {
        try {
            mLooper.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Choreographer.getInstance() returns the instance for the calling thread,
                    // which must have a looper, so this call has to run on the looper thread.
                    Choreographer.getInstance().postFrameCallback(ChoreographerCallback.this);
                }
            });
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    // No-op.
    public void postFrameCallbackDelayed(long delay) {

    }

    public void terminate() {
        Log.i(LOG_TAG,"terminate");
        mLooper.mHandler.getLooper().quit();
        Log.i(LOG_TAG,"terminate Done");
    }

    public native void OnChoreographer(long frameTimeNanos, long id);

    public class LooperThread extends  Thread {
        public Handler mHandler;

        private LooperThread() {}

        @Override
        public void run() {
            Log.i(LOG_TAG,"start looper thread");
            Looper.prepare();
            mHandler = new Handler();
            Log.i(LOG_TAG,"start looper loop()");
            mConVar.open();
            Looper.loop();
            Log.i(LOG_TAG,"terminate looper thread");
        }
    }
}

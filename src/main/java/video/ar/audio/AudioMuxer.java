/*
 * Shared by two producers of one MediaMuxer. awaitMuxerStart is a meeting point where the first
 * caller polls muxerStarted every 10 ms and the second starts the muxer. release sets
 * stopRequested, waits up to 100 ms for thread if it is alive, and then clears the muxer
 * reference.
 */
package video.ar.audio;

import android.annotation.TargetApi;
import android.media.MediaMuxer;
import android.os.Build;
import android.util.Log;

public class AudioMuxer {
    public Thread thread = null;
    public boolean stopRequested = false;
    public MediaMuxer muxer = null;
    public int startCount = 0;
    public volatile boolean muxerStarted = false;

    // the second caller starts the muxer, the first one waits until it has started
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void awaitMuxerStart(){

        synchronized (AudioMuxer.this){
            startCount++;

            if(startCount > 1) {
                Log.d("TAG", "muxer 2");
                synchronized (muxer) {
                    muxer.start();
                }
                // Resetting the count lets a later pair of callers meet again.
                startCount = 0;
                muxerStarted = true;
                return;
            }
        }

        Log.d("TAG", "muxer 1");

        while(!muxerStarted){
            try {
                Thread.sleep(10);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.d("TAG", "muxer 1 end");

    }

    public void release(){
        muxerStarted = false;
        startCount = 0;
        // AudioFileDecoder polls this flag to write its end-of-stream sample and stop.
        stopRequested = true;

        if(thread != null && thread.isAlive()){
            try {
                thread.join(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        muxer = null;
    }
}

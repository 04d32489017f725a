/*
 * Pulls encoded audio out of a MediaCodec and writes it to a MediaMuxer that another track also
 * uses. drain empties the codec's output until it would block, registers the audio track on the
 * format change, and writes each data buffer under the muxer's lock. The muxer starts only on the
 * second call to startMuxerWhenReady, one call per track; until then the audio side waits in a
 * sleep loop. The running flag bounds both the drain loop and that wait, and muxerStarted is
 * volatile because the wait depends on another thread setting it.
 */
package com.iqiyi.videoar.video_ar_sdk.capture;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Drains encoded audio from a MediaCodec into a shared MediaMuxer.
 */
@TargetApi(18)
public class AudioEncoder {
    public final String logTag = AudioEncoder.class.getSimpleName();
    public MediaMuxer muxer;
    public volatile boolean muxerStarted;
    public int audioTrackIndex;
    public MediaCodec encoder;
    public volatile boolean running;
    public int trackCount;
    public MediaCodec.BufferInfo bufferInfo;
    public float volume;

    /**
     * Guarded by this object's lock, while track registration and sample writes lock the muxer
     * object itself.
     */
    public void setMuxer(MediaMuxer muxer){
        synchronized (this){
            this.muxer = muxer;
        }
    }

    public native byte[] ProcessAudioData(int sample_rate, int channel_count, float volume, byte[] audio_data, int audio_data_size, float speed, int[] outAudioDataSize);

    /**
     * Returns when the codec has no output within the timeout, at end of stream, when running
     * turns false, or when interrupted while waiting for the muxer, so callers invoke it
     * repeatedly. The shared bufferInfo is reused for every dequeue and is not created here.
     */
    public void drain() {
        if(encoder == null){
            Log.d(logTag, "drain: audio thread quit mc null");
            return;
        }
        // Output buffers are looked up by the index dequeueOutputBuffer returns and are refetched
        // when the codec reports they changed.
        ByteBuffer[] encoderOutputBuffers = encoder.getOutputBuffers();
        MediaCodec.BufferInfo info= bufferInfo;

        while (running) {
            // Waits up to 10000 microseconds, that is 10 ms, for an output buffer.
            int index = encoder.dequeueOutputBuffer(info, 10000);
            switch (index){
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    return;
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    encoderOutputBuffers = encoder.getOutputBuffers();
                    break;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    // should happen before receiving buffers, and should only happen once
                    if (muxerStarted) {
                        throw new RuntimeException("format changed twice");
                    }
                    // The codec's output format becomes the audio track's format in the muxer.
                    MediaFormat newFormat = encoder.getOutputFormat();

                    // now that we have the Magic Goodies, start the muxer
                    if(muxer != null) {
                        synchronized (muxer) {
                            audioTrackIndex = muxer.addTrack(newFormat);
                        }

                        // wait until both audio and video are ready
                        if (!startMuxerWhenReady()) {
                            // If this call was the first of the two, the audio side sleeps in 10
                            // ms steps until the other track's call starts the muxer or running is
                            // cleared; an interrupt restores the thread's flag and ends drain.
                            while (!muxerStarted && running) {
                                try {
                                    Thread.sleep(10);
                                }
                                catch(InterruptedException err) {
                                    err.printStackTrace();
                                    Thread.currentThread().interrupt();
                                    return;
                                }
                            }
                        }
                    }

                    break;
                default:
                    // Any other negative index is logged and skipped.
                    if(index < 0){
                        Log.w(logTag, "drain:unexpected result from encoder#dequeueOutputBuffer: " + index);
                    }else{
                        ByteBuffer outputBuffer = encoderOutputBuffers[index];

                        if (outputBuffer == null) {
                            throw new RuntimeException("encoderOutputBuffer " + index +
                                    " was null");
                        }

                        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            // The codec config data was pulled out and fed to the muxer when we got
                            // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
                            Log.d(logTag, "drain:BUFFER_FLAG_CODEC_CONFIG");
                            // Zeroing the size skips writing the config buffer, but the buffer is
                            // still released below.
                            info.size = 0;
                        }

                        if (info.size != 0) {
                            // Data arriving before the muxer has started throws instead of being
                            // written.
                            if (!muxerStarted) {
                                throw new RuntimeException("drain:muxer hasn't started");
                            }

                            // write encoded data to muxer
                            if (muxer != null) {
                                synchronized (muxer) {
                                    muxer.writeSampleData(audioTrackIndex, outputBuffer, info);
                                }
                            }
                        }
                        // Every dequeued data buffer is handed back to the codec, whether or not
                        // it was written.
                        encoder.releaseOutputBuffer(index, false);
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            return;      // out of while
                        }
                    }
                    break;
            }// end of switch
        }// end of while
    }

    /**
     * Synchronized on this encoder. The first call returns false, the second (trackCount becomes
     * 2) starts the muxer and returns true, and any later call returns false again.
     */
    public synchronized boolean startMuxerWhenReady(){
        if(++trackCount == 2) {
            // both audio and video added. now we can start muxing
            muxer.start();
            muxerStarted = true;
            return true;
        }
        return false;
    }
}

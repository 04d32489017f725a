/*
 * Records microphone audio to AMR files and plays audio files back, holding at most one recorder
 * and one player in fields. build must run first to store the context and audio manager. Playback
 * is asynchronous: startPlaying prepares in the background and starts in the prepared callback,
 * and completion releases everything and notifies the OnPlayingListener.
 */
package com.iqiyi.hcim.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.iqiyi.hcim.utils.L;

import java.io.IOException;

public class RecordManager implements MediaPlayer.OnCompletionListener {
    public static final String TAG = "RecordManager" ;
    public MediaRecorder mRecorder;
    public MediaPlayer mPlayer;
    public Context mContext;
    public int mCurrentVolume;
    public AudioManager mAudioManager;
    public OnPlayingListener mListener;

    public AudioManager build(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return mAudioManager;
    }

    /**
     * MediaRecorder needs this order: source, output format, file, encoder, prepare, start. A
     * failed prepare releases the recorder and nulls the field, so stopRecording then does nothing
     * and getMaxAmplitude returns 0.
     */
    public void startRecording(String filePath) {
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setOutputFile(filePath);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            mRecorder.prepare();
        } catch (IOException e) {
            L.t("prepare() failed");
            mRecorder.release();
            mRecorder = null;
            return;
        }
        mRecorder.start();
    }

    /**
     * Returns the length in milliseconds by preparing a throwaway player synchronously, or -1 for
     * an empty path; the player is released even when setDataSource or prepare throws.
     */
    public static int getDuration(String filePath) throws IOException {
        if(TextUtils.isEmpty(filePath)) {
            return -1;
        }

        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();

            int duration = mediaPlayer.getDuration();
            L.t("voice\u02b1\ufffd\ufffd\ufffd\ufffd" + duration / 1000);
            return duration;
        } finally {
            mediaPlayer.release();
        }
    }

    public void stopRecording() {
        if (null != mRecorder) {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
        }
    }

    public int getMaxAmplitude() {
        if (mRecorder == null) {
            return 0;
        }

        return mRecorder.getMaxAmplitude();
    }

    /**
     * Each call replaces mPlayer, so callers stop any current playback first, as
     * startPlayingWithAnimation does; on IOException the player is released and mPlayer left null.
     */
    public void startPlaying(String filePath) {
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPlayer.start();
            }
        });
        try {
            mPlayer.reset();
            mPlayer.setDataSource(filePath);
            mPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            L.t("prepare() failed");
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * The listener is stored before stopPlaying, so if a player was active the new listener
     * receives onStop for it; onStart fires only when a player was created.
     */
    public void startPlayingWithAnimation(String filePath, OnPlayingListener listener) {
        mListener = listener;
        stopPlaying();
        startPlaying(filePath);
        if (mPlayer != null) {
            listener.onStart();
        }
    }

    /**
     * The listener is notified only when a player existed.
     */
    public void stopPlaying() {
        if (mPlayer != null) {
            if (mListener != null) {
                mListener.onStop();
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Releases the recorder as well as the player before notifying onStop.
        release();

        if (mListener != null) {
            mListener.onStop();
        }
    }

    /**
     * Frees both without calling the listener.
     */
    public void release() {
        if (null != mRecorder) {
            mRecorder.release();
            mRecorder = null;
        }

        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public interface OnPlayingListener {

        void onStart();

        void onStop();
    }
}

/*
 * Wraps one MediaPlayer so that playback follows a Lifecycle: it registers itself as an observer,
 * pauses on stop, resumes on start and releases on destroy. loadAndPlay sets the source, prepares
 * in a blocking call and starts, and only logs any failure. Completion goes through
 * CompletionDispatcher, whose first listener clears the playing and paused flags. Listeners added
 * later through addOnCompletionListener run after it, in the order they were added.
 */
package com.iqiyi.fry.quick;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.OnLifecycleEvent;

public final class JDMediaPlayer implements LifecycleObserver {

    private static final String TAG = "JDMediaPlayer";

    public final Lifecycle lifecycle;

    public final MediaPlayer player;

    /**
     * Set true only after start succeeds in loadAndPlay or onStart, and cleared only by resetState
     * when playback completes.
     */
    public boolean playing;

    /**
     * Set by onStop while playing, and cleared only on completion, so it still reads true after
     * onStart has resumed.
     */
    public boolean paused;

    /**
     * Field initializers run before the constructor body, so the dispatcher already exists when
     * the constructor adds the reset listener to it.
     */
    public CompletionDispatcher completionDispatcher = new CompletionDispatcher();

    public JDMediaPlayer(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;

        MediaPlayer player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Added first, so the flags are cleared before any listener registered later through
        // addOnCompletionListener runs.
        completionDispatcher.listeners.add(mp -> JDMediaPlayer.this.resetState(mp));
        player.setOnCompletionListener(completionDispatcher);
        this.player = player;

        // The player is assigned first because the lifecycle may dispatch events to a new observer
        // during addObserver, and onStart reads the player.
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        release();
    }

    // Resumes playback that was paused by onStop
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Example: playing is true and onStop sets paused, so on the next ON_START both are true
        // and playback restarts. If nothing was playing, both checks fail and nothing happens.
        if (paused && playing) {
            try {
                player.start();
                playing = true;
            } catch (Exception e) {
                Log.w(TAG, "start: " + e);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        if (playing) {
            try {
                player.pause();
            } catch (Exception e) {
                Log.w(TAG, "pause: " + e);
            }
            // Set even if pause threw, so the next ON_START still tries to restart.
            paused = true;
        }
    }

    public void loadAndPlay(String source) {
        try {
            player.setDataSource(source);
            // prepare blocks until the source is ready, and start needs a prepared player. If any
            // step throws, playing keeps its previous value.
            player.prepare();
            player.start();
            playing = true;
        } catch (Exception e) {
            Log.w(TAG, "start: " + e);
        }
    }

    public void addOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        // Runs on every completion after the reset listener; the same listener added twice is
        // called twice.
        completionDispatcher.listeners.add(listener);
    }

    /**
     * Requires the lifecycle to be a LifecycleRegistry; a failure to stop does not skip the release,
     * any other failure skips the remaining steps, and failures are only logged.
     */
    public void release() {
        try {
            // Unregister from the lifecycle before releasing the player
            lifecycle.removeObserver(JDMediaPlayer.this);
            try {
                player.stop();
            } catch (Exception e) {
                Log.d(TAG, "stop: " + e);
            }
            player.release();
        } catch (Exception e) {
            Log.d(TAG, "release: ");
        }
    }

    private void resetState(MediaPlayer mediaPlayer) {
        playing = false;
        paused = false;
    }

    /**
     * Lets several listeners share the one completion slot a MediaPlayer offers, calling each
     * listener in list order with the same player.
     */
    public static final class CompletionDispatcher implements MediaPlayer.OnCompletionListener {

        public List<MediaPlayer.OnCompletionListener> listeners = new ArrayList<>();

        @Override
        public void onCompletion(MediaPlayer mp) {
            for (MediaPlayer.OnCompletionListener listener : listeners) {
                listener.onCompletion(mp);
            }
        }
    }
}

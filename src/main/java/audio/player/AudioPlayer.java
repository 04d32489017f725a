/*
 * Plays named sounds, each backed by its own MediaPlayer and kept in the sounds map under its
 * name. The public load, play, stop and unload methods forward to a private callback object, which
 * reads and changes that map. A name must be loaded before it can be played, stopped or unloaded,
 * since those calls look the entry up and only log when it is absent. The constructor requests
 * music-stream audio focus, and the focus listener pauses the playing sounds on a transient loss
 * and restarts just those on gain. A shared completion listener counts down each entry's remaining
 * plays.
 */
package audio.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AudioPlayer {

    // cache directory for audio files
    public String cacheDir;

    public AudioManager audioManager;

    public Context context;

    /**
     * One loaded sound. loopCount is the number of plays left, counted down by completionListener.
     * paused is set only by pauseAll, so resumeAll restarts those players and leaves stopped ones
     * alone.
     */
    public static class SoundEntry2 {
        public MediaPlayer mediaPlayer;
        public String filePath;
        public String soundName;
        public int loopCount;
        public boolean paused;
    }

    public AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Transient loss pauses everything. Gain starts only the sounds that pauseAll
            // paused.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                Log.i("VAAudioPlayer", "AUDIOFOCUS_LOSS_TRANSIENT reset");
                pauseAll();
            }
            else if(focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                Log.i("VAAudioPlayer", "AUDIOFOCUS_GAIN");
                resumeAll();
            }
            else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // A permanent loss is only logged, and playback is left running.
                Log.e("VAAudioPlayer", "AUDIOFOCUS_LOSS reset");
            }
        }
    };

    /**
     * One error listener instance is shared by every player that onSoundLoaded creates.
     */
    public MediaPlayer.OnErrorListener errorListener = new PlayerErrorListener();
    public SoundCallback callback;
    /**
     * Each entry is created by onSoundLoaded and removed either by onSoundRemoved or by a failed
     * setDataSource.
     */
    public HashMap<String, SoundEntry2> sounds = new HashMap<>();

    public AudioPlayer(Context context) {
        // The application context is kept rather than the caller's, so the caller's own context is
        // not held.
        this.context = context.getApplicationContext();
        this.callback = new AudioPlayerCallback(this);
        // Gives the external cache directory plus "/Audio"; mkdirs below creates it, with any
        // parents, when it is missing.
        this.cacheDir = this.context.getExternalCacheDir() + File.separator + "Audio";

        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested once, here; after that the focus listener drives pauseAll and
        // resumeAll.
        this.audioManager.requestAudioFocus(this.focusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
        );

        File cache = new File(cacheDir);
        if(!cache.exists()){
            cache.mkdirs();
        }
    }

    /**
     * Finds the entry owning the finished player by identity. With loopCount 3, the first two
     * completions leave 2 and then 1 and restart the player; the third leaves 0 and stops it, so
     * the sound plays three times. For loop 0 the player loops by itself through setLooping.
     */
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            try {
                for(Map.Entry<String, SoundEntry2> entry: sounds.entrySet()){
                    SoundEntry2 se = entry.getValue();
                    if(se != null && se.mediaPlayer == mp) {
                        if (--se.loopCount > 0) {
                            Log.e("VAAudioPlayer", "loop " + se.loopCount);
                            se.mediaPlayer.start();
                        } else {
                            Log.e("VAAudioPlayer", "play done");
                            // Stopping leaves the player in the Stopped state, from which
                            // onStartPlay's prepare can start it again.
                            se.mediaPlayer.stop();
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Each public sound method casts callback to AudioPlayerCallback, because SoundCallback
     * declares no methods.
     */
    public void unloadSound(String soundName){
        if (callback != null) {
            ((AudioPlayerCallback) callback).onSoundRemoved(soundName);
        }
    }

    public void stopSound(String soundName){
        if (callback != null) {
            ((AudioPlayerCallback) callback).onStopPlay(soundName);
        }
    }

    public void playSound(String soundName, int loop){
        if (callback != null) {
            ((AudioPlayerCallback) callback).onStartPlay(soundName, loop);
        }
    }

    public void loadSound(String soundName, String filePath){
        if (callback != null) {
            ((AudioPlayerCallback) callback).onSoundLoaded(soundName, filePath);
        }
    }

    /**
     * Only players that are actually playing are paused and flagged.
     */
    public void pauseAll(){
        for(Map.Entry<String, SoundEntry2> entry: sounds.entrySet()){
            SoundEntry2 se = entry.getValue();
            if(se != null && se.mediaPlayer != null) {
                if(se.mediaPlayer.isPlaying()) {
                    se.mediaPlayer.pause();
                    se.paused = true;
                }
            }
        }
    }

    public void resumeAll(){
        for(Map.Entry<String, SoundEntry2> entry: sounds.entrySet()){
            SoundEntry2 se = entry.getValue();
            if(se != null && se.mediaPlayer != null) {
                if(se.paused) {
                    // The flag is cleared before start, so a second GAIN does not restart the
                    // player again.
                    se.paused = false;
                    se.mediaPlayer.start();
                }
            }
        }
    }

    public interface SoundCallback {
    }

    /**
     * Performs the sound operations on the owning player's sounds map and MediaPlayers.
     */
    private static class AudioPlayerCallback implements SoundCallback{
        AudioPlayer audioPlayer;

        AudioPlayerCallback(AudioPlayer audioPlayer){
            this.audioPlayer = audioPlayer;
        }

        public void onStartPlay(String soundName, int loop) {
            SoundEntry2 entry = audioPlayer.sounds.get(soundName);
            if(entry == null) {
                Log.e("VAAudioPlayer", "No meta-data when start");
                return;
            }
            // Stores the number of plays for completionListener to count down.
            entry.loopCount = loop;
            Log.e("VAAudioPlayer", "onStartPlay " + soundName);
            // A playing or paused player is stopped first so prepare() is legal again. prepare()
            // is accepted only from the Initialized or Stopped state.
            if (entry.mediaPlayer.isPlaying() || entry.paused) {
                entry.mediaPlayer.stop();
            }
            entry.paused = false;
            // A loop of 0 means endless looping; any other value is handled by the completion
            // count.
            entry.mediaPlayer.setLooping(loop == 0);
            try {
                // A prepare failure is logged, and the sound is not started.
                entry.mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            entry.mediaPlayer.start();
        }

        public void onStopPlay(String soundName) {
            Log.e("VAAudioPlayer", "onStopPlay " + soundName);
            SoundEntry2 entry = audioPlayer.sounds.get(soundName);
            if(entry == null) {
                Log.e("VAAudioPlayer", "No meta-data when stop");
                return;
            }

            // A paused player is left as it is, and its paused flag stays set.
            if (entry.mediaPlayer.isPlaying()) {
                Log.e("VAAudioPlayer", "Playing when onStopPlay callback");
                entry.mediaPlayer.stop();
            }
        }

        public void onSoundRemoved(String soundName) {
            SoundEntry2 entry = audioPlayer.sounds.get(soundName);
            if(entry == null){
                Log.e("VAAudioPlayer", "No meta-data when unload");
                return;
            }

            if(null != entry.mediaPlayer){
                entry.mediaPlayer.stop();
                // Release frees the player's native resources; it is nulled so that nothing
                // touches the released player.
                entry.mediaPlayer.release();
                entry.mediaPlayer = null;
            }
            audioPlayer.sounds.remove(soundName);
            Log.i("VAAudioPlayer", "Removing sound " + soundName);
        }

        /**
         * Loading a name that already exists reuses its entry, releasing the old player and
         * creating a new one for the new path.
         */
        public void onSoundLoaded(String soundName, String filePath) {
            if(null == soundName){
                return;
            }
            Log.e("VAAudioPlayer", "onSoundLoaded " + soundName + " file " + filePath);
            if(filePath == null){
                Log.e("VAAudioPlayer", "SoundFilePath is null");
                return;
            }

            SoundEntry2 se = audioPlayer.sounds.get(soundName);
            // Only a new entry is put into the map; an existing one is changed in place.
            boolean add = false;
            if(se == null){
                se = new SoundEntry2();
                add = true;
            }

            se.filePath = filePath;
            se.soundName = soundName;
            if(se.mediaPlayer != null){
                se.mediaPlayer.release();
            }
            se.paused = false;
            se.mediaPlayer = new MediaPlayer();
            se.mediaPlayer.setOnCompletionListener(audioPlayer.completionListener);
            se.mediaPlayer.setOnErrorListener(audioPlayer.errorListener);
            se.mediaPlayer.reset();
            // The entry is dropped when setDataSource fails.
            boolean failed = false;
            try {
                se.mediaPlayer.setDataSource(se.filePath);
            } catch (IOException e) {
                Log.e("VAAudioPlayer", "IOException:" + e.toString());
                e.printStackTrace();
                failed = true;
            }catch (IllegalStateException e) {
                Log.e("VAAudioPlayer", "IllegalStateException:" + e.toString());
                e.printStackTrace();
                failed = true;
            }
            // On failure the entry is removed, even when it existed before this load.
            if(failed){
                se.mediaPlayer.release();
                se.mediaPlayer = null;
                audioPlayer.sounds.remove(soundName);
                return;
            }
            if(add){
                audioPlayer.sounds.put(soundName, se);
                Log.i("VAAudioPlayer", "Adding sound " + soundName);
            }
        }
    }
}

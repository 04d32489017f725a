/*
 * Caches audio waveform sample arrays by file path and sample interval, and fetches missing ones
 * through MuseEditor.getAudioWave. requestWave checks the large LRU cache first, then the small
 * one, and answers from memory when it can. On a miss it registers the key in pendingCallbacks, so
 * only the first request for a key starts a fetch and later callers wait in a queue.
 * NleWaveCallback stores the finished array through storeWave and hands it to dispatchWave, which
 * runs and clears the queued callbacks. Both caches and the pending map are static and shared by
 * every caller.
 */
package ui.slider;

import android.os.SystemClock;
import android.util.Log;

import com.iqiyi.muses.core.MuseEditor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AudioWaveExtractor {
    public static final AudioWaveExtractor instance;
    /**
     * A plain LruCache counts each entry as size 1, so this cache holds up to 100 arrays and
     * evicts the least recently used one first.
     */
    public static final androidx.collection.LruCache<AudioWaveKey, float[]> largeCache = new androidx.collection.LruCache<>(100);
    public static final androidx.collection.LruCache<AudioWaveKey, float[]> smallCache = new androidx.collection.LruCache<>(30);
    /**
     * Maps each key that has a fetch in flight to the callbacks queued behind the first request.
     * Apart from the static initializer, only the synchronized instance methods read or change it.
     */
    public static final HashMap<AudioWaveKey, List<AudioWaveExtractor.WaveCallback>> pendingCallbacks;

    /**
     * Example: flags 10 sets bits 2 and 8, so the interval becomes 40 and the array goes to the
     * large cache, whatever values were passed.
     */
    public static void putWave(AudioWaveExtractor extractor, String filePath, float sampleInterval,
                               float[] waveArray, boolean asSmall, int flags) {
        // Set bits in flags mean the matching argument takes its default value
        if (0 != (flags & 2)) {
            sampleInterval = (float) 40;
        }

        if (0 != (flags & 8)) {
            asSmall = false;
        }

        if (extractor == null) {
            // throw null raises a NullPointerException, so a null extractor fails before anything
            // is cached.
            throw null;
        }

        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(waveArray, "waveArray");
        if (asSmall) {
            smallCache.put(new AudioWaveKey(filePath, sampleInterval), waveArray);
        } else {
            largeCache.put(new AudioWaveKey(filePath, sampleInterval), waveArray);
        }
    }

    /**
     * asSmall selects the 30-entry cache instead of the 100-entry one. An existing entry under an
     * equal key is replaced.
     */
    public final void storeWave(AudioWaveKey audioWaveKey, float[] waveArray, boolean asSmall) {
        Intrinsics.checkNotNullParameter(audioWaveKey, "audioWaveKey");
        Intrinsics.checkNotNullParameter(waveArray, "waveArray");
        if (asSmall) {
            smallCache.put(audioWaveKey, waveArray);
        } else {
            largeCache.put(audioWaveKey, waveArray);
        }
    }

    /**
     * The callback runs synchronously on the calling thread on a cache hit, or later from
     * NleWaveCallback after a fetch. A null or empty path returns without calling it.
     */
    public static void requestWave(AudioWaveExtractor extractor,
                                   String filePath, float sampleInterval, AudioWaveExtractor.WaveCallback callback, boolean asSmall, int flags) {
        if ((flags & 2) != 0)
            sampleInterval = (float) 40;

        if ((flags & 8) != 0)
            asSmall = false;

        float[] smallAudioWave = null;

        if (extractor == null) throw null;
        if (filePath == null || filePath.length() == 0)
            return;

        AudioWaveKey audioWaveKey = new AudioWaveKey(filePath, sampleInterval);

        // A hit here also marks the entry as recently used, which delays its eviction.
        float[] audioWave = largeCache.get(audioWaveKey);
        if (audioWave != null) {
            smallAudioWave = audioWave;
        } else {
            // Fall back to the small cache and move a hit into the large one unless asked otherwise
            audioWave = smallCache.remove(audioWaveKey);
            if (audioWave != null) {
                smallAudioWave = audioWave;
                if (!asSmall) {
                    instance.storeWave(audioWaveKey, smallAudioWave, false);
                }
            } else {
                smallAudioWave = null;
            }
        }

        if (smallAudioWave != null) {
            if (callback != null) {
                callback.onWaveReady(smallAudioWave);
            }
        } else {
            AudioWaveKey pendingKey = new AudioWaveKey(filePath, sampleInterval);
            // False means a fetch for an equal key is already running. The callback has been
            // queued, and this request ends here.
            if (!extractor.addPendingCallback(pendingKey, callback)) {
                Log.d("JDAudioWaveExtractor", "getAudioWaveFromNle: have duplicated pending task already");
            } else {

                Log.d("JDAudioWaveExtractor", "getAudioWaveFromNle start: file=" + filePath + ", interval=" + sampleInterval);
                long startTime = SystemClock.elapsedRealtime();
                // The first requester's callback travels inside NleWaveCallback rather than in the
                // pending list. It is therefore called once, before dispatchWave reaches the
                // queued callbacks.
                MuseEditor.getAudioWave(filePath, sampleInterval, new NleWaveCallback(pendingKey, asSmall, callback, filePath, sampleInterval, startTime));
            }
        }
    }

    /**
     * Returns true only for the first request for a key and creates an empty list so that later
     * calls can queue. That first caller's callback is not added, because requestWave passes it to
     * NleWaveCallback instead. A null callback is never queued.
     */
    public final synchronized boolean addPendingCallback(AudioWaveKey audioWaveKey, AudioWaveExtractor.WaveCallback callback) {
        List<AudioWaveExtractor.WaveCallback> pendingCallback = pendingCallbacks.get(audioWaveKey);
        if (pendingCallback == null) {
            pendingCallbacks.put(audioWaveKey, new ArrayList<AudioWaveExtractor.WaveCallback>());
            return true;
        } else {
            if (callback != null) {
                pendingCallback.add(callback);
            }
            return false;
        }
    }

    /**
     * The callbacks run while the instance lock is held. Removing the key afterwards lets the next
     * requestWave start a new fetch on a cache miss.
     */
    public final synchronized void dispatchWave(AudioWaveKey audioWaveKey, float[] waveArray) {
        List<AudioWaveExtractor.WaveCallback> pendingCallback = pendingCallbacks.get(audioWaveKey);
        if (pendingCallback != null) {
            for (WaveCallback callback : pendingCallback) {
                callback.onWaveReady(waveArray);
            }

            pendingCallback.clear();
            pendingCallbacks.remove(audioWaveKey);
        }
    }

    /**
     * Drops every queued callback and in-flight marker. A fetch still running still stores its
     * result and calls its own callback, but dispatchWave then finds no list for its key.
     */
    public final synchronized void clearAll() {
        pendingCallbacks.clear();
    }

    static {
        AudioWaveExtractor audioWaveExtractor = new AudioWaveExtractor();
        instance = audioWaveExtractor;
        pendingCallbacks = new HashMap<AudioWaveKey, List<AudioWaveExtractor.WaveCallback>>();
    }

    public interface WaveCallback {
        void onWaveReady(float[] waveArray);
    }
}

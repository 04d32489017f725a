/*
 * Receives the result of a MuseEditor waveform fetch and scales the raw samples to floats. It then
 * caches the array through AudioWaveExtractor and notifies the original requester, followed by any
 * callbacks queued for the same key. The constructor captures everything needed to finish the
 * request, including the start time used to log how long the fetch took.
 */
package ui.slider;

import android.os.SystemClock;
import android.util.Log;

import com.iqiyi.muses.core.callback.IMusesAudioWaveCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class NleWaveCallback implements IMusesAudioWaveCallback {
    public final AudioWaveKey key;
    /**
     * Passed to storeWave as its asSmall flag, so true stores the array in the 30-entry small
     * cache.
     */
    public final boolean shouldCache;
    public final AudioWaveExtractor.WaveCallback callback;
    public final String filePath;
    public final float sampleInterval;
    public final long startTime;

    @Override
    public void onGetAudioWave(boolean success, float[] audioWave) {
        float[] floatArray = null;

        // A failed result or a null array leaves floatArray null, so nothing is cached or called
        // back and only a failure line is logged.
        if (success) {
            if (audioWave != null) {
                Collection<Float> destination = new ArrayList<>(audioWave.length);

                // Normalize 16-bit samples
                for (float item : audioWave) {
                    // Example: 32767 becomes 1.0 and -16384 becomes about -0.5. The division runs
                    // in double before the result is narrowed to float.
                    destination.add((float) (item / (double) 32767));
                }

                Intrinsics.checkNotNullParameter(destination, "$this$toFloatArray");
                floatArray = new float[destination.size()];
                int index = 0;
                Iterator<Float> iterator = destination.iterator();
                while (iterator.hasNext()) {
                    floatArray[index] = iterator.next().floatValue();
                    index++;
                }
            }

        }

        if (floatArray != null) {
            AudioWaveExtractor.instance.storeWave(this.key, floatArray, this.shouldCache);
            AudioWaveExtractor.WaveCallback callback = this.callback;
            if (callback != null) {
                callback.onWaveReady(floatArray);
            }

            long costTime = SystemClock.elapsedRealtime() - this.startTime;
            Log.d("JDAudioWaveExtractor", "getAudioWaveFromNle success: file=" +
                    this.filePath + ", interval=" + this.sampleInterval + ", costTime=" + costTime);
            // Runs after the direct callback. The requester's callback is not in the queued list,
            // so no callback fires twice.
            AudioWaveExtractor.instance.dispatchWave(this.key, floatArray);
        } else {
            Log.d("JDAudioWaveExtractor", "getAudioWaveFromNle fail: file=" +
                    this.filePath + ", interval=" + this.sampleInterval + ", success=" + success + ", audioWave=" + audioWave);
        }
    }

    public NleWaveCallback(AudioWaveKey key, boolean cache, AudioWaveExtractor.WaveCallback callback,
                           String filePath, float sampleInterval, long startTime) {
        this.key = key;
        this.shouldCache = cache;
        this.callback = callback;
        this.filePath = filePath;
        this.sampleInterval = sampleInterval;
        this.startTime = startTime;
    }
}

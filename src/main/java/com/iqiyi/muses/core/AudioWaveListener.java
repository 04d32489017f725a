/*
 * Samples engine PCM chunks into a fixed number of wave points and hands the array to the callback
 * when PCM delivery ends. Each chunk adds to a running duration, and a point is taken whenever
 * that duration reaches the next sample target, which then moves forward by interval. State lives
 * in index, accumulatedDuration and expectedNextWaveSamplePoint, which the public setters can
 * reset between runs.
 */
package com.iqiyi.muses.core;

import com.iqiyi.muses.core.callback.IMusesAudioWaveCallback;
import com.iqiyi.muses.utils.AudioUtils;
import com.iqiyi.nle_editengine.editengine.INLEPCMGetterListener;

final class AudioWaveListener implements INLEPCMGetterListener {
    /**
     * Capacity of audioWave; once index reaches it, further chunks are ignored.
     */
    private final int sizeOfWavePoints;

    /**
     * Step added to the next sample target after each point is taken.
     */
    private final float interval;

    private final IMusesAudioWaveCallback callback;

    private int index;

    private float accumulatedDuration;

    /**
     * Starts at 0, so the first chunk always yields a point.
     */
    private float expectedNextWaveSamplePoint;

    private final float[] audioWave;

    AudioWaveListener(int sizeOfWavePoints, float interval, IMusesAudioWaveCallback callback) {
        this.sizeOfWavePoints = sizeOfWavePoints;
        this.interval = interval;
        this.callback = callback;
        audioWave = new float[sizeOfWavePoints];
    }

    @Override
    public void OnGetPCMStart(long id) {

    }

    @Override
    public void OnGetPCMData(long id, byte[] data, int amount, int sampleRate, int channels) {
        // Guards the array write below against running past its capacity.
        if (index >= sizeOfWavePoints) {
            return;
        }

        float maxAmplitude = AudioUtils.INSTANCE.calculateMaxAmplitude(data);

        // A chunk of 881 bytes adds 5.0; a chunk of 1762 adds 10.0.
        accumulatedDuration += 5.0f * amount / 881;

        // take one wave point each time the accumulated duration passes the next sample point
        if (accumulatedDuration >= expectedNextWaveSamplePoint) {
            audioWave[index ++] = maxAmplitude;

            // The target moves by one interval per chunk, so a chunk spanning several intervals
            // still adds only one point. With interval 2 and each chunk adding 5, every chunk
            // takes a point until the target catches up.
            expectedNextWaveSamplePoint += interval;
        }
    }

    @Override
    public void OnGetPCMEnd(long id, int error) {
        // A zero error delivers the array, and any slots not reached stay 0.0.
        if (error == 0) {
            callback.onGetAudioWave(true, audioWave);
        } else {
            callback.onGetAudioWave(false, null);
        }
    }

    @Override
    public void OnGetPCMCancel(long id) {

    }

    public final float getAccumulatedDuration() {
        return accumulatedDuration;
    }

    public final float[] getAudioWave() {
        return audioWave;
    }

    public final float getExpectedNextWaveSamplePoint() {
        return expectedNextWaveSamplePoint;
    }

    public final int getIndex() {
        return index;
    }

    public final void setAccumulatedDuration(float accumulatedDuration) {
        this.accumulatedDuration = accumulatedDuration;
    }

    public final void setExpectedNextWaveSamplePoint(float expectedNextWaveSamplePoint) {
        this.expectedNextWaveSamplePoint = expectedNextWaveSamplePoint;
    }

    public final void setIndex(int index) {
        this.index = index;
    }
}

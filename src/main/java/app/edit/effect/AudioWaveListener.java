/*
 * Receives an extracted waveform for one music item, stores it on that item and has the track view
 * redraw, so onDraw can paint the waveform.
 */
package app.edit.effect;

import ui.slider.AudioWaveExtractor;
import kotlin.jvm.internal.Intrinsics;

public final class AudioWaveListener implements AudioWaveExtractor.WaveCallback {
    public final MusicItem effect;

    public final EffectShaftView view;

    public AudioWaveListener(MusicItem effect, EffectShaftView view) {
        this.effect = effect;
        this.view = view;
    }

    @Override
    public void onWaveReady(float[] audioWave) {
        Intrinsics.checkParameterIsNotNull(audioWave, "audioWave");
        this.effect.waveform = audioWave;
        this.view.postInvalidate();
    }
}

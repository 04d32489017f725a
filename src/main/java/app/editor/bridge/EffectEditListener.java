/*
 * Callbacks for effect edits addressed by track and clip index. Image effects can be applied,
 * removed or updated, and audio effects applied, removed or modified; each audio callback carries
 * an isVoice flag with its AudioEffectInfo. BaseMuseEditor.addEffectListener takes an instance.
 */
package app.editor.bridge;

import com.iqiyi.muses.model.MuseAudioEffect;
import com.iqiyi.muses.model.MuseImageEffect;

/**
 * Listener for image and audio effect edits on clips.
 */
public interface EffectEditListener {

    void applyImageEffectToClip(int trackIndex, int clipIndex, MuseImageEffect.ImageEffectInfo effectInfo);
    void applyAudioEffectToClip(boolean isVoice, int trackIndex, int clipIndex, MuseAudioEffect.AudioEffectInfo audioEffect);
    void removeImageEffectFromClip(int trackIndex, int clipIndex, MuseImageEffect.ImageEffectInfo effectInfo);
    void removeAudioEffectFromClip(boolean isVoice, int trackIndex, int clipIndex, MuseAudioEffect.AudioEffectInfo audioEffect);
    void updateImageEffectOfClip(int trackIndex, int clipIndex, MuseImageEffect.ImageEffectInfo effectInfo);
    void modifyAudioEffectOfClip(boolean isVoice, int trackIndex, int clipIndex, MuseAudioEffect.AudioEffectInfo audioEffect);
}

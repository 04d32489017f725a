package app.oneclick.edit

import app.editor.bridge.EffectEditListener
import com.iqiyi.muses.model.MuseAudioEffect
import com.iqiyi.muses.model.MuseImageEffect

/**
 * Registered by ClipEditorFragment beside EditorModifyListener: any image or audio effect change
 * on a clip marks the fragment modified, so onPause saves the edited draft.
 */
class EditorEffectListener(private val fragment: ClipEditorFragment) : EffectEditListener {

    private fun modified() {
        fragment.isModified = true
    }

    override fun applyImageEffectToClip(trackIndex: Int, clipIndex: Int, effectInfo: MuseImageEffect.ImageEffectInfo) =
        modified()

    override fun applyAudioEffectToClip(
        isVoice: Boolean,
        trackIndex: Int,
        clipIndex: Int,
        audioEffect: MuseAudioEffect.AudioEffectInfo
    ) = modified()

    override fun removeImageEffectFromClip(trackIndex: Int, clipIndex: Int, effectInfo: MuseImageEffect.ImageEffectInfo) =
        modified()

    override fun removeAudioEffectFromClip(
        isVoice: Boolean,
        trackIndex: Int,
        clipIndex: Int,
        audioEffect: MuseAudioEffect.AudioEffectInfo
    ) = modified()

    override fun updateImageEffectOfClip(trackIndex: Int, clipIndex: Int, effectInfo: MuseImageEffect.ImageEffectInfo) =
        modified()

    override fun modifyAudioEffectOfClip(
        isVoice: Boolean,
        trackIndex: Int,
        clipIndex: Int,
        audioEffect: MuseAudioEffect.AudioEffectInfo
    ) = modified()
}

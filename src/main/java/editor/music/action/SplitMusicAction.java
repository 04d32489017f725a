/*
 * Splits a music clip in two at a timeline offset and joins the halves again on undo. firstMusic,
 * secondMusic and offset must be set before execute. execute shortens the first clip, adds the
 * second on the track and in the editor, and fits each clip's volume fade to its own new length.
 * undo stretches the first clip back to the second's ends and removes the second from the track
 * and the editor.
 */
package editor.music.action;

import com.iqiyi.fry.repository.dorvavik.vo.JDOKBGMEffect;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.MuseAudioEffect;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.EffectElement;
import app.edit.effect.EffectTrack2;
import app.edit.effect.EffectTrackList;
import app.edit.effect.MusicItem;
import app.editor.bridge.BaseMuseEditor;
import kotlin.jvm.internal.Intrinsics;

/**
 * Action to split a music track.
 * [editor] Editor internal operations.
 * [musicManager] Effect Manager.
 * [firstMusic] First effect element after splitting.
 * [secondMusic] Second effect element after splitting.
 * [audioTrack] The music track where the effect element resides.
 * [insertIndex] Track index; the second effect element is added at the next index.
 * [offset] Timeline length of the first effect element after splitting.
 */
public final class SplitMusicAction extends Command {

    public final BaseMuseEditor editor;
    public final EffectTrackList musicManager;
    public MusicItem firstMusic;
    public MusicItem secondMusic;
    public EffectTrack2 audioTrack;
    public int insertIndex;
    public int offset;

    public SplitMusicAction(BaseMuseEditor editor, EffectTrackList musicManager) {
        super(ActionType.MUSIC_SPLIT);
        Intrinsics.checkNotNullParameter(editor, "editor");
        Intrinsics.checkNotNullParameter(musicManager, "musicManager");
        this.editor = editor;
        this.musicManager = musicManager;
        // If insertIndex is never set, execute adds the second clip at index 0.
        this.insertIndex = -1;
    }

    /**
     * Limit the fades to half the clip and apply them as a volume fade effect.
     */
    public final void applyFadeToClip(MusicItem musicItem) {
        // Example: inner 0 to 3000 gives length 3000 and maxFade 1500. A fade-in of 2000 becomes
        // 1500, so the start volume is 0, and a fade-out of 0 stays, so the end volume is 100.
        int length = Integer.valueOf(musicItem.innerEnd - musicItem.innerStart).intValue();
        int fadeIn = musicItem.startOffset;
        int fadeOut = musicItem.endFade;
        int maxFade = length / 2;
        int clampedFadeIn = Math.min(fadeIn, maxFade);
        int clampedFadeOut = Math.min(fadeOut, maxFade);
        musicItem.startOffset = clampedFadeIn;
        musicItem.endFade = clampedFadeOut;
        int order = musicItem.order;
        MuseAudioEffect.AudioEffectInfo audioEffectOfClip = this.editor.getAudioEffectOfClip(false, order, 0, 69000);
        // An effect that is not a volume fade counts as absent, so a new fade effect is applied
        // below.
        if (!(audioEffectOfClip instanceof MuseAudioEffect.AudioEffectVolumeFade)) {
            audioEffectOfClip = null;
        }
        MuseAudioEffect.AudioEffectVolumeFade audioEffectVolumeFade = (MuseAudioEffect.AudioEffectVolumeFade) audioEffectOfClip;
        if (audioEffectVolumeFade != null) {
            audioEffectVolumeFade.setFadeInDuration(clampedFadeIn);
            if (clampedFadeIn > 0) {
                audioEffectVolumeFade.setStartVolume(0);
            } else {
                audioEffectVolumeFade.setStartVolume(100);
            }
            audioEffectVolumeFade.setFadeOutDuration(clampedFadeOut);
            if (clampedFadeOut > 0) {
                audioEffectVolumeFade.setEndVolume(0);
            } else {
                audioEffectVolumeFade.setEndVolume(100);
            }
            audioEffectVolumeFade.setMiddleVolume(100);
            audioEffectVolumeFade.setEffectEndOffset(length);
            this.editor.modifyAudioEffectOfClip(false, order, 0, audioEffectVolumeFade);
            // Returning here keeps an existing fade from also getting a second, new effect.
            return;
        }
        this.editor.applyAudioEffectToClip(false, order, 0, new JDOKBGMEffect(0, 0, 0, length, clampedFadeIn > 0 ? 0 : 100, 100, clampedFadeOut > 0 ? 0 : 100, 0, clampedFadeIn, clampedFadeOut, 131).toVolumeFadeEffect(69000));
    }

    public final MusicItem getFirstMusic() {
        MusicItem musicItem = this.firstMusic;
        if (musicItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firstMusic");
            throw null;
        }
        return musicItem;
    }

    public final MusicItem getSecondMusic() {
        MusicItem musicItem = this.secondMusic;
        if (musicItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("secondMusic");
            throw null;
        }
        return musicItem;
    }

    @Override
    public void execute() {
        MusicItem firstMusic2 = getFirstMusic();
        // Example: timelineStart 500 and offset 2000 give timelineEnd 2500. At scale 1.5 the inner
        // end moves 3000 past innerStart. The int cast truncates, so offset 1000 at scale 0.3333
        // adds 333.
        firstMusic2.timelineEnd = firstMusic2.timelineStart + this.offset;
        firstMusic2.innerEnd = firstMusic2.innerStart + ((int) (this.offset * firstMusic2.scale));
        this.musicManager.update(getFirstMusic());
        // The manager is updated in every case, but the editor only when it already knows the
        // first clip's id.
        if (this.editor.getMusicInfoOf(firstMusic2.id) != null) {
            this.editor.modifyMusic(firstMusic2.toMusicInfo());
        }
        // The fade is fitted after the range change, so its length comes from the shortened inner
        // range.
        applyFadeToClip(firstMusic2);
        MusicItem secondMusic2 = getSecondMusic();
        EffectTrack2 effectTrack2 = this.audioTrack;
        if (effectTrack2 != null) {
            // Adding at insertIndex + 1 puts the second clip right after the slot given by
            // insertIndex.
            this.musicManager.addItemToTrack(effectTrack2, secondMusic2, this.insertIndex + 1);
        }
        this.editor.applyMusic(secondMusic2.toMusicInfo());
        // The second clip's fade is fitted only after applyMusic has added it to the editor, so
        // the effect is set at its order.
        applyFadeToClip(secondMusic2);
    }

    @Override
    public void undo() {
        MusicItem firstMusic2 = getFirstMusic();
        // The first clip takes the second's timeline and inner ends. That covers the uncut span as
        // long as the second clip still ends where the original did.
        firstMusic2.timelineEnd = getSecondMusic().timelineEnd;
        firstMusic2.innerEnd = getSecondMusic().innerEnd;
        this.musicManager.update(firstMusic2);
        if (this.editor.getMusicInfoOf(firstMusic2.id) != null) {
            this.editor.modifyMusic(firstMusic2.toMusicInfo());
        }
        MusicItem secondMusic2 = getSecondMusic();
        EffectTrack2 effectTrack2 = this.audioTrack;
        if (effectTrack2 != null) {
            this.musicManager.removeItemFromTrack(effectTrack2, secondMusic2);
        }
        // The second clip is removed from the editor only when the editor still has info for its
        // id.
        EditorStruct.MusicInfo musicInfoOf = this.editor.getMusicInfoOf(secondMusic2.id);
        if (musicInfoOf != null) {
            this.editor.removeMusic(musicInfoOf);
        }
    }
}

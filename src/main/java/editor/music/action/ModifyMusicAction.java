/*
 * Changes a music clip's timeline and inner ranges and keeps its volume fade within the new
 * length. captureRanges stores the clip and copies of its current ranges. execute writes the
 * stored ranges onto the clip. When the editor knows the clip, execute also swaps the stored
 * ranges with the editor's, so the fields keep the previous ones for undo. Only execute touches
 * fades: it limits fade-in and fade-out to half the inner length and rewrites or adds the volume
 * fade effect at the clip's order. undo does the same range swap without any fade work.
 */
package editor.music.action;

import com.iqiyi.fry.repository.dorvavik.vo.JDOKBGMEffect;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.MuseAudioEffect;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.EffectElement;
import app.edit.effect.EffectTrackList;
import app.edit.effect.MusicItem;
import app.editor.bridge.BaseMuseEditor;
import kotlin.jvm.internal.Intrinsics;

/**
 * Action that changes the timeline and inner ranges of a music clip.
 * [editor] Editor internal operations.
 * [musicManager] Effect Manager.
 * [music] Effect element to be changed.
 * [timelineRange] The timestamp range of the effect element.
 * [innerRange] The inner timestamp range of the effect element.
 */
public final class ModifyMusicAction extends Command {

    public final BaseMuseEditor editor;
    public final EffectTrackList musicManager;
    public MusicItem music;
    public EditorStruct.TimelineRange timelineRange;
    public EditorStruct.TimelineRange innerRange;

    public ModifyMusicAction(BaseMuseEditor editor, EffectTrackList musicManager, boolean isDrag) {
        // isDrag only chooses the action type; execute and undo behave the same either way.
        super(isDrag ? ActionType.MUSIC_DRAG : ActionType.MUSIC_MODIFY);
        Intrinsics.checkNotNullParameter(editor, "editor");
        Intrinsics.checkNotNullParameter(musicManager, "musicManager");
        this.editor = editor;
        this.musicManager = musicManager;
    }

    public final MusicItem getMusic() {
        MusicItem musicItem = this.music;
        if (musicItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("music");
            throw null;
        }
        return musicItem;
    }

    /**
     * Store the music and its current timeline and inner ranges.
     */
    public final void captureRanges(MusicItem newItem) {
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        Intrinsics.checkNotNullParameter(newItem, "<set-?>");
        this.music = newItem;
        // The ranges are copied into new TimelineRange objects here, so later changes to the
        // item's fields do not alter what execute writes, even though the item itself is kept by
        // reference.
        this.timelineRange = new EditorStruct.TimelineRange(newItem.timelineStart, newItem.timelineEnd);
        this.innerRange = new EditorStruct.TimelineRange(newItem.innerStart, newItem.innerEnd);
    }

    @Override
    public void execute() {
        // The stored ranges are written onto the clip before the editor lookup. If the editor does
        // not know the id, only the clip changes and the fields keep their values.
        EffectElement item = getMusic();
        EditorStruct.TimelineRange range = this.timelineRange;
        if (range == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timelineRange");
            throw null;
        }
        item.timelineStart = range.start;
        EditorStruct.TimelineRange range2 = this.timelineRange;
        if (range2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timelineRange");
            throw null;
        }
        item.timelineEnd = range2.end;
        EditorStruct.TimelineRange range3 = this.innerRange;
        if (range3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("innerRange");
            throw null;
        }
        item.innerStart = range3.start;
        EditorStruct.TimelineRange range4 = this.innerRange;
        if (range4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("innerRange");
            throw null;
        }
        item.innerEnd = range4.end;
        EditorStruct.MusicInfo musicInfoOf = this.editor.getMusicInfoOf(getMusic().id);
        if (musicInfoOf != null) {
            // The editor's values are saved into the fields before musicInfoOf is overwritten
            // below, so undo can write them back.
            this.timelineRange = new EditorStruct.TimelineRange(musicInfoOf.timelineStart, musicInfoOf.timelineEnd);
            this.innerRange = new EditorStruct.TimelineRange(musicInfoOf.innerStart, musicInfoOf.innerEnd);
            musicInfoOf.timelineStart = getMusic().timelineStart;
            musicInfoOf.timelineEnd = getMusic().timelineEnd;
            musicInfoOf.innerStart = getMusic().innerStart;
            musicInfoOf.innerEnd = getMusic().innerEnd;
            // Fades are recomputed only when the lookup at the music's own order returns an
            // effect. The work below uses the same order.
            if (this.editor.getAudioEffectOfClip(false, getMusic().order, 0, 69000) != null) {
                MusicItem music = getMusic();
                // Example: inner 1000 to 5000 gives length 4000 and maxFade 2000. A startOffset of
                // 3000 is cut to 2000, while an endFade of 500 stays. An odd length rounds down:
                // 4001 also gives 2000.
                int length = Integer.valueOf(music.innerEnd - music.innerStart).intValue();
                int fadeIn = music.startOffset;
                int fadeOut = music.endFade;
                int maxFade = length / 2;
                int clampedFadeIn = Math.min(fadeIn, maxFade);
                int clampedFadeOut = Math.min(fadeOut, maxFade);
                // The clamped values are written back onto the clip before the effect is built, so
                // the manager update at the end sees them.
                music.startOffset = clampedFadeIn;
                music.endFade = clampedFadeOut;
                int order = music.order;
                MuseAudioEffect.AudioEffectInfo audioEffectOfClip = this.editor.getAudioEffectOfClip(false, order, 0, 69000);
                // An effect of another kind is treated as absent, and a new fade is applied with
                // applyAudioEffectToClip instead of being modified.
                if (!(audioEffectOfClip instanceof MuseAudioEffect.AudioEffectVolumeFade)) {
                    audioEffectOfClip = null;
                }
                MuseAudioEffect.AudioEffectVolumeFade audioEffectVolumeFade = (MuseAudioEffect.AudioEffectVolumeFade) audioEffectOfClip;
                if (audioEffectVolumeFade != null) {
                    audioEffectVolumeFade.setFadeInDuration(clampedFadeIn);
                    // A positive fade starts from volume 0. A zero fade keeps volume 100, so there
                    // is no ramp; the end volume below follows the same rule.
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
                    // The end offset follows the new inner length, so a clip whose range changed
                    // does not keep the old offset.
                    audioEffectVolumeFade.setEffectEndOffset(length);
                    this.editor.modifyAudioEffectOfClip(false, order, 0, audioEffectVolumeFade);
                } else {
                    // The new effect is built from the same length, the same clamped durations and
                    // the same 0-or-100 volume choices as the branch above.
                    this.editor.applyAudioEffectToClip(false, order, 0, new JDOKBGMEffect(0, 0, 0, length, clampedFadeIn > 0 ? 0 : 100, 100, clampedFadeOut > 0 ? 0 : 100, 0, clampedFadeIn, clampedFadeOut, 131).toVolumeFadeEffect(69000));
                }
            }
            // The editor and the manager are updated only after the fade work, and only in this
            // branch where the editor knew the clip.
            this.editor.modifyMusic(musicInfoOf);
            this.musicManager.update(getMusic());
        }
    }

    @Override
    public void undo() {
        // Only the range swap is repeated here. The fields now hold the pre-execute ranges, and
        // after this call they hold the executed ones again for a redo.
        EffectElement music = getMusic();
        EditorStruct.TimelineRange range = this.timelineRange;
        if (range == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timelineRange");
            throw null;
        }
        music.timelineStart = range.start;
        EditorStruct.TimelineRange range2 = this.timelineRange;
        if (range2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timelineRange");
            throw null;
        }
        music.timelineEnd = range2.end;
        EditorStruct.TimelineRange range3 = this.innerRange;
        if (range3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("innerRange");
            throw null;
        }
        music.innerStart = range3.start;
        EditorStruct.TimelineRange range4 = this.innerRange;
        if (range4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("innerRange");
            throw null;
        }
        music.innerEnd = range4.end;
        EditorStruct.MusicInfo musicInfoOf = this.editor.getMusicInfoOf(getMusic().id);
        if (musicInfoOf != null) {
            this.timelineRange = new EditorStruct.TimelineRange(musicInfoOf.timelineStart, musicInfoOf.timelineEnd);
            this.innerRange = new EditorStruct.TimelineRange(musicInfoOf.innerStart, musicInfoOf.innerEnd);
            musicInfoOf.timelineStart = getMusic().timelineStart;
            musicInfoOf.timelineEnd = getMusic().timelineEnd;
            musicInfoOf.innerStart = getMusic().innerStart;
            musicInfoOf.innerEnd = getMusic().innerEnd;
            this.editor.modifyMusic(musicInfoOf);
            this.musicManager.update(getMusic());
        }
    }
}

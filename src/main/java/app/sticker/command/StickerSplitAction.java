/*
 * Splits one sticker into two on a track and joins them again on undo. execute shortens
 * firstSticker to splitDuration and divides the saved text transitions between the two halves. It
 * pushes the first half's new end and any changed animation to the manager and to the editor's
 * stored info. It then inserts secondSticker after splitIndex and, when that half carries a
 * fontFamily, gives it an audio clip under a new random id. undo removes that clip and stretches
 * firstSticker back to secondSticker's end. It then puts the saved transitions back, removes
 * secondSticker and reapplies oldElements. A null track stops execute at once, and stops undo just
 * after the clip removal.
 */
package app.sticker.command;

import android.text.TextUtils;

import com.iqiyi.fry.edit.panel.TextStyleConfig;
import com.iqiyi.fry.edit.panel.TextTransition;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.InternalModel;

import java.util.List;

import app.editor.MediaInfoUtils;
import app.edit.action.ActionType;
import app.edit.action.Command;
import app.editor.bridge.BaseMuseEditor;
import app.edit.effect.EffectElement;
import app.edit.effect.EffectTrackItem;
import app.edit.effect.MusicItem;
import app.edit.effect.StickerItem;
import app.edit.effect.SubtitleTrackManager;
import app.edit.effect.TextSubtitle;
import app.ui.tab.TabListenerFactory;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

public final class StickerSplitAction extends Command {
    public final BaseMuseEditor editor;
    public final SubtitleTrackManager stickerManager;

    public StickerSplitAction(BaseMuseEditor editor, SubtitleTrackManager stickerManager) {
        super(ActionType.STICKER_SPLIT);
        Intrinsics.checkNotNullParameter(editor, "editor");
        Intrinsics.checkNotNullParameter(stickerManager, "stickerManager");
        this.editor = editor;
        this.stickerManager = stickerManager;
    }

    public EffectTrackItem track;
    public StickerItem firstSticker;
    public StickerItem secondSticker;
    /**
     * This is the length the first half keeps, counted from its timelineStart. For example, a
     * start of 1000 with a splitDuration of 3000 ends the first half at 4000.
     */
    public int splitDuration;
    public int splitIndex;
    /**
     * These are the transitions of the unsplit subtitle. execute trims their durations in place
     * and hands the same objects to the halves, and undo puts those same, possibly trimmed,
     * objects back on the first sticker.
     */
    public TextTransition inAnimation;
    public TextTransition outAnimation;
    public TextTransition comboAnimation;
    /**
     * This flag is set when a valid transition is handed to either half. It then makes both
     * execute and undo rewrite the animation in the editor info. Nothing resets it to false.
     */
    public boolean animationChanged;
    /**
     * This is the element list from before the split, which undo reapplies. undo throws if it was
     * never set.
     */
    public List<? extends EffectElement> oldElements;

    @Override
    public void execute() {
        EffectTrackItem effectTrackItem = this.track;
        if (effectTrackItem == null) {
            return;
        }
        TextSubtitle textSubtitle = null;
        // The end is cut before any length is read for trimming below.
        getFirstSticker().timelineEnd = getFirstSticker().timelineStart + splitDuration;
        StickerItem stickerItem = getFirstSticker();
        if (stickerItem instanceof TextSubtitle) {
            textSubtitle = (TextSubtitle) stickerItem;
        }
        if (textSubtitle != null) {
            TextTransition textTransition = inAnimation;
            TextTransition textTransition2 = outAnimation;
            TextTransition textTransition3 = comboAnimation;
            // the first part keeps the enter animation and drops the exit one
            if (textTransition != null ? textTransition.isValid() : false) {
                int length = textSubtitle.getTimelineLength();
                // A transition longer than this half is clamped to it, so a duration of 2000 on a
                // half of length 1200 becomes 1200. The clamp changes the shared object itself.
                if (textTransition.duration > length) {
                    textTransition.duration = length;
                }
                animationChanged = true;
                TextStyleConfig textStyle = textSubtitle.textStyle;
                if (textStyle != null) {
                    textStyle.setEnterTransition(textTransition);
                }
            }
            if (textTransition2 != null ? textTransition2.isValid() : false) {
                animationChanged = true;
                TextStyleConfig textStyle2 = textSubtitle.textStyle;
                if (textStyle2 != null) {
                    // A new TextTransition built from 0L and nulls replaces the exit transition on
                    // this half.
                    textStyle2.setExitTransition(new TextTransition(0L, null, null, 0, 15));
                }
            }
            // The same comboAnimation object is given to both halves and clamped for each. Its
            // duration therefore ends at the smaller clamp: 3000 with halves of 2000 and 1000
            // leaves 1000 on both.
            if (textTransition3 != null ? textTransition3.isValid() : false) {
                int length = textSubtitle.getTimelineLength();
                if (textTransition3.duration > length) {
                    textTransition3.duration = length;
                }
                animationChanged = true;
                TextStyleConfig textStyle3 = textSubtitle.textStyle;
                if (textStyle3 != null) {
                    textStyle3.setLoopTransition(textTransition3);
                }
            }
        }
        stickerManager.update(getFirstSticker());
        // Only the end of the stored record changes, since the start does not move. The record's
        // animation is rebuilt from the subtitle only when a transition was handed out.
        InternalModel.InternalInfo findInfo = TabListenerFactory.findInfo(editor, getFirstSticker());
        if (findInfo != null) {
            findInfo.timelineEnd = getFirstSticker().timelineEnd;
            if ((findInfo instanceof EditorStruct.SubtitleInfo) && animationChanged) {
                ((EditorStruct.SubtitleInfo) findInfo).animation = textSubtitle == null ? null : textSubtitle.toTextAnimation();
            }
            TabListenerFactory.saveInfo(editor, findInfo);
        }
        // The second half's timing is taken as given. Only its transitions are adjusted here.
        StickerItem textSubtitle3 = getSecondSticker();
        TextSubtitle textSubtitle2 = textSubtitle3 instanceof TextSubtitle ? (TextSubtitle) textSubtitle3 : null;
        if (textSubtitle2 != null) {
            TextTransition textTransition4 = inAnimation;
            TextTransition textTransition5 = outAnimation;
            TextTransition textTransition6 = comboAnimation;
            // the second part drops the enter animation and keeps the exit one
            if (textTransition4 != null ? textTransition4.isValid() : false) {
                TextStyleConfig textStyle4 = textSubtitle2.textStyle;
                if (textStyle4 != null) {
                    textStyle4.setEnterTransition(new TextTransition(0L, null, null, 0, 15));
                }
            }
            if (textTransition5 != null ? textTransition5.isValid() : false) {
                int length = textSubtitle2.getTimelineLength();
                // The exit clamp uses the second half's own length.
                if (textTransition5.duration > length) {
                    textTransition5.duration = length;
                }
                animationChanged = true;
                TextStyleConfig textStyle5 = textSubtitle2.textStyle;
                if (textStyle5 != null) {
                    textStyle5.setExitTransition(textTransition5);
                }
            }
            if (textTransition6 != null ? textTransition6.isValid() : false) {
                int length = textSubtitle2.getTimelineLength();
                if (textTransition6.duration > length) {
                    textTransition6.duration = length;
                }
                animationChanged = true;
                TextStyleConfig textStyle6 = textSubtitle2.textStyle;
                if (textStyle6 != null) {
                    textStyle6.setLoopTransition(textTransition6);
                }
            }
        }
        StickerItem stickerItem3 = getSecondSticker();
        // The second half goes right after the split position, so it follows the first half on the
        // track.
        stickerManager.addItemToTrack(effectTrackItem, stickerItem3, splitIndex + 1);
        if (stickerItem3 instanceof TextSubtitle) {
            TextSubtitle textSub = (TextSubtitle) stickerItem3;
            if (!TextUtils.isEmpty(textSub.fontFamily)) {
                int duration = MediaInfoUtils.getMediaInfo(textSub.styleName).duration;
                // The second half gets its own id in 0 to 16777215 instead of sharing the first
                // half's mappingId. This lets undo remove only this clip while the first half
                // keeps its clip.
                long nextSeed = Random.Default.nextLong(16777216L);
                textSub.mappingId = nextSeed;
                MusicItem musicItem = new MusicItem(textSub.styleName);
                musicItem.setName("");
                musicItem.trimStart = nextSeed;
                musicItem.id = (int) nextSeed;
                musicItem.speed = duration;
                // The clip starts where the second half starts, for example 4000, and runs for the
                // media's duration.
                musicItem.timelineStart = stickerItem3.timelineStart;
                musicItem.timelineEnd = stickerItem3.timelineStart + duration;
                musicItem.innerStart = 0;
                musicItem.innerEnd = duration;
                editor.flushPending();
                editor.applyMusic(musicItem.toMusicInfo());
            }
        }
    }

    /**
     * Fails with the property name when firstSticker was never set.
     */
    public final StickerItem getFirstSticker() {
        StickerItem stickerItem = this.firstSticker;
        if (stickerItem != null) {
            return stickerItem;
        }
        Intrinsics.throwUninitializedPropertyAccessException("firstSticker");
        throw null;
    }

    public final StickerItem getSecondSticker() {
        StickerItem stickerItem = this.secondSticker;
        if (stickerItem != null) {
            return stickerItem;
        }
        Intrinsics.throwUninitializedPropertyAccessException("secondSticker");
        throw null;
    }

    @Override
    public void undo() {
        StickerItem stickerItem = getSecondSticker();
        TextSubtitle textSub = stickerItem instanceof TextSubtitle ? (TextSubtitle) stickerItem : null;
        // The lookup uses the id execute gave the second half. A half with no fontFamily has no
        // clip, so nothing is removed.
        if (textSub != null && !TextUtils.isEmpty(textSub.fontFamily)) {
            EditorStruct.MusicInfo musicInfoOf = editor.getMusicInfoOf((int) textSub.mappingId);
            if (musicInfoOf != null) {
                editor.flushPending();
                editor.removeMusic(musicInfoOf);
            }
        }
        EffectTrackItem effectTrackItem = this.track;
        if (effectTrackItem == null) {
            return;
        }
        // Rejoining gives the first half the second half's end, for example taking it from 4000
        // back to 7000.
        getFirstSticker().timelineEnd = getSecondSticker().timelineEnd;
        StickerItem stickerItem2 = getFirstSticker();
        TextSubtitle textSubtitle = stickerItem2 instanceof TextSubtitle ? (TextSubtitle) stickerItem2 : null;
        if (textSubtitle != null) {
            // A transition is put back whenever it is non-null, without the isValid check that
            // execute applies.
            TextTransition textTransition = inAnimation;
            if (textTransition != null) {
                TextStyleConfig textStyle = textSubtitle.textStyle;
                if (textStyle != null) {
                    textStyle.setEnterTransition(textTransition);
                }
            }
            TextTransition textTransition2 = outAnimation;
            if (textTransition2 != null) {
                TextStyleConfig textStyle2 = textSubtitle.textStyle;
                if (textStyle2 != null) {
                    textStyle2.setExitTransition(textTransition2);
                }
            }
            TextTransition textTransition3 = comboAnimation;
            if (textTransition3 != null) {
                TextStyleConfig textStyle3 = textSubtitle.textStyle;
                if (textStyle3 != null) {
                    textStyle3.setLoopTransition(textTransition3);
                }
            }
        }
        stickerManager.update(getFirstSticker());
        InternalModel.InternalInfo findInfo = TabListenerFactory.findInfo(editor, getFirstSticker());
        if (findInfo != null) {
            findInfo.timelineEnd = getFirstSticker().timelineEnd;
            // As in execute, the editor info's animation is rewritten only when animationChanged
            // is set.
            if ((findInfo instanceof EditorStruct.SubtitleInfo) && animationChanged) {
                ((EditorStruct.SubtitleInfo) findInfo).animation = textSubtitle == null ? null : textSubtitle.toTextAnimation();
            }
            TabListenerFactory.saveInfo(editor, findInfo);
        }
        // The second half leaves the track before the saved layout is reapplied.
        stickerManager.removeItemFromTrack(effectTrackItem, getSecondSticker());
        SubtitleTrackManager subtitleTrackManager = stickerManager;
        List<? extends EffectElement> list = this.oldElements;
        if (list != null) {
            subtitleTrackManager.replaceTracks(list, getFirstSticker().type);
            // Once the layout is restored, the editor info still found for the second half is
            // refreshed through TabListenerFactory.
            InternalModel.InternalInfo findInfo2 = TabListenerFactory.findInfo(editor, getSecondSticker());
            if (findInfo2 != null) {
                TabListenerFactory.refreshInfo(editor, findInfo2);
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("oldElements");
            throw null;
        }
    }
}

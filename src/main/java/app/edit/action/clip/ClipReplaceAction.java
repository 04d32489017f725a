/*
 * Replaces the clip at clipIndex on track 0 with clipToInsert and its VO insertedVO, as an
 * undoable command. Execute removes the old clip and VO, drops the previous clip's transition when
 * hadTransition is set, inserts the new clip and then detaches overlap transitions that no longer
 * fit. Undo removes the inserted clip and rebuilds the old one from removedClip (file, reverse,
 * speed, filter, transition, image effects). It then reinserts replacedVO and the previous
 * transition. The caller fills in all of these fields before execute.
 */
package app.edit.action.clip;

import app.edit.action.ActionType;
import app.edit.action.EditCommandDispatcher;
import app.editor.bridge.BaseMuseEditor;
import app.editor.bridge.ClipVoSync;
import app.helper.AppHelperKt;
import com.iqiyi.fry.edit.draft.EditTransitionVO;
import com.iqiyi.fry.edit.draft.EditVideoClipVO;
import com.iqiyi.muses.model.EffectVideoClip;
import com.iqiyi.muses.model.MuseImageEffect;
import com.iqiyi.muses.model.OriginalVideoClip;
import kotlin.collections.CollectionsKt;

public final class ClipReplaceAction extends TransitionAwareAction {
    public final BaseMuseEditor editor8;
    public final ClipVoSync clipManager8;

    public int clipIndex;
    public EditVideoClipVO insertedVO;
    public OriginalVideoClip clipToInsert;
    public EditVideoClipVO replacedVO;
    public EffectVideoClip removedClip;

    /**
     * The transition held by the clip at clipIndex - 1, joining it to the replaced clip; it is
     * reapplied on undo only when hadTransition is set.
     */
    public EditTransitionVO previousTransition;
    public boolean hadTransition;

    public ClipReplaceAction(BaseMuseEditor editor, ClipVoSync clipManager, EditCommandDispatcher uiConsumer) {
        super(editor, clipManager, uiConsumer, ActionType.CLIP_REPLACE);
        editor8 = editor;
        clipManager8 = clipManager;
    }

    @Override
    public void execute() {
        super.execute();

        editor8.flushPending();
        editor8.removeClipAt(0, clipIndex);
        clipManager8.removeClipVoAt(clipIndex);

        if (hadTransition) {
            // Removed from both the editor and the VO list, since that transition led into the
            // clip being replaced.
            editor8.removeTransition(0, clipIndex - 1);
            clipManager8.clearTransitionAt(clipIndex - 1);
        }

        editor8.insertClip(clipIndex, clipToInsert);
        clipManager8.insertClipVo(clipIndex, insertedVO);

        // Runs after the insert because the new clip's length may be shorter than the transitions
        // beside it.
        removeInvalidTransitions();
    }

    @Override
    public void undo() {
        // Runs first, while the inserted clip is still in place, because detached transitions are
        // keyed by clip index in that order.
        restoreTransitions();

        super.undo();

        editor8.flushPending();

        editor8.removeClipAt(0, clipIndex);
        clipManager8.removeClipVoAt(clipIndex);

        EffectVideoClip clip = removedClip;
        if (clip != null) {
            // A reversed clip is inserted from its unreversed file and reversed again with the
            // reversed file. The file field of removedClip's own original clip is rewritten for the
            // insert and then put back.
            if (clip.isReversed) {
                OriginalVideoClip originalClip = clip.originalVideoClip;
                String reversedFile = originalClip.file;
                originalClip.file = clip.unreversedFile;
                editor8.insertClip(clipIndex, originalClip);
                editor8.reverseClipAt(0, clipIndex, reversedFile);
                originalClip.file = reversedFile;
            } else {
                editor8.insertClip(clipIndex, clip.originalVideoClip);
            }

            // Speed 1.0 counts as unchanged, so only other speeds are applied.
            if (clip.speedInfo.speed != 1.0F) {
                editor8.applySpeedAt(0, clipIndex, clip.speedInfo);
            }

            // The filter and the transition are each applied only when AppHelperKt judges them
            // valid.
            if (AppHelperKt.isValidFilter(clip.filter)) {
                editor8.applyFilterToClip(0, clipIndex, clip.filter, false);

            }

            if (AppHelperKt.isValidTransition(clip.transition)) {
                editor8.applyTransition(0, clipIndex, clip.transition);
            }

            // Null entries are skipped; each remaining effect is applied to the clip in list
            // order.
            for(Object item : CollectionsKt.filterNotNull(clip.effects)) {
                MuseImageEffect.ImageEffectInfo effectInfo = (MuseImageEffect.ImageEffectInfo)item;
                editor8.applyImageEffectToClip(0, clipIndex, effectInfo);
            }
        }

        EditVideoClipVO replaced = replacedVO;
        // Without a saved VO, nothing is reinserted into the VO list.
        if (replaced != null) {
            clipManager8.insertClipVo(clipIndex, replaced);
        }

        if (hadTransition) {
            EditTransitionVO transition = previousTransition;
            if (transition != null) {
                // Applied to the editor as TransitionInfo and stored on the VO list as the VO
                // itself.
                editor8.applyTransition(0, clipIndex - 1, transition.toTransitionInfo());
                clipManager8.setTransitionAt(clipIndex - 1, transition);
            }
        }
    }
}

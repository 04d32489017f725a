/*
 * Base for clip actions after which an overlap transition may outlast a clip it joins.
 * removeInvalidTransitions walks track 0 and detaches such transitions, plus the last clip's,
 * recording each by clip index. restoreTransitions reapplies the recorded transitions to the
 * editor and the VO list, then forgets them. Subclasses call the first at the end of execute and
 * the second at the start of undo, while indices still match.
 */
package app.edit.action.clip;

import android.util.SparseArray;
import app.edit.action.BatchCommand;
import app.edit.action.EditCommandDispatcher;
import app.editor.bridge.BaseMuseEditor;
import app.editor.bridge.ClipVoSync;
import app.helper.AppHelperKt;
import app.edit.action.ActionType;
import com.iqiyi.fry.edit.draft.EditTransitionVO;
import com.iqiyi.fry.edit.draft.EditVideoClipVO;
import com.iqiyi.muses.model.EffectVideoClip;

import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

public class TransitionAwareAction extends BatchCommand {
    public final BaseMuseEditor editor;
    public final ClipVoSync clipManager;

    /**
     * Keyed by clip index; detaching again at the same index replaces the stored transition.
     */
    public final SparseArray<EditTransitionVO> removedTransitions;

    public TransitionAwareAction(BaseMuseEditor editor, ClipVoSync clipManager, EditCommandDispatcher uiConsumer, ActionType type) {
        super(uiConsumer, type);

        this.editor = editor;
        this.clipManager = clipManager;
        removedTransitions = new SparseArray<>();
    }

    /**
     * Does nothing when the VO at clipIndex has no transition; otherwise it records it and clears
     * it from both the editor and the VO list.
     */
    public final void detachTransition(int clipIndex) {
        EditVideoClipVO clipVo = clipManager.getClipVo(clipIndex);
        EditTransitionVO transition = clipVo == null ? null : clipVo.getTransition();

        if (transition != null) {
            removedTransitions.put(clipIndex, transition);
            editor.removeTransition(0, clipIndex);
            clipManager.clearTransitionAt(clipIndex);
        }
    }

    public final void removeInvalidTransitions() {
        List<EffectVideoClip> allClips = editor.getAllClips(0);
        int clipIndex = 0;
        Iterator iter = allClips.iterator();
        while (iter.hasNext()) {
            Object item = iter.next();
            int it = clipIndex++;
            // Throws once the counter wraps past Integer.MAX_VALUE.
            if (it < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            EffectVideoClip clip = (EffectVideoClip)item;
            if (it == allClips.size() - 1) { // Removing the transition from the last clip
                // The last clip has no following clip, so its transition is detached whether or
                // not it overlaps.
                detachTransition(it);
            } else {
                // Only overlap transitions are length-checked; other transitions on inner clips
                // stay.
                boolean hasTransition = clip.transition != null && clip.transition.isOverlap;

                if (hasTransition) { // Detach transition if it's longer than this clip or the next one
                    int duration = clip.transition.duration;
                    // Example: a transition of 800 detaches from a clip of 600, and also from a
                    // clip of 1000 whose next clip lasts 500.
                    if (duration > AppHelperKt.getClipDuration(clip)) {
                        detachTransition(it);
                    } else if (it < allClips.size() - 1) {
                        EffectVideoClip nextClip = editor.getClip(0, it + 1);
                        duration = clip.transition.duration;
                        if (duration > AppHelperKt.getClipDuration(nextClip)) {
                            detachTransition(it);
                        }
                    }
                }
            }
        }
    }

    public final void restoreTransitions() {
        // SparseArray keeps keys sorted, so transitions are reapplied in ascending clip index.
        int length = removedTransitions.size();
        for (int index = 0; index < length; index++) {
            int it = removedTransitions.keyAt(index);
            EditTransitionVO transition = removedTransitions.valueAt(index);

            editor.applyTransition(0, it, transition.toTransitionInfo());
            clipManager.setTransitionAt(it, transition);
        }

        // Cleared so the next execute records only the transitions it detaches itself.
        removedTransitions.clear();
    }
}

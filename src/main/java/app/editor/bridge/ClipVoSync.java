/*
 * Each mutator checks its index and returns silently if it is out of range, then edits clipVos. It
 * then re-copies editor timing from the first changed index to the end, because one edit shifts
 * the timeline of every later clip. clipVos index i is paired with clip i of track 0 on
 * museEditor, so the editor must already reflect the change. museEditor has to be assigned before
 * any resync, or getMuseEditor throws.
 */
package app.editor.bridge;

import com.iqiyi.fry.edit.draft.EditTransitionVO;
import com.iqiyi.fry.edit.draft.EditVideoClipVO;
import com.iqiyi.fry.edit.speed.CurveSpeed;
import com.iqiyi.muses.model.EffectVideoClip;
import com.iqiyi.muses.model.InternalModel;
import com.iqiyi.muses.model.OriginalVideoClip;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

// ── ClipVO synchronizer ───────────────────────────────────────────────────────
// Keeps a list of EditVideoClipVO objects in step with the clips of the
// editor's first track: after each change, the timing and speed of every
// affected clip are copied from the editor into its VO.
public final class ClipVoSync {
    public List<EditVideoClipVO> clipVos = new ArrayList();
    public List<EditVideoClipVO> snapshotVos = new ArrayList();
    public BaseMuseEditor museEditor;

    /**
     * Throws UninitializedPropertyAccessException while museEditor is still null; the throw null
     * after it is never reached.
     */
    public final BaseMuseEditor getMuseEditor() {
        BaseMuseEditor baseMuseEditor = this.museEditor;
        if (baseMuseEditor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("museEditor");
            throw null;
        }
        return baseMuseEditor;
    }

    /**
     * applyClipToVo copies only timing and speed, so it does not overwrite the curve stored after
     * the loop.
     */
    public final void setSpeedCurveAt(int index, CurveSpeed newCurve) {
        if (index < 0 || index >= this.clipVos.size()) return;
        for (int i = index, n = this.clipVos.size(); i < n; ++i) {
            this.applyClipToVo(this.clipVos.get(i), this.getMuseEditor().getClip(0, i));
        }
        this.clipVos.get(index).setCurveSpeed(newCurve);
    }

    public final void setTransitionAt(int fromIndex, EditTransitionVO transition) {
        Intrinsics.checkParameterIsNotNull(transition, "transition");
        if (fromIndex < 0 || fromIndex >= this.clipVos.size()) return;
        // The transition is stored before the resync because applyClipToVo takes the timeline from
        // the transition whenever the VO has one.
        this.clipVos.get(fromIndex).setTransition(transition);
        for (int i = fromIndex, n = this.clipVos.size(); i < n; ++i) {
            this.applyClipToVo(this.clipVos.get(i), this.getMuseEditor().getClip(0, i));
        }
    }

    /**
     * Accepts a startIndex equal to the list size, which leaves the loop empty; refreshClipsFrom
     * has the same range and body.
     */
    public final void resyncClipsFrom(int startIndex) {
        if (startIndex < 0 || startIndex > this.clipVos.size()) return;
        for (int i = startIndex, n = this.clipVos.size(); i < n; ++i) {
            this.applyClipToVo(this.clipVos.get(i), this.getMuseEditor().getClip(0, i));
        }
    }

    public final void clearTransitionAt(int clipIndex) {
        if (clipIndex < 0 || clipIndex >= this.clipVos.size()) return;
        // Clearing first makes the resync below take the main clip's timeline again instead of the
        // transition's.
        this.clipVos.get(clipIndex).setTransition(null);
        for (int i = clipIndex, n = this.clipVos.size(); i < n; ++i) {
            this.applyClipToVo(this.clipVos.get(i), this.getMuseEditor().getClip(0, i));
        }
    }

    public final void refreshClipsFrom(int startIndex) {
        if (startIndex < 0 || startIndex > this.clipVos.size()) return;
        for (int i = startIndex, n = this.clipVos.size(); i < n; ++i) {
            this.applyClipToVo(this.clipVos.get(i), this.getMuseEditor().getClip(0, i));
        }
    }

    /**
     * Example on [A, B, C, D] moving 0 to 2: removal gives [B, C, D], insertion at 2 gives [B, C,
     * A, D], and the resync starts at index 0. toIndex is checked against the size before removal
     * and is still a valid insert position afterwards.
     */
    public final void moveClipVo(int fromIndex, int toIndex) {
        if (fromIndex < 0 || fromIndex >= this.clipVos.size()) return;
        if (toIndex < 0 || toIndex >= this.clipVos.size()) return;
        EditVideoClipVO moved = this.clipVos.get(fromIndex);
        this.clipVos.remove(fromIndex);
        this.clipVos.add(toIndex, moved);
        for (int i = Math.min(fromIndex, toIndex), n = this.clipVos.size(); i < n; ++i) {
            this.applyClipToVo(this.clipVos.get(i), this.getMuseEditor().getClip(0, i));
        }
    }

    public final void insertClipVo(int index, EditVideoClipVO clipVo) {
        Intrinsics.checkParameterIsNotNull(clipVo, "clipVO");
        // An index equal to the size appends.
        if (index < 0 || index > this.clipVos.size()) return;
        this.clipVos.add(index, clipVo);
        for (int i = index, n = this.clipVos.size(); i < n; ++i) {
            this.applyClipToVo(this.clipVos.get(i), this.getMuseEditor().getClip(0, i));
        }
    }

    public final void removeClipVoAt(int index) {
        if (index < 0 || index >= this.clipVos.size()) return;
        // Removing the last element leaves nothing to resync.
        this.clipVos.remove(index);
        for (int i = index, n = this.clipVos.size(); i < n; ++i) {
            this.applyClipToVo(this.clipVos.get(i), this.getMuseEditor().getClip(0, i));
        }
    }

    /**
     * getLastIndex is size minus one, so an empty list returns null for every index; getClipVo
     * behaves the same.
     */
    public final EditVideoClipVO getClipVoAt(int index) {
        if (index >= 0 && index <= CollectionsKt.getLastIndex(this.clipVos)) {
            return this.clipVos.get(index);
        }
        return null;
    }

    public final EditVideoClipVO getClipVo(int index) {
        if (0 <= index) {
            int lastIndex = CollectionsKt.getLastIndex(this.clipVos);
            if (index <= lastIndex) {
                return this.clipVos.get(index);
            }
        }

        return null;
    }

    /**
     * The clip must carry originalVideoClip and speedInfo, plus a transition when the VO has one.
     * Inner start and end always come from the main clip, while timeline start and end come from
     * the transition when one is set.
     */
    public final void applyClipToVo(EditVideoClipVO clipVo, EffectVideoClip clip) {
        OriginalVideoClip main = clip.originalVideoClip;
        clipVo.setTimelineStart(main.timelineStart);
        clipVo.setTimelineEnd(main.timelineEnd);
        clipVo.setInnerStart(main.innerStart);
        clipVo.setInnerEnd(main.innerEnd);
        clipVo.setSpeed(clip.speedInfo.speed);
        if (clipVo.getTransition() != null) {
            InternalModel.InternalInfo tr = clip.transition;
            clipVo.setTimelineStart(tr.timelineStart);
            clipVo.setTimelineEnd(tr.timelineEnd);
        }
    }

}

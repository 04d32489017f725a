/*
 * A non-final base that a listener can extend to override only the events it handles. The
 * interface's defaults for onClipRemoved and the two volume events are left as they are.
 */
package app.editor.bridge;

import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.OriginalVideoClip;

import kotlin.jvm.internal.Intrinsics;

/**
 * Default ClipEditListener. Most events are ignored; the insert, copy, split
 * and replace events call {@link #unsupportedOperation()}, which throws.
 */
public class EmptyClipEditListener implements ClipEditListener {
    /**
     * Each of the five rejecting events runs its null check first, so a null clip or array fails
     * there before unsupportedOperation is reached.
     */
    @Override
    public void onClipInserted(int index, OriginalVideoClip clip) {
        Intrinsics.checkParameterIsNotNull(clip, "clip");
        unsupportedOperation();
    }

    @Override
    public void onClipInsertedAt(int trackIndex, int clipIndex, OriginalVideoClip clip) {
        Intrinsics.checkParameterIsNotNull(clip, "clip");
        unsupportedOperation();
    }

    @Override
    public void copyClipAt(int start, int end) {
        unsupportedOperation();
    }

    @Override
    public void splitClipAt(int trackIndex, int clipIndex, int[] divisions) {
        Intrinsics.checkParameterIsNotNull(divisions, "divisions");
        unsupportedOperation();
    }

    @Override
    public void onClipReplaced(int trackIndex, int clipIndex, OriginalVideoClip originalVideoClip) {
        Intrinsics.checkParameterIsNotNull(originalVideoClip, "originalVideoClip");
        unsupportedOperation();
    }

    /**
     * throw null raises NullPointerException. The method is public and non-final, so a subclass
     * can override it to let the five guarded events pass instead of failing.
     */
    public void unsupportedOperation() {
        throw null;
    }

    @Override
    public void onTrackItemChanged(int trackIndex, int clipIndex, int itemIndex) {
    }

    @Override
    public void onTrackItemRangeChanged(int trackIndex, int clipIndex, int newIn, int newOut) {
    }

    @Override
    public void onFilterApplied(int trackIndex, int fromLayer, EditorStruct.FilterInfo filter, boolean force) {
    }

    @Override
    public void onSpeedChanged(int fromLayer, int toLayer, EditorStruct.SpeedInfo previousSpeed, EditorStruct.SpeedInfo currentSpeed) {
        // Ignored events still null-check their object arguments, so a null speed, clip,
        // transition or file throws even though nothing is done with it.
        Intrinsics.checkParameterIsNotNull(previousSpeed, "previousSpeed");
        Intrinsics.checkParameterIsNotNull(currentSpeed, "currentSpeed");
    }

    @Override
    public void onClipChangedFromTo(int fromIndex, int toIndex, OriginalVideoClip previousClip, OriginalVideoClip currentClip) {
        Intrinsics.checkParameterIsNotNull(previousClip, "previousClip");
        Intrinsics.checkParameterIsNotNull(currentClip, "currentClip");
    }

    @Override
    public void onFilterAppliedAt(int toLayer, EditorStruct.FilterInfo filter, boolean force) {
    }

    @Override
    public void applyTransition(int trackIndex, int clipIndex, EditorStruct.TransitionInfo transition) {
        Intrinsics.checkParameterIsNotNull(transition, "transition");
    }

    @Override
    public void onClipMoved(int fromIndex, int toIndex) {
    }

    /**
     * Order 0 for every instance unless a subclass overrides it.
     */
    @Override
    public int getObservedOrder() {
        return 0;
    }

    @Override
    public void removeClipAt(int trackIndex, int clipIndex) {
    }

    @Override
    public void removeTransition(int trackIndex, int clipIndex) {
    }

    @Override
    public void reverseClipAt(int trackIndex, int clipIndex, String file) {
        Intrinsics.checkParameterIsNotNull(file, "file");
    }
}

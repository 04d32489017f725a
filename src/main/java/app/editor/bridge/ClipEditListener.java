package app.editor.bridge;

import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.OriginalVideoClip;

/**
 * Listener for clip edits in the editor timeline.
 */
public interface ClipEditListener {

    /** Called when a clip is added to the timeline at {@code index}. */
    void onClipInserted(int index, OriginalVideoClip clip);

    /** Called when a clip within a specific track is added at {@code clipIndex}. */
    void onClipInsertedAt(int trackIndex, int clipIndex, OriginalVideoClip clip);

    /** Called when a clip is copied. */
    void copyClipAt(int trackIndex, int clipIndex);

    /**
     * Called when a clip is split.
     * @param divisions the split positions
     */
    void splitClipAt(int trackIndex, int clipIndex, int[] divisions);

    /**
     * Called when a clip is reversed.
     * @param file the reversed video file
     */
    void reverseClipAt(int trackIndex, int clipIndex, String file);

    /** Called after a clip is removed from the timeline. */
    void removeClipAt(int trackIndex, int clipIndex);

    /**
     * Called once the editor has removed the clip and closed its gap on the main track (removeClipAt
     * above comes first); listeners that keep nothing per clip ignore it.
     */
    default void onClipRemoved(int trackIndex, int clipIndex, OriginalVideoClip clip) {
    }

    /** Called after a clip is moved from {@code fromIndex} to {@code toIndex}. */
    void onClipMoved(int fromIndex, int toIndex);

    /**
     * Called when the in/out point of a clip within a track changes.
     */
    void onTrackItemRangeChanged(int trackIndex, int clipIndex, int newIn, int newOut);

    /**
     * Called when an item of a clip within a track changes.
     */
    void onTrackItemChanged(int trackIndex, int clipIndex, int itemIndex);

    /** Called when the clip at the given position is replaced by {@code originalVideoClip}. */
    void onClipReplaced(int trackIndex, int clipIndex, OriginalVideoClip originalVideoClip);

    /**
     * Called when a transition is applied to the clip at {@code clipIndex}.
     * @param transition describes the transition
     */
    void applyTransition(int trackIndex, int clipIndex, EditorStruct.TransitionInfo transition);

    /** Removes the transition at the given clip position. */
    void removeTransition(int trackIndex, int clipIndex);

    /**
     * Called when a clip changes from {@code previousClip} to {@code currentClip}.
     */
    void onClipChangedFromTo(int fromIndex, int toIndex, OriginalVideoClip previousClip, OriginalVideoClip currentClip);

    /**
     * Called when a filter is applied.
     */
    void onFilterAppliedAt(int toLayer, EditorStruct.FilterInfo filter, boolean force);
    /**
     * Takes both a track index and a fromLayer, while onFilterAppliedAt above takes only toLayer.
     * Implementers must handle both, because either may be called. EmptyClipEditListener ignores
     * both and performs no null check on the filter argument.
     */
    void onFilterApplied(int trackIndex, int fromLayer, EditorStruct.FilterInfo filter, boolean force);

    /**
     * Called when a clip's speed changes.
     * @param previousSpeed speed info before the change
     * @param currentSpeed  speed info after the change
     */
    void onSpeedChanged(int fromLayer, int toLayer, EditorStruct.SpeedInfo previousSpeed, EditorStruct.SpeedInfo currentSpeed);

    /**
     * Called when the original sound volume of the clip at {@code clipIndex} changes (the editor
     * reports it to the listeners of that track). Listeners that show no volume ignore it.
     */
    default void onBackgroundMusicVolumeChanged(int trackIndex, int clipIndex, int volume) {
    }

    /** Called when the original sound volume of every clip of the track is set at once. */
    default void onAllBackgroundMusicVolumeChanged(int trackIndex, int volume) {
    }

    /**
     * Returns the order in which this listener is observed.
     */
    int getObservedOrder();
}

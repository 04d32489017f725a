/*
 * Keeps pip tracks keyed by their order, next to the parent registry that holds each of their
 * clips. Adding a track or inserting a clip stamps the clips with the track's order and registers
 * them. Removing clips or a track takes them back out, and a track loses its map entry when its
 * last clip is removed.
 */
package app.edit.effect;

import android.util.SparseArray;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PipTrackList extends EffectRegistry<VideoClip> {
    public final SparseArray<MultiEffectItem> pipTracks = new SparseArray<>();

    public final void removeClip(MultiEffectItem pipTrack, VideoClip pipClip) {
        Intrinsics.checkParameterIsNotNull(pipTrack, "pipTrack");
        Intrinsics.checkParameterIsNotNull(pipClip, "pipClip");
        pipTrack.clips.remove(pipClip);
        super.remove(pipClip);
        if (pipTrack.clips.isEmpty()) {
            this.pipTracks.remove(pipTrack.order);
        }
    }

    public final int indexOfClip(MultiEffectItem pipTrack, VideoClip pipClip) {
        Intrinsics.checkParameterIsNotNull(pipClip, "pipClip");
        if (pipTrack == null) {
            return -1;
        }
        List<VideoClip> clips = pipTrack.clips;
        // Returns -1 for a null track, a null clip list or a clip not in the list.
        return clips != null ? clips.indexOf(pipClip) : -1;
    }

    public final void sortClips(MultiEffectItem pipTrack) {
        // Only lists of two or more clips are sorted; the sort is stable, so clips with equal
        // timelineStart keep their order.
        if (pipTrack != null && pipTrack.clips != null && pipTrack.clips.size() > 1) {
            CollectionsKt.sortWith(pipTrack.clips, new ClipOrderComparator());
        }
    }

    public final void removeTrack(MultiEffectItem pipTrack) {
        Intrinsics.checkParameterIsNotNull(pipTrack, "pipTrack");
        // The track's own clips list is left untouched; only the map entry and the registry
        // entries go.
        this.pipTracks.remove(pipTrack.order);
        Iterator<VideoClip> it = pipTrack.clips.iterator();
        while (it.hasNext()) {
            super.remove(it.next());
        }
    }

    public final VideoClip getClipAt(MultiEffectItem pipTrack, int idx) {
        // An empty list has last index -1, so any idx gives null.
        if (pipTrack != null && (idx >= 0 && idx <= CollectionsKt.getLastIndex(pipTrack.clips))) {
            return pipTrack.clips.get(idx);
        }
        return null;
    }

    public final void addTrack(MultiEffectItem pipTrack) {
        Intrinsics.checkParameterIsNotNull(pipTrack, "pipTrack");
        // The track id comes from the inherited counter, which is read and then incremented; put
        // replaces any track already filed under the same order.
        int i = nextId;
        nextId = i + 1;
        pipTrack.id = i;
        for (VideoClip visualClip : pipTrack.clips) {
            visualClip.order = pipTrack.order;
            super.add(visualClip);
        }
        this.pipTracks.put(pipTrack.order, pipTrack);
    }

    public final MultiEffectItem getTrack(int trackIndex) {
        return this.pipTracks.get(trackIndex);
    }

    public final void insertClip(MultiEffectItem pipTrack, VideoClip pipClip, int insertPoint) {
        Intrinsics.checkParameterIsNotNull(pipTrack, "pipTrack");
        Intrinsics.checkParameterIsNotNull(pipClip, "pipClip");
        // An existing track at that order is kept, even if it is a different object from pipTrack.
        if (this.pipTracks.get(pipTrack.order) == null) {
            this.pipTracks.put(pipTrack.order, pipTrack);
        }
        pipClip.order = pipTrack.order;
        super.add(pipClip);
        // insertPoint must lie between 0 and the list size, as List.add requires.
        pipTrack.clips.add(insertPoint, pipClip);
    }

    /**
     * A track index that no pip track holds yet: one past the highest in use, and 1 (the first
     * track above the main track 0) when there is none.
     */
    public final int allocateTrackIndex() {
        // Tracks at indices 1 and 3 give 4; gaps are not reused.
        int max = 0;
        for (int i = 0; i < pipTracks.size(); i++) {
            max = Math.max(max, pipTracks.valueAt(i).getTrackIndex());
        }
        return max + 1;
    }

    public PipTrackList() {
        super(false, 1);
    }
}

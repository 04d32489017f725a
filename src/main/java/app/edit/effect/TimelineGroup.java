/*
 * Group of music items whose index is kept in count, starting at 3. clone copies the scalar fields
 * and appends a clone of each source clip to the new group's own list, so the copy shares no clip
 * objects with the original.
 */
package app.edit.effect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TimelineGroup extends EffectTrack2 {
    public int count = 3;

    @Override
    public void setIndex(int i) {
        this.count = i;
    }

    @Override
    public int getIndex() {
        return this.count;
    }

    @Override
    public TimelineGroup clone() {
        TimelineGroup timelineGroup = new TimelineGroup();
        timelineGroup.type = this.type;
        timelineGroup.id = this.id;
        timelineGroup.setName(getName());
        timelineGroup.timelineStart = this.timelineStart;
        timelineGroup.timelineEnd = this.timelineEnd;
        timelineGroup.order = this.order;
        List<MusicItem> clips = timelineGroup.clips;
        Iterable<MusicItem> sourceClips = this.clips;
        // The capacity is the source size when it is a Collection, else 10.
        Collection collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sourceClips, 10));
        for (MusicItem musicItem : sourceClips) {
            collection.add(musicItem.clone());
        }
        clips.addAll(collection);
        return timelineGroup;
    }
}

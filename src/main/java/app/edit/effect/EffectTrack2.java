/*
 * Group of music items on layer 3. clone copies index, order and id, then fills the new track's
 * clips with a clone of each item in the same order, so the copy holds its own item objects.
 */
package app.edit.effect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class EffectTrack2 extends EffectGroup<MusicItem> {
    @Override
    public EffectTrack2 clone() {
        EffectTrack2 track = new EffectTrack2();
        track.index = getIndex();
        track.order = this.order;
        track.id = this.id;
        List<MusicItem> list = track.clips;
        Iterable<MusicItem> effects = this.clips;
        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(effects, 10));
        for (MusicItem musicItem : effects) {
            destination.add(musicItem.clone());
        }
        list.addAll(destination);
        return track;
    }

    public EffectTrack2() {
        super(3);
    }
}

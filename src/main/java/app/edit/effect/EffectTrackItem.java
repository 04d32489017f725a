/*
 * A track of sticker items whose clone also copies every clip in it, so editing the copy never
 * changes the original's stickers.
 */
package app.edit.effect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class EffectTrackItem extends EffectGroup<StickerItem> {
    @Override
    public EffectTrackItem clone() {
        EffectTrackItem track = new EffectTrackItem(this.type);
        track.order = this.order;
        track.id = this.id;
        List<StickerItem> clips = track.clips;
        Iterable<StickerItem> iterable = this.clips;
        // collectionSizeOrDefault gives the exact size for a collection and 10 otherwise, which
        // only presizes the list.
        Collection<StickerItem> stickerItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (StickerItem stickerItem : iterable) {
            stickerItems.add(stickerItem.clone());
        }
        clips.addAll(stickerItems);
        return track;
    }

    public EffectTrackItem(int type) {
        super(type);
    }
}

/*
 * A special effect track that is also treated as a subtitle; its clone copies type, id, name, time
 * span, order, and a clone of every sticker clip, while equals just uses the parent's.
 */
package app.edit.effect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SubtitleItem extends EffectTrackItem {
    @Override
    public boolean equals(Object other) {
        return super.equals(other);
    }

    @Override
    public SubtitleItem clone() {
        // The no-argument constructor sets type 0, so the next line must copy the real type, or
        // the copy would change kind.
        SubtitleItem subtitle = new SubtitleItem();
        subtitle.type = this.type;
        subtitle.id = this.id;
        subtitle.setName(getName());
        subtitle.timelineStart = this.timelineStart;
        subtitle.timelineEnd = this.timelineEnd;
        subtitle.order = this.order;
        List<StickerItem> stickerItems = subtitle.clips;
        Iterable<StickerItem> iterable = this.clips;
        Collection<StickerItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (StickerItem stickerItem : iterable) {
            items.add(stickerItem.clone());
        }
        stickerItems.addAll(items);
        return subtitle;
    }

    public SubtitleItem() {
        super(0);
    }
}

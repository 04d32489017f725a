/*
 * Maps a list entry to its selection badge number, asking the owner's media picker afresh on each
 * call.
 */
package app.library.adapter;

import com.iqiyi.fry.mediapicker.internal.entity.Item;

import app.media.library.model.ItemInfo;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ItemIndexFunction extends Lambda implements Function1 {
    public final MediaPickerAdapter owner;

    // 1-based position of the item among the picked ones, 0 when it holds no Item
    @Override
    public Object invoke(Object object) {
        int index;
        ItemInfo info = (ItemInfo) object;
        Object content = info.content;
        if (!(content instanceof Item)) {
            content = null;
        }
        Item item = (Item) content;
        // If the picker's indexOf returns -1 for an Item that is not picked, the result is also 0.
        index = item == null ? 0 : (this.owner.mediaPicker.indexOf(item) + 1);
        return Integer.valueOf(index);
    }

    public ItemIndexFunction(MediaPickerAdapter owner) {
        super(1);
        this.owner = owner;
    }
}

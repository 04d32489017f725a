/*
 * Function object given to each tile's view holder. It turns a clicked ItemInfo row into a call to
 * the owning adapter's onItemClick callback, reading that callback at click time rather than
 * copying it.
 */
package app.library.adapter;

import com.iqiyi.fry.mediapicker.internal.entity.Item;

import app.media.library.model.ItemInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SelectClickHandler extends Lambda implements Function1 {
    public final MediaPickerAdapter adapter;
    
    @Override
    public Object invoke(final Object value) {
        final ItemInfo itemInfo = (ItemInfo) value;
        Intrinsics.checkNotNullParameter(itemInfo, "it");
        final Object content = itemInfo.content;
        final Item item;
        if (content instanceof Item) {
            item = (Item) content;
        } else {
            item = null;
        }
        // The click does nothing if the row's content is not an Item or the adapter has no
        // item-click callback; Unit is returned either way.
        if (item != null) {
            final Function1<Item, Unit> onItemClick = this.adapter.onItemClick;
            if (onItemClick != null) {
                onItemClick.invoke(item);
            }
        }
        return Unit.INSTANCE;
    }
    
    public SelectClickHandler(final MediaPickerAdapter adapter) {
        // Arity 1 matches the single ItemInfo argument that invoke casts.
        super(1);
        this.adapter = adapter;
    }
}

/*
 * Toggles the picked state of one list entry for a media picker adapter. The entry's flag is
 * always flipped. When the entry wraps an Item, the picker's selection is updated, then the
 * matching folder entry is re-synced, then the optional listener is told. The whole list is
 * redrawn at the end.
 */
package app.library.adapter;

import com.iqiyi.fry.mediapicker.internal.entity.Item;

import app.media.library.model.ItemInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ItemCheckToggleFunction extends Lambda implements Function1 {
    public final MediaPickerAdapter owner;

    @Override
    public Object invoke(Object object) {
        ItemInfo target = (ItemInfo) object;
        MediaPickerAdapter adapter = this.owner;
        // The new state is computed once and reused for the callback, so listeners receive the
        // value after the flip.
        boolean selected = !target.isSelected;
        ItemInfo parentFolder = null;
        target.isSelected = selected;
        Object content = target.content;
        // Entries whose content is not an Item still flip their flag and still trigger a redraw,
        // but they skip the picker, the folder sync and the listener.
        if (!(content instanceof Item)) {
            content = null;
        }
        Item item = (Item) content;
        if (item != null) {
            if (target.isSelected) {
                adapter.mediaPicker.select(item);
            } else {
                adapter.mediaPicker.unselect(item);
            }
            Number libraryId = item.getLibraryId();
            if (libraryId != null) {
                long libId = libraryId.longValue();
                // the last folder with this library id wins
                for (ItemInfo info : adapter.items) {
                    if (info.isFolder() && info.libraryId == libId) {
                        parentFolder = info;
                    }
                }
                // Folders are matched only by libraryId. An Item without a library id, or with no
                // folder entry matching it, leaves every folder as it was.
                if (parentFolder != null) {
                    adapter.syncSelection(parentFolder);
                }
            }
            Function2<Item, Boolean, Unit> callback = adapter.onSelectionChanged;
            if (callback != null) {
                callback.invoke(item, selected);
            }
        }
        // This runs on every call, so the toggled row and any re-synced folder are both redrawn.
        adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }

    public ItemCheckToggleFunction(MediaPickerAdapter owner) {
        // Passes arity 1 to the Kotlin Lambda base, matching the single ItemInfo argument of
        // invoke.
        super(1);
        this.owner = owner;
    }
}

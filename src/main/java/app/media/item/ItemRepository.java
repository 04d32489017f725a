/*
 * ViewModel that keeps picked media Items in the order they were picked. Every lookup runs a
 * linear search over selectedItems and uses each Item's equals.
 */
package app.media.item;

import com.iqiyi.fry.mediapicker.internal.entity.Item;

import java.util.ArrayList;

import app.clip.config.MediaFileHelper;

import androidx.lifecycle.ViewModel;

public class ItemRepository extends ViewModel {

    public final MediaFileHelper storage;

    public final ArrayList<Item> items = new ArrayList<>();
    public final ArrayList<Item> selectedItems = new ArrayList<>();

    public ItemRepository(MediaFileHelper storageManager) {
        this.storage = storageManager;
    }

    /** Picks the item: it joins selectedItems, in pick order. */
    public void addItem(Item item) {
        // Duplicates are not checked, so picking the same item twice lists it twice.
        selectedItems.add(item);
    }

    public void removeItem(Item item) {
        // Only the first equal entry is removed, and an item that is not in the list is ignored.
        selectedItems.remove(item);
    }

    public boolean containsItem(Item item) {
        return selectedItems.contains(item);
    }

    /** The item's place among the picked ones, or -1. */
    public int indexOfItem(Item item) {
        // Positions count from zero, so the first pick is at index 0.
        return selectedItems.indexOf(item);
    }

}

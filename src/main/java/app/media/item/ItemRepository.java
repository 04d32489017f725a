package app.media.item;

import com.iqiyi.fry.mediapicker.internal.entity.Item;

import java.util.ArrayList;

import app.clip.config.MediaFileHelper;

import androidx.lifecycle.ViewModel;

/**
 * Holds all items and the selected subset. Both lists start empty and, being final, are never
 * replaced.
 */
public class ItemRepository extends ViewModel {

    public final MediaFileHelper storage;

    public final ArrayList<Item> items = new ArrayList<>();
    public final ArrayList<Item> selectedItems = new ArrayList<>();

    public ItemRepository(MediaFileHelper storageManager) {
        this.storage = storageManager;
    }

}

/*
 * Keeps an ordered list of items in which each item is identified by a string key supplied by the
 * subclass through keyOf. Upserts and key removals look keys up with linear scans, replacing a
 * match in place or appending at the end, so insertion order is kept. Writes and getByKey are
 * synchronized on the cache, but size, indexOfKey and getAt take no lock themselves.
 */
package app.cache3;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemCache<T> {
    public ArrayList<T> items;

    public ItemCache() {
        items = new ArrayList<>();
    }
    
    /**
     * Every lookup compares with keyOf(item).equals(key), so this must not return null for any
     * stored item.
     */
    public abstract String keyOf(T t);

    /**
     * Items are handled in list order. For example, a cache holding keys [a, b] given [b', c] ends
     * as [a, b', c]. If the same key appears twice in the list, the later item overwrites the one
     * just appended.
     */
    public synchronized void upsertAll(List<T> list) {
        if ((list == null) || (list.size() == 0)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            T item = list.get(i);
            String key = keyOf(item);
            int index = indexOfKey(key);
            if (index == -1) {
                items.add(item);
            } else {
                items.set(index, item);
            }
        }
    }

    /**
     * Matches by T.equals, not by key, and removes every occurrence of each listed item.
     */
    public synchronized void removeAll(List<T> list) {
        items.removeAll(list);
    }

    /**
     * Collects the current items for the given keys and skips keys with no match, then removes
     * them through removeAll. Because removeAll matches by equals, items that compare equal to a
     * found item are removed too.
     */
    public synchronized void removeByKeys(List<String> keys) {
        if ((keys == null) || (keys.size() == 0)) {
            return;
        }
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; i < keys.size(); i++) {
            T item = getByKey(keys.get(i));
            if (item != null) {
                list.add(item);
            }
        }
        removeAll(list);
    }

    public int size() {
        return items.size();
    }

    /**
     * Returns the position of the first item whose key equals the argument, or -1 when none
     * matches.
     */
    public int indexOfKey(String key) {
        for (int i = 0; i < size(); i++) {
            T item = getAt(i);
            if (keyOf(item).equals(key)) {
                return i;
            }
        }
        return -1;
    }

    public synchronized void clear() {
        items.clear();
    }

    /**
     * Returns null rather than throwing when pos is at or past the end.
     */
    public T getAt(int pos) {
        if ((items != null) && (!items.isEmpty()) && (pos < items.size())) {
            return items.get(pos);
        }
        return null;
    }

    public synchronized T getByKey(String key) {
        int index = indexOfKey(key);
        if (index != -1) {
            return getAt(index);
        }
        return null;
    }
}

/*
 * Keeps a sorted tag set and lazily builds a list snapshot of it. add and remove drop the snapshot
 * only when the set actually changes, and every method holds the instance lock.
 */
package app.jobs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeSet;

public class TagSet {
    public final TreeSet<String> tags = new TreeSet<>();
    public ArrayList<String> cache;

    public synchronized Collection<String> getCache() {
        if (cache == null) {
            cache = new ArrayList<String>(tags);
        }
        return cache;
    }

    public synchronized void remove(String tag) {
        if (tags.remove(tag)) {
            cache = null;
        }
    }

    public synchronized void add(String tag) {
        if (tags.add(tag)) {
            cache = null;
        }
    }
}

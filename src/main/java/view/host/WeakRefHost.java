/*
 * Host subclass that adds a dirty flag and a list of weak references to objects.
 */
package view.host;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public final class WeakRefHost extends BaseViewHost {
    public boolean dirty;
    public LinkedList<WeakReference<Object>> weakRefs;

    protected WeakRefHost() {
        super(null, null);
    }
}

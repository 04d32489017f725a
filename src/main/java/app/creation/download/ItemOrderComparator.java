/*
 * Orders FragmentHost items by ascending tab index via Kotlin compareValues; both arguments must
 * be FragmentHost or the casts throw.
 */
package app.creation.download;

import java.util.Comparator;

import r.l.h.g0.fragment.FragmentHost;
import kotlin.comparisons.ComparisonsKt;

public final class ItemOrderComparator<T> implements Comparator {
    public ItemOrderComparator() {
    }

        public final int compare(Object a, Object b) {
            return ComparisonsKt.compareValues(((FragmentHost) a).getTabIndex(), ((FragmentHost) b).getTabIndex());
        }
}

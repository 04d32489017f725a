/*
 * Orders ClipLocation items by ascending render index, so 3, 1, 2 become 1, 2, 3; any other
 * element type makes the cast throw.
 */
package app.edit.panel;

import com.iqiyi.muses.model.ClipLocation;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class RenderIndexComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(Integer.valueOf(((ClipLocation) first).getRenderInfo().getRenderIndex()), Integer.valueOf(((ClipLocation) second).getRenderInfo().getRenderIndex()));
    }
}

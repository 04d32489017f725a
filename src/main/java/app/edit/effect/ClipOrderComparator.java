/*
 * Orders video clips by ascending timelineStart; both arguments are cast to VideoClip, so only
 * those can be compared.
 */
package app.edit.effect;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ClipOrderComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(Integer.valueOf(((VideoClip) first).timelineStart), Integer.valueOf(((VideoClip) second).timelineStart));
    }
}

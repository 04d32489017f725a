/*
 * Sorts a length in milliseconds into one of eight levels, each pairing an IntRange with a step
 * size. levelFor treats each range's first and last values as inclusive. It checks from LONGEST
 * down to VERY_SHORT and returns the first level that holds the value, so where two ranges share
 * an end point the higher level wins. A value that no range holds gets NORMAL.
 */
package app.edit.frame;

import static fingerprint.core.FingerPrintUtils.intRange;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class DurationLevel {

    public static final Companion companion = new Companion(null);
    /**
     * The second argument is stepMs, the step that goes with lengths in this range.
     */
    public static final DurationLevel VERY_SHORT = new DurationLevel(intRange(0, 175), 100);
    public static final DurationLevel SHORT = new DurationLevel(intRange(175, 375), 250);
    public static final DurationLevel MEDIUM = new DurationLevel(intRange(375, 750), 500);
    public static final DurationLevel NORMAL = new DurationLevel(intRange(750, 1250), 1000);
    public static final DurationLevel LONG = new DurationLevel(intRange(1250, 2000), 1500);
    public static final DurationLevel LONGER = new DurationLevel(intRange(2000, 3500), 2500);
    public static final DurationLevel VERY_LONG = new DurationLevel(intRange(3500, 7500), 5000);
    /**
     * The range holds ints, so a long beyond its last value matches no level and gets the NORMAL
     * fallback.
     */
    public static final DurationLevel LONGEST = new DurationLevel(intRange(7500, Integer.MAX_VALUE), 10000);

    public final IntRange range;
    /**
     * stepMs is mutable and each level is a shared static instance, so changing it affects every
     * holder of that level.
     */
    public int stepMs;

    public static final class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {}

        public final DurationLevel levelFor(Number number) {
            DurationLevel durationLevel;
            Intrinsics.checkNotNullParameter(number, "number");
            // longValue truncates fractions toward zero; e.g. 174.9 becomes 174.
            long longValue = number.longValue();
            // e.g. 1000 misses the four higher levels, which start at 1250 or more, and is caught
            // by NORMAL.
            if (longValue <= DurationLevel.LONGEST.range.getLast() && DurationLevel.LONGEST.range.getFirst() <= longValue) {
                durationLevel = DurationLevel.LONGEST;
            } else if (longValue <= DurationLevel.VERY_LONG.range.getLast() && DurationLevel.VERY_LONG.range.getFirst() <= longValue) {
                durationLevel = DurationLevel.VERY_LONG;
            } else if (longValue <= DurationLevel.LONGER.range.getLast() && DurationLevel.LONGER.range.getFirst() <= longValue) {
                durationLevel = DurationLevel.LONGER;
            } else if (longValue <= DurationLevel.LONG.range.getLast() && DurationLevel.LONG.range.getFirst() <= longValue) {
                durationLevel = DurationLevel.LONG;
            } else if (longValue <= DurationLevel.NORMAL.range.getLast() && DurationLevel.NORMAL.range.getFirst() <= longValue) {
                durationLevel = DurationLevel.NORMAL;
            } else if (longValue <= DurationLevel.MEDIUM.range.getLast() && DurationLevel.MEDIUM.range.getFirst() <= longValue) {
                durationLevel = DurationLevel.MEDIUM;
            } else if (longValue <= DurationLevel.SHORT.range.getLast() && DurationLevel.SHORT.range.getFirst() <= longValue) {
                durationLevel = DurationLevel.SHORT;
            } else if (longValue <= DurationLevel.VERY_SHORT.range.getLast() && DurationLevel.VERY_SHORT.range.getFirst() <= longValue) {
                durationLevel = DurationLevel.VERY_SHORT;
            } else {
                // Reached for values that no range holds, such as negative ones.
                durationLevel = DurationLevel.NORMAL;
            }
            return durationLevel;
        }
    }

    public DurationLevel(IntRange timeRange, int stepMs) {
        Intrinsics.checkNotNullParameter(timeRange, "timeRange");
        this.range = timeRange;
        this.stepMs = stepMs;
    }
}

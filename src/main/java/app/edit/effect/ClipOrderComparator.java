package app.edit.effect;

import java.util.Comparator;

import fingerprint.core.FingerPrintUtils;

/**
 * Orders clips by ascending timelineStart. Both arguments must be VideoClip.
 */
public final class ClipOrderComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return FingerPrintUtils.compareValues(Integer.valueOf(((VideoClip) first).timelineStart), Integer.valueOf(((VideoClip) second).timelineStart));
    }
}

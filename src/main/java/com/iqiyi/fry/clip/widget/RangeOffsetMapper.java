package com.iqiyi.fry.clip.widget;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Turns a timeline point into an offset from the start of the range [start, end]: with start 2000,
 * the point 5000 gives 3000.
 */
public final class RangeOffsetMapper extends Lambda<Integer> implements Function1<Integer, Integer> {
    public final int end;
    public final int start;

    public RangeOffsetMapper(int end, int start) {
        super(1);
        this.end = end;
        this.start = start;
    }

    @Override
    public Integer invoke(Integer point) {
        return point - start;
    }
}

/*
 * Kotlin one-argument function that returns its input minus a fixed offset; passing a null Integer
 * throws on unboxing.
 */
package app.clip.widget;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IntOffsetMapper extends Lambda<Integer> implements Function1<Integer, Integer> {
    public final int offset;

    public IntOffsetMapper(int offset) {
        super(1);
        this.offset = offset;
    }

    @Override
    public Integer invoke(Integer it) {
        return it - this.offset;
    }
}

/*
 * Accepts start offsets that leave reservedLength before totalLength: total 10000 and reserved
 * 3000 allow 0 through 7000, and reserved above total rejects every offset.
 */
package app.clip.widget;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RangeValidator extends Lambda<Boolean> implements Function1<Integer, Boolean> {

    public final int reservedLength;
    public final int totalLength;

    public RangeValidator(int totalLength, int reservedLength) {
        super(1);
        this.totalLength = totalLength;
        this.reservedLength = reservedLength;
    }

    @Override
    public Boolean invoke(Integer startOffset) {
        return startOffset >= 0 && startOffset <= totalLength - reservedLength;
    }
}

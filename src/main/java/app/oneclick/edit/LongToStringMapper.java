/*
 * Kotlin one-argument function, shared through INSTANCE, that turns a Number into the decimal text
 * of its long value.
 */
package app.oneclick.edit;

import kotlin.jvm.internal.Lambda;

public final class LongToStringMapper extends Lambda implements kotlin.jvm.functions.Function1 {
    public static final LongToStringMapper INSTANCE = new LongToStringMapper();

    public LongToStringMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        // Fractions truncate, so 3.9 gives "3".
        long longValue = ((Number) value).longValue();
        StringBuilder sb = new StringBuilder();
        sb.append(longValue);
        return sb.toString();
    }
}

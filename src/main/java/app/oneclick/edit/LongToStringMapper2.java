/*
 * Shared stateless function that turns any Number into its decimal long text, so 42 becomes "42".
 */
package app.oneclick.edit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LongToStringMapper2 extends Lambda implements Function1 {
    public static final LongToStringMapper2 INSTANCE = new LongToStringMapper2();

    @Override
    public Object invoke(Object value) {
        return String.valueOf(((Number) value).longValue());
    }

    public LongToStringMapper2() {
        super(1);
    }
}

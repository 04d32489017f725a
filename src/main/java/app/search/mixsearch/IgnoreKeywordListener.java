/*
 * Shared no-op callback for string events: it only checks that the string is non-null and returns
 * Unit. MixSearchFragment passes its single INSTANCE to the adapter as the second listener.
 */
package app.search.mixsearch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IgnoreKeywordListener extends Lambda implements Function1 {
    public static final IgnoreKeywordListener INSTANCE = new IgnoreKeywordListener();

    public IgnoreKeywordListener() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        Intrinsics.checkNotNullParameter((String) p1, "it");
        return Unit.INSTANCE;
    }
}

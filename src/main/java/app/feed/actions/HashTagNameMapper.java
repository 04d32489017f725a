/*
 * Turns a HashTagItem into String.valueOf(it.id), so id 42 gives "42". The argument must be a
 * non-null HashTagItem, and callers share the one INSTANCE.
 */
package app.feed.actions;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagNameMapper extends Lambda implements Function1 {
    public static final HashTagNameMapper INSTANCE = new HashTagNameMapper();

    public HashTagNameMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object object) {
        HashTagItem it = (HashTagItem) object;
        Intrinsics.checkNotNullParameter(it, "it");
        return String.valueOf(it.id);
    }
}

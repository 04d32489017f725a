/*
 * Stateless one-argument function that turns a HashTagItem into the decimal string of its id. The
 * shared INSTANCE can be reused because it holds no state.
 */
package app.hottopic;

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
    public Object invoke(Object o) {
        HashTagItem it = (HashTagItem) o;
        Intrinsics.checkNotNullParameter(it, "it");
        return String.valueOf(it.id);
    }
}

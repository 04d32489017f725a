/*
 * Stateless singleton that converts a HashTagItem to the decimal string of its id, so id 9 gives
 * "9"; a null item throws at the check instead of mapping.
 */
package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagIdMapperD extends Lambda implements Function1 {
    public static final HashTagIdMapperD INSTANCE = new HashTagIdMapperD();

    public HashTagIdMapperD() {
        super(1);
    }

    @Override
    public Object invoke(Object item) {
        HashTagItem it = (HashTagItem) item;
        Intrinsics.checkNotNullParameter(it, "it");
        return String.valueOf(it.id);
    }
}

/*
 * Shared stateless Function1 that maps a HashTagItem to String.valueOf of its id, so id 42 becomes
 * "42", and rejects a null item through the Intrinsics check.
 */
package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagKeyMapper extends Lambda implements Function1 {
    public static final HashTagKeyMapper INSTANCE = new HashTagKeyMapper();

    @Override
    public Object invoke(Object value) {
        HashTagItem item = (HashTagItem) value;
        Intrinsics.checkNotNullParameter(item, "it");
        return String.valueOf(item.id);
    }

    public HashTagKeyMapper() {
        super(1);
    }
}

/*
 * Maps a HashTagItem to String.valueOf of its id through one shared, generically typed instance. A
 * null item fails the Intrinsics not-null check on the parameter "it" and throws.
 */
package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagIdMapper12 extends Lambda<String> implements Function1<HashTagItem, String> {
    public static final HashTagIdMapper12 instance = new HashTagIdMapper12();

    public HashTagIdMapper12() {
        super(1);
    }

    @Override
    public final String invoke(HashTagItem hashTagItem) {
        final HashTagItem it = hashTagItem;
        Intrinsics.checkNotNullParameter(it, "it");
        return String.valueOf(it.id);
    }
}

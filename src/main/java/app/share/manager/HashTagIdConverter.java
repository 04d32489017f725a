/*
 * Turns a HashTagItem into the decimal string of its id through one shared, stateless instance,
 * usable as a Kotlin one-argument function.
 */
package app.share.manager;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagIdConverter extends Lambda implements Function1 {
    public static final HashTagIdConverter instance = new HashTagIdConverter();

    public HashTagIdConverter() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        HashTagItem hashTagItem = (HashTagItem) o;
        // A null item fails here before id is read.
        Intrinsics.checkNotNullParameter(hashTagItem, "it");
        return String.valueOf(hashTagItem.id);
    }
}

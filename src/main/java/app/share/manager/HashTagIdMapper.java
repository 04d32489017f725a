/*
 * Maps a HashTagItem to String.valueOf of its id, so id 42 yields "42"; the one static instance
 * holds no state.
 */
package app.share.manager;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagIdMapper extends Lambda implements Function1 {
    public static final HashTagIdMapper instance = new HashTagIdMapper();

    public HashTagIdMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        HashTagItem hashTagItem = (HashTagItem) o;
        // A null argument is rejected here; a non-HashTagItem already failed the cast.
        Intrinsics.checkNotNullParameter(hashTagItem, "it");
        return String.valueOf(hashTagItem.id);
    }
}

/*
 * Maps a hashtag item to its id as text, as a stateless one-argument Kotlin function shared
 * through INSTANCE.
 */
package app.feed.comment2;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagIdMapper extends Lambda<String> implements Function1<HashTagItem, String> {
    public static final HashTagIdMapper INSTANCE = new HashTagIdMapper();

    public HashTagIdMapper() {
        super(1);
    }

    @Override
    public final String invoke(HashTagItem hashTagItem) {
        HashTagItem item = hashTagItem;
        Intrinsics.checkNotNullParameter(item, "it");
        // String.valueOf turns the id into text whatever its declared type, and a null item has
        // already thrown at the check above.
        return String.valueOf(item.id);
    }
}

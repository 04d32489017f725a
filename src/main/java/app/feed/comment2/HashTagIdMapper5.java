/*
 * Maps each hashtag item to its id as a string; the object holds no state, so the single INSTANCE
 * can serve every caller.
 */
package app.feed.comment2;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagIdMapper5 extends Lambda<String> implements Function1<HashTagItem, String> {
    public static final HashTagIdMapper5 INSTANCE = new HashTagIdMapper5();

    public HashTagIdMapper5() {
        super(1);
    }

    @Override
    public final String invoke(HashTagItem hashTagItem) {
        HashTagItem item = hashTagItem;
        Intrinsics.checkNotNullParameter(item, "it");
        // A null item throws at the check; any other item returns String.valueOf of its id.
        return String.valueOf(item.id);
    }
}

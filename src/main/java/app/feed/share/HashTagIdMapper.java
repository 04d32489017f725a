/*
 * Maps a HashTagItem to its id as a string, as a reusable Function1 singleton.
 */
package app.feed.share;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagIdMapper extends Lambda implements Function1 {
    /**
     * Both static fields hold the same single instance.
     */
    public static final HashTagIdMapper INSTANCE = new HashTagIdMapper();
    public static final HashTagIdMapper instance = INSTANCE;

    public HashTagIdMapper() {
        super(1);
    }

    @Override // z.v.b.Function1
    public Object invoke(Object obj) {
        HashTagItem item = (HashTagItem) obj;
        // A null item throws here instead of producing the string "null".
        Intrinsics.checkNotNullParameter(item, "it");
        return String.valueOf(item.id);
    }
}

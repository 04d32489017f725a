/*
 * Maps a HashTagItem to the text of its id, for use with joinToString when building pingback label
 * lists. The single shared INSTANCE is made in the static initializer. reportPlayPause uses it for
 * the play pingback.
 */
package app.feed.comment2;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagIdMapperG extends Lambda implements Function1 {
    public static final HashTagIdMapperG INSTANCE;

    @Override
    public Object invoke(Object o) {
        // A null item fails the Kotlin not-null check; an item with id 42 gives "42".
        HashTagItem it = (HashTagItem) o;
        Intrinsics.checkNotNullParameter(it, "it");
        return String.valueOf(it.id);
    }

    static {
        INSTANCE = new HashTagIdMapperG();
    }

    public HashTagIdMapperG() {
        super(1);
    }
}

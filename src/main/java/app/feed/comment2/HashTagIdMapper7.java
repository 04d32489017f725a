/*
 * Singleton function that maps a HashTagItem to String.valueOf of its id. For example, an id of 15
 * gives "15". A null item is rejected by the parameter check before the id is read.
 */
package app.feed.comment2;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagIdMapper7 extends Lambda<String> implements Function1<HashTagItem, String> {
    public static final HashTagIdMapper7 INSTANCE = new HashTagIdMapper7();

    @NotNull
    public final String invoke(@NotNull HashTagItem it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return String.valueOf(it.id);
    }

    public HashTagIdMapper7() {
        super(1);
    }
}

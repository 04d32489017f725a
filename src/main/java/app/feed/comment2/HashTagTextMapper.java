/*
 * Singleton function that maps a HashTagItem to String.valueOf of its id. For example, id 15 maps
 * to "15". A null argument fails the parameter check before any field is read.
 */
package app.feed.comment2;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagTextMapper extends Lambda<String> implements Function1<HashTagItem, String> {
    public static final HashTagTextMapper INSTANCE = new HashTagTextMapper();

    @NotNull
    public final String invoke(@NotNull HashTagItem it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return String.valueOf(it.id);
    }

    public HashTagTextMapper() {
        super(1);
    }
}

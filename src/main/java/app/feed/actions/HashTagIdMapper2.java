/*
 * Maps a HashTagItem to the decimal string of its id through the shared INSTANCE. A null item
 * fails the parameter check, and any other type fails the cast.
 */
package app.feed.actions;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagIdMapper2 extends Lambda implements Function1 {
    public static final HashTagIdMapper2 INSTANCE = new HashTagIdMapper2();

    public HashTagIdMapper2() {
        super(1);
    }

    @Override
    public Object invoke(Object object) {
        HashTagItem it = (HashTagItem) object;
        Intrinsics.checkNotNullParameter(it, "it");
        return String.valueOf(it.id);
    }
}

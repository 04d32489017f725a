/*
 * Maps a HashTagItem to its id as a String through String.valueOf, for use wherever a Kotlin
 * Function1 is expected.
 */
package app.feed.share;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagIdExtractor extends Lambda implements Function1 {
    public static final HashTagIdExtractor instance = new HashTagIdExtractor();

    public HashTagIdExtractor() {
        super(1);
    }

    @Override
    public Object invoke(Object obj){
        // A non-HashTagItem argument throws ClassCastException here, and a null one fails
        // checkNotNullParameter.
        HashTagItem it = (HashTagItem) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        return String.valueOf(it.id);
    }
}

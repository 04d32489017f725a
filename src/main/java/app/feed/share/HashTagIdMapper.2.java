package app.feed.share;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Maps a HashTagItem to its id as a string. Any other argument throws ClassCastException.
 */
public final class HashTagIdMapper extends Lambda implements Function1 {
    public static final HashTagIdMapper instance = new HashTagIdMapper();

    public HashTagIdMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object obj){
        HashTagItem it = (HashTagItem) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        return String.valueOf(it.id);
    }
}

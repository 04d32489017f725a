package app.feed.share;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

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
        Intrinsics.c(it, "it");
        return String.valueOf(it.id);
    }
}

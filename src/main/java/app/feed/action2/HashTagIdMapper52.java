package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Stateless mapper from a HashTagItem to its id as text, shared through one instance.
 */
public final class HashTagIdMapper52 extends Lambda implements Function1 {
    public static final HashTagIdMapper52 instance = new HashTagIdMapper52();

    public HashTagIdMapper52() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        HashTagItem it = (HashTagItem) obj;
        Intrinsics.c(it, "it");
        return String.valueOf(it.id);
    }
}

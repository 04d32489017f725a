package app.share.manager;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * A shared stateless mapper that turns one HashTagItem into its id as a decimal string.
 */
public final class PrivateTagIdMapper extends Lambda implements Function1 {
    public static final PrivateTagIdMapper INSTANCE = new PrivateTagIdMapper();

    public PrivateTagIdMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // Any argument that is not a HashTagItem throws ClassCastException here.
        HashTagItem hashTagItem = (HashTagItem) obj;
        Intrinsics.c(hashTagItem, "it");
        return String.valueOf(hashTagItem.id);
    }
}

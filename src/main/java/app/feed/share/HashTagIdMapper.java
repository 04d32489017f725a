package app.feed.share;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

public final class HashTagIdMapper extends Lambda implements Function1 {
    public static final HashTagIdMapper INSTANCE = new HashTagIdMapper();

    public HashTagIdMapper() {
        super(1);
    }

    @Override // z.v.b.Function1
    public Object invoke(Object obj) {
        HashTagItem item = (HashTagItem) obj;
        Intrinsics.c(item, "it");
        return String.valueOf(item.id);
    }
}

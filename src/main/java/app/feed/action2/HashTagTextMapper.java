package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Turns a hashtag into its id as decimal text for the exposure report. For example, id 9 becomes
 * "9".
 */
public final class HashTagTextMapper extends Lambda implements Function1<HashTagItem, CharSequence> {
    public static final HashTagTextMapper INSTANCE = new HashTagTextMapper();

    public HashTagTextMapper() {
        super(1);
    }

    @Override
    public CharSequence invoke(HashTagItem it) {
        Intrinsics.c(it, "it");
        return String.valueOf(it.id);
    }
}

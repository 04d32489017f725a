package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Turns a hashtag into its id as decimal text for the play report. For example, id 15 becomes
 * "15".
 */
public final class PlayHashTagIdMapper extends Lambda implements Function1<HashTagItem, CharSequence> {
    public static final PlayHashTagIdMapper INSTANCE = new PlayHashTagIdMapper();

    public PlayHashTagIdMapper() {
        super(1);
    }

    @Override
    public CharSequence invoke(HashTagItem it) {
        Intrinsics.c(it, "it");
        return String.valueOf(it.id);
    }
}

package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Turns a hashtag into its id as decimal text for the comment report. For example, id 7 becomes
 * "7".
 */
public final class CommentHashTagIdMapper extends Lambda implements Function1<HashTagItem, CharSequence> {
    public static final CommentHashTagIdMapper INSTANCE = new CommentHashTagIdMapper();

    public CommentHashTagIdMapper() {
        super(1);
    }

    @Override
    public CharSequence invoke(HashTagItem it) {
        Intrinsics.c(it, "it");
        return String.valueOf(it.id);
    }
}

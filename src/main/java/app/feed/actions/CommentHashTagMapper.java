package app.feed.actions;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import z.v.c.k_2;

/**
 * Turns one HashTagItem into its id as text, for joining labelList.
 */
public final class CommentHashTagMapper extends z.v.c.l implements z.v.b.l {
    public static final CommentHashTagMapper INSTANCE = new CommentHashTagMapper();

    public CommentHashTagMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object item) {
        HashTagItem hashTagItem = (HashTagItem) item;
        k_2.c(hashTagItem, "it");
        return String.valueOf(hashTagItem.id);
    }
}

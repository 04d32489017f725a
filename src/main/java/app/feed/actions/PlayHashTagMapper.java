package app.feed.actions;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import z.v.c.k_2;

/**
 * Turns one HashTagItem into its id as text for the play pingbacks.
 */
public final class PlayHashTagMapper extends z.v.c.l implements z.v.b.l {
    public static final PlayHashTagMapper INSTANCE = new PlayHashTagMapper();

    public PlayHashTagMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object item) {
        HashTagItem hashTagItem = (HashTagItem) item;
        k_2.c(hashTagItem, "it");
        return String.valueOf(hashTagItem.id);
    }
}

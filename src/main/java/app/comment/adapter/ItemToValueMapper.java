package app.comment.adapter;

import app.chat.net.ListingResult;

import androidx.arch.core.util.Function;

/**
 * Maps a listing to its paged list; the input must be a ListingResult or the cast fails.
 */
public final class ItemToValueMapper<I, O> implements Function {
    @Override
    public Object apply(Object item) {
        return ((ListingResult) item).pagedList;
    }
}

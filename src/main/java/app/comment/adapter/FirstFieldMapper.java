/*
 * Maps a ListingResult to its loadMoreState, as the function for a switchMap over a LiveData of
 * listings.
 */
package app.comment.adapter;

import androidx.arch.core.util.Function;

import app.chat.net.ListingResult;

public final class FirstFieldMapper<I, O> implements Function {
    @Override
    public Object apply(Object obj) {
        return ((ListingResult) obj).loadMoreState;
    }
}

/*
 * Returns a ListingResult's loadMoreState; any other input type fails the cast.
 */
package solicit.viewmodel;

import androidx.arch.core.util.Function;

import app.chat.net.ListingResult;

@SuppressWarnings("Convert2Lambda")
public final class ResultSecondaryMapper<I, O> implements Function {
    @Override
    public Object apply(Object it) {
        return ((ListingResult) it).loadMoreState;
    }
}

/*
 * Same mapping as ItemBGetter: returns the ListingResult's loadMoreState and fails on other input
 * types.
 */
package app.feed.action2;

import app.chat.net.ListingResult;

import androidx.arch.core.util.Function;

public final class ItemBGetterB<I, O> implements Function {
    @Override
    public Object apply(Object listing) {
        return ((ListingResult) listing).loadMoreState;
    }
}

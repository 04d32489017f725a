/*
 * Returns the totalCount of the given ListingResult; a null input throws NullPointerException on
 * field access.
 */
package app.feed.action2;

import app.chat.net.ListingResult;

import androidx.arch.core.util.Function;

public final class ItemFGetterB<I, O> implements Function {
    @Override
    public Object apply(Object listing) {
        return ((ListingResult) listing).totalCount;
    }
}

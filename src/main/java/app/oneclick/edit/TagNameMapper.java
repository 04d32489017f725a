/*
 * Returns the pagedList of a ListingResult; the input must be a ListingResult or the cast throws.
 */
package app.oneclick.edit;

import androidx.arch.core.util.Function;

import app.chat.net.ListingResult;

public final class TagNameMapper<I, O> implements Function {
    @Override
    public Object apply(Object obj) {
        return ((ListingResult) obj).pagedList;
    }
}

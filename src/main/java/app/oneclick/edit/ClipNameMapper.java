package app.oneclick.edit;

import androidx.arch.core.util.Function;

import app.chat.net.ListingResult;

/**
 * Type parameters are unused. The input must be a ListingResult, or the cast throws.
 */
public final class ClipNameMapper<I, O> implements Function {

    @Override
    public Object apply(Object at2) {
        // Returns the listing's data, its paged list, as is, null included.
        return ((ListingResult) at2).pagedList;
    }

}

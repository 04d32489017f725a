/*
 * Extracts the pagedList from a ListingResult; any other input fails the cast.
 */
package app.oneclick.edit;

import androidx.arch.core.util.Function;

import app.chat.net.ListingResult;

public final class TagLabelMapper<I, O> implements Function {
    @Override
    public Object apply(Object obj) {
        return ((ListingResult) obj).pagedList;
    }
}

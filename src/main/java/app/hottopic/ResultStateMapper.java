/*
 * Extracts the refreshState of a ListingResult; any other input fails the cast.
 */
package app.hottopic;

import androidx.arch.core.util.Function;

import app.chat.net.ListingResult;

public final class ResultStateMapper<I, O> implements Function {
    @Override
    public Object apply(Object it) {
        return ((ListingResult) it).refreshState;
    }
}

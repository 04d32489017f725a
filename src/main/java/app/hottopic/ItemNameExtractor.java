/*
 * Maps a ListingResult to its loadMoreState field. Any other input type throws ClassCastException
 * on the cast.
 */
package app.hottopic;

import app.chat.net.ListingResult;

import androidx.arch.core.util.Function;

    public final class ItemNameExtractor<I, O> implements Function {
        @Override
        public Object apply(Object obj) {
            return ((ListingResult) obj).loadMoreState;
        }
    }

/*
 * Maps a ListingResult to its pagedList field. An input of any other type throws
 * ClassCastException.
 */
package app.hottopic;

import app.chat.net.ListingResult;

import androidx.arch.core.util.Function;

    public final class ItemKeyExtractor<I, O> implements Function {
        @Override
        public Object apply(Object obj) {
            return ((ListingResult) obj).pagedList;
        }
    }

/*
 * Maps a ListingResult to its refreshState field. Any other input type throws ClassCastException
 * on the cast.
 */
package app.hottopic;

import app.chat.net.ListingResult;

import androidx.arch.core.util.Function;

    public final class ItemCountExtractor<I, O> implements Function {
        @Override
        public Object apply(Object obj) {
            return ((ListingResult) obj).refreshState;
        }
    }

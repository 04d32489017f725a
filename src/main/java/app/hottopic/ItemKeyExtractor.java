package app.hottopic;

import app.chat.net.ListingResult;

import o.c.a.c.a;

    /**
     * Returns a ListingResult's paged list, the same value as ItemIdExtractor. Other input fails
     * the cast.
     */
    public final class ItemKeyExtractor<I, O> implements a {
        @Override
        public Object a(Object obj) {
            return ((ListingResult) obj).pagedList;
        }
    }

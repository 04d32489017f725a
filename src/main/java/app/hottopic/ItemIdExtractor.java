package app.hottopic;

import app.chat.net.ListingResult;

import o.c.a.c.a;

    /**
     * Returns a ListingResult's paged list. Any other input fails the cast.
     */
    public final class ItemIdExtractor<I, O> implements a {
        @Override
        public Object a(Object obj) {
            return ((ListingResult) obj).pagedList;
        }
    }

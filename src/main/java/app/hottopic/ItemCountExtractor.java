package app.hottopic;

import app.chat.net.ListingResult;

import o.c.a.c.a;

    /**
     * Returns a ListingResult's refresh state. Any other input fails the cast.
     */
    public final class ItemCountExtractor<I, O> implements a {
        @Override
        public Object a(Object obj) {
            return ((ListingResult) obj).refreshState;
        }
    }

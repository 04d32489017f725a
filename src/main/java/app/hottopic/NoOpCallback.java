package app.hottopic;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Lambda;

    /**
     * Shared stateless callback that ignores its argument and does nothing.
     */
    public final class NoOpCallback extends Lambda implements Function1 {
        public static final NoOpCallback INSTANCE = new NoOpCallback();

        public NoOpCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            return Unit.a;
        }
    }

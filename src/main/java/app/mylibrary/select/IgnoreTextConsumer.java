package app.mylibrary.select;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Lambda;

public final class IgnoreTextConsumer extends Lambda implements Function1<CharSequence, Unit> {
    /**
     * One shared instance that discards the text it gets, for callers that need a consumer.
     */
    public static final IgnoreTextConsumer instance = new IgnoreTextConsumer();

    public IgnoreTextConsumer() {
        super(1);
    }

    @Override
    public Unit invoke(CharSequence it) {
        return Unit.a;
    }
}

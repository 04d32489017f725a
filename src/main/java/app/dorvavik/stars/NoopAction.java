/*
 * Zero-argument callback that does nothing and returns Unit. RelatedVideoFragment passes the
 * shared INSTANCE as one of RelationSelectAdapter's callbacks.
 */
package app.dorvavik.stars;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoopAction extends Lambda implements Function0 {
    public static final NoopAction INSTANCE = new NoopAction();

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    public NoopAction() {
        super(0);
    }
}

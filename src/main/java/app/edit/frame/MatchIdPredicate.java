/*
 * Predicate that is true when an ItemFrameView.Effect's type equals the given id.
 */
package app.edit.frame;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MatchIdPredicate extends Lambda implements Function1 {
    public final int expectedId;

    @Override
    public Object invoke(Object effect) {
        // Any argument that is not an Effect throws ClassCastException.
        return ((ItemFrameView.Effect) effect).type == expectedId;
    }

    public MatchIdPredicate(int expectedId) {
        super(1);
        this.expectedId = expectedId;
    }
}

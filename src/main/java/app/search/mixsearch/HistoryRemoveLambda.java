/*
 * Relays a request from a card to remove a history entry. The boxed number argument is read as a
 * long id and passed to the listener's onHistoryItemRemoved, or ignored when no listener is set.
 */
package app.search.mixsearch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HistoryRemoveLambda extends Lambda implements Function1 {
    public final MixSearchCard this$0;

    public HistoryRemoveLambda(MixSearchCard $receiver) {
        super(1);
        this.this$0 = $receiver;
    }

    @Override
    public Object invoke(Object p1) {
        long id = ((Number) p1).longValue();
        MixSearchCallback callback = this.this$0.listener;
        if (callback != null) {
            callback.onHistoryItemRemoved(id);
        }
        return Unit.INSTANCE;
    }
}

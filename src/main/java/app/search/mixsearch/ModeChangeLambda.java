package app.search.mixsearch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Switches the screen according to the card data's type when the card reports a change.
 */
public final class ModeChangeLambda extends Lambda implements Function1 {
    public final MixSearchCard this$0;

    public ModeChangeLambda(MixSearchCard $receiver) {
        super(1);
        this.this$0 = $receiver;
    }

    @Override
    public Object invoke(Object p1) {
        MixSearchCard.MixSearchCardData it = (MixSearchCard.MixSearchCardData) p1;
        Intrinsics.checkNotNullParameter(it, "it");
        // Only type 1 shows results; every other value, including unknown ones, falls back to
        // showing history.
        if (it.type == 1) {
            MixSearchCallback callback = this.this$0.listener;
            if (callback != null) {
                callback.onShowResults();
            }
        } else {
            MixSearchCallback callback2 = this.this$0.listener;
            if (callback2 != null) {
                callback2.onShowHistory();
            }
        }
        return Unit.INSTANCE;
    }
}

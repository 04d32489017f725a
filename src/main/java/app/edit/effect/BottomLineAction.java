/*
 * A Kotlin two-argument callback that getChildView gives to each whole-track view through
 * setShowBottomLineView. It unboxes the line view and the flag, then passes them to the adapter
 * listener's onBottomLineToggled.
 */
package app.edit.effect;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class BottomLineAction extends Lambda implements Function2 {
    public final EffectElementAdapter adapter;

    @Override
    public Object invoke(Object lineView, Object show) {
        this.invoke((View)lineView, ((Boolean) show).booleanValue());
        return Unit.INSTANCE;
    }

    public final void invoke(View lineView, boolean show) {
        // The listener is read on each call, so a listener set after binding still receives the
        // event.
        EffectElementAdapter.EffectAdapterListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onBottomLineToggled(lineView, show);
        }

    }

    public BottomLineAction(final EffectElementAdapter adapter) {
        super(2);
        this.adapter = adapter;
    }
}

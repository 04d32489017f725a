/*
 * Row click handler for SolicitAdapter: hands the activity data captured at bind time to the
 * adapter's ItemListener.onItemClick.
 */
package solicit.list;

import android.view.View;

import solicit.model.SolicitActivityData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DetailClickListener extends Lambda implements Function1 {
    public final SolicitAdapter adapter;
    public final SolicitActivityData item;
    
    public DetailClickListener(SolicitAdapter adapter, SolicitActivityData item) {
        super(1);
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public Object invoke(Object it) {
        Intrinsics.checkNotNullParameter((View) it, "it");
        // The listener is read from the adapter per click, so it can be set after binding; while
        // it is null, clicks are ignored.
        SolicitAdapter.ItemListener listener = adapter.listener;
        if (listener != null) {
            listener.onItemClick(item);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Makes the tapped report reason the only selected item. It clears selected on every item in the
 * adapter, sets it on this one, redraws the list, then passes the item to the adapter's listener.
 * Selection is stored in the ReportListData objects, so it follows the data rather than the row
 * positions.
 */
package app.user.report;

import android.view.View;

import java.util.Iterator;

import app.feedback.ReportListData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReportItemClickListener extends Lambda implements Function1 {
    public final ReportListAdapter adapter;
    public final ReportListData item;

    public ReportItemClickListener(ReportListAdapter adapter, ReportListData item) {
        super(1);
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        Iterator<ReportListData> iterator = adapter.items.iterator();
        // Clearing every item first keeps at most one selected, even if several were marked
        // before.
        while (iterator.hasNext()) {
            iterator.next().selected = false;
        }
        item.selected = true;
        // Rebinds all rows so the previously checked row switches to the unchecked icon.
        adapter.notifyDataSetChanged();
        // The listener is optional; with none set, the selection still changes.
        Function1 listener = adapter.onItemClickListener;
        if (listener != null) {
            listener.invoke(item);
        }
        return Unit.INSTANCE;
    }
}

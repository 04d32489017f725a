/*
 * Click callback kept by one category row for its whole lifetime: on each click it reads the
 * holder's current adapter position and passes it to the adapter's listener, and it does nothing
 * while no listener is set.
 */
package app.mediapicker.select.adapter;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LabelCategoryClickHandler
        extends Lambda
        implements Function1 {
    public final LabelCategoryAdapter adapter;
    public final LabelCategoryAdapter.LabelCategoryViewHolder viewHolder;

    public LabelCategoryClickHandler(LabelCategoryAdapter labelCategoryAdapter, LabelCategoryAdapter.LabelCategoryViewHolder labelCategoryViewHolder) {
        super(1);
        this.adapter = labelCategoryAdapter;
        this.viewHolder = labelCategoryViewHolder;
    }

    @Override
    public Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        LabelCategoryAdapter.OnLabelClickListener onLabelClickListener = this.adapter.listener;
        if (onLabelClickListener != null) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is not
            // bound to a valid position, and that value is passed on unchanged.
            onLabelClickListener.onLabelClick(this.viewHolder.getAdapterPosition());
        }

        return Unit.INSTANCE;
    }
}

/*
 * Handles a click on one local item in the canvas background list. It clears the first entry's
 * item, hides this holder's divider and image views, and redraws the whole list. If the clicked
 * position is the adapter's selected one, it first drops the selection and calls the listener's
 * onAddLocalClick.
 */
package app.edit.panel;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CanvasItemClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final CanvasBackgroundAdapter panel;

    public final CanvasBackgroundAdapter.LocalItemHolder holder;

    public final int position;

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // The first entry is cleared whichever position was clicked; the position only decides
        // whether the selection step below runs.
        this.panel.getItems().get(0).item = null;
        View selectedMask = this.holder.getBinding().divider;
        Intrinsics.checkNotNullExpressionValue(selectedMask, "binding.canvasSelectedMask");
        selectedMask.setVisibility(View.GONE);
        View closeIcon = this.holder.getBinding().imageView;
        Intrinsics.checkNotNullExpressionValue(closeIcon, "binding.canvasCloseloadIv");
        closeIcon.setVisibility(View.GONE);
        // The selection is set to -1 before the listener is called, so the listener already sees
        // the cleared value.
        if (this.position == this.panel.getSelectedPosition()) {
            this.panel.setSelectedPosition(-1);
            CanvasBackgroundAdapter.SelectionListener selectionListener = this.panel.getListener();
            if (selectionListener != null) {
                selectionListener.onAddLocalClick();
            }
        }
        this.panel.notifyDataSetChanged();
        return Unit.INSTANCE;
    }

    public CanvasItemClickListener(CanvasBackgroundAdapter canvasBackgroundAdapter, CanvasBackgroundAdapter.LocalItemHolder localItemHolder, int i) {
        super(1);
        this.panel = canvasBackgroundAdapter;
        this.holder = localItemHolder;
        this.position = i;
    }
}

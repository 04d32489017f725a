package ui.slider;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemTouchHelper callback for reordering a list of frames by dragging. Moves and swipes go to the
 * adapter; a holder that implements ViewHolderCallback hears when its drag starts and ends.
 */
public class FrameDragHelper extends ItemTouchHelper.Callback {

    /** The adapter side: the list order changes here. */
    public interface AdapterCallback {
        void onItemMove(int from, int to);

        void onItemRemove(int position);
    }

    /** The holder side: told the adapter position where a drag starts and where it ends. */
    public interface ViewHolderCallback {
        void onFrameDragStart(int position);

        void onFrameDragFinish(int position);
    }

    public final AdapterCallback adapter;
    public final int dragFlags;
    public final int swipeFlags;
    public final boolean longPressDragEnabled;
    private RecyclerView.ViewHolder draggedHolder;

    public FrameDragHelper(AdapterCallback adapter, int dragFlags, int swipeFlags, boolean longPressDragEnabled) {
        this.adapter = adapter;
        this.dragFlags = dragFlags;
        this.swipeFlags = swipeFlags;
        this.longPressDragEnabled = longPressDragEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        adapter.onItemMove(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemRemove(viewHolder.getBindingAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder instanceof ViewHolderCallback) {
            draggedHolder = viewHolder;
            ((ViewHolderCallback) viewHolder).onFrameDragStart(viewHolder.getBindingAdapterPosition());
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ViewHolderCallback && viewHolder == draggedHolder) {
            draggedHolder = null;
            ((ViewHolderCallback) viewHolder).onFrameDragFinish(viewHolder.getBindingAdapterPosition());
        }
    }
}

/*
 * A base list adapter for transitions that tracks one selected item by id, along with its
 * position. Because selection is kept by id, the registered observer looks the id up again in the
 * new list after any insert, remove, move or full change. selectById records the id and finds its
 * index. It then notifies both the previous and the new position so their holders rebind.
 */
package app.edit.panel;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.muses.resource.transition.entity.MusesTransition;

import java.util.Iterator;
import java.util.List;

import androidx.recyclerview.widget.ListAdapter;

import app.muses.resource.MusesResources;

/**
 * @param <VH> the type of view holder
 */
public abstract class TransitionAdapter<VH extends RecyclerView.ViewHolder> extends ListAdapter<MusesTransition, VH> {
    /**
     * Index of the selected item in the current list, starting at 0.
     */
    public int currentPosition;

    /**
     * Null until selectById first runs. While it is null, the observer leaves the selection alone.
     */
    public Long selectedId;

    public TransitionAdapter() {
        super(MusesResources.TRANSITION_DIFF_CALLBACK);

        // There is no range-changed override, so the notifications that selectById sends do not
        // call back into it.
        RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (selectedId != null) {
                    selectById(selectedId.longValue());
                }
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                if (selectedId != null) {
                    selectById(selectedId.longValue());
                }
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (selectedId != null) {
                    selectById(selectedId.longValue());
                }
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                if (selectedId != null) {
                    selectById(selectedId.longValue());
                }
            }
        };
        registerAdapterDataObserver(adapterDataObserver);
    }

    public final void selectById(long id) {
        selectedId = id;

        List<MusesTransition> transitions = getCurrentList();

        // The id is stored before this early return. An empty list therefore keeps it, and the
        // observer applies it once items are inserted.
        if (transitions == null || transitions.isEmpty()) {
            return;
        }

        int index = -1;

        Iterator<MusesTransition> iterator = transitions.iterator();

        int position = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }

            MusesTransition item = iterator.next();

            if (item.getId() == id) {
                index = position;
                break;
            }

            ++position;
        }

        // 找不到对应id时选中第一个
        if (index < 0) {
            // Example: with ids 10, 20 and 30, selecting 20 gives index 1, while selecting 99
            // falls back to index 0.
            index = 0;
        }

        int lastIndex = currentPosition;
        currentPosition = index;
        // The old index is notified before the new one.
        notifyItemChanged(lastIndex);
        // Both notifications fire even when the old and new index are the same.
        notifyItemRangeChanged(index, 1, null);
    }
}

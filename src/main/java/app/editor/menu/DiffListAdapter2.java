package app.editor.menu;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import androidx.paging.PagedList;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;

/**
 * Shows leadingItems first, then the differ's list. Every change the differ reports is shifted by
 * leadingItems.size().
 */
public abstract class DiffListAdapter2<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public final androidx.paging.AsyncPagedListDiffer<T> differ;

    public final androidx.paging.AsyncPagedListDiffer.PagedListListener<T> listChangedCallback = new DestinationChangeListener(this);

    public DiffListAdapter2(DiffUtil.ItemCallback<T> diffCallback) {
        differ = new androidx.paging.AsyncPagedListDiffer<>(updateCallback, new AsyncDifferConfig.Builder<T>(diffCallback).a());
        differ.d.add(listChangedCallback);

        differ.a(loadStateListener);
    }

    /**
     * Positions below leadingItems.size() come from leadingItems; the rest index into the differ's
     * list after that offset.
     */
    public final T getItem(int position) {
        if (position < leadingItems.size())
            return leadingItems.get(position);
        else
            return differ.a(position - leadingItems.size());
    }

    public final PagedList<T> getCurrentList() {
        return differ.a();
    }

    @Override
    public int getItemCount() {
        return leadingItems.size() + differ.b();
    }

    public final PagedList.h loadStateListener = (type, state, error) -> onLoadStateChanged(this, type, state, error);

    // Load state changes are not handled.
    private void onLoadStateChanged(
            DiffListAdapter2<T, VH> diffListAdapter,
            PagedList.j_2 type,
            PagedList.g state,
            Throwable error
    ) {

    }

    /**
     * Its size is read on every lookup and every differ callback, so it is the offset applied to
     * all differ positions.
     */
    public final ArrayList<T> leadingItems = new ArrayList<>();

    // Shifts the differ's positions past the leading items.
    public final androidx.recyclerview.widget.ListUpdateCallback updateCallback = new androidx.recyclerview.widget.ListUpdateCallback() {
        @Override
        public void a(int position, int count) {
            int position2 = DiffListAdapter2.this.leadingItems.size() + position;
            DiffListAdapter2.this.a_4.a(position2, count);
        }

        @Override
        public void b(int position, int count) {
            int position2 = DiffListAdapter2.this.leadingItems.size() + position;
            DiffListAdapter2.this.d(position2, count);
        }

        @Override
        public void c(int position, int count) {
            int position2 = DiffListAdapter2.this.leadingItems.size() + position;
            DiffListAdapter2.this.e(position2, count);
        }

        @Override
        public void a(int position, int count, Object payload) {
            int position2 = DiffListAdapter2.this.leadingItems.size() + position;
            DiffListAdapter2.this.a_4.a(position2, count, payload);
        }
    };
}

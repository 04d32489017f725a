package app.editor.menu;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import o.t.j;
import o.u.e.c;
import o.u.e.r_2;

/**
 * Shows leadingItems first, then the differ's list. Every change the differ reports is shifted by
 * leadingItems.size().
 */
public abstract class DiffListAdapter2<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public final o.t.a<T> differ;

    public final o.t.a.e<T> listChangedCallback = new DestinationChangeListener(this);

    public DiffListAdapter2(r_2.e<T> diffCallback) {
        differ = new o.t.a<>(updateCallback, new c.a<T>(diffCallback).a());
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

    public final j<T> getCurrentList() {
        return differ.a();
    }

    @Override
    public int getItemCount() {
        return leadingItems.size() + differ.b();
    }

    public final j.h loadStateListener = (type, state, error) -> onLoadStateChanged(this, type, state, error);

    // Load state changes are not handled.
    private void onLoadStateChanged(
            DiffListAdapter2<T, VH> diffListAdapter,
            j.j_2 type,
            j.g state,
            Throwable error
    ) {

    }

    /**
     * Its size is read on every lookup and every differ callback, so it is the offset applied to
     * all differ positions.
     */
    public final ArrayList<T> leadingItems = new ArrayList<>();

    // Shifts the differ's positions past the leading items.
    public final o.u.e.d0_2 updateCallback = new o.u.e.d0_2() {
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

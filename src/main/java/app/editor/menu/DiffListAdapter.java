package app.editor.menu;

import androidx.recyclerview.widget.RecyclerView;

import o.t.k_2;
import o.u.e.r_2;

import kotlin.jvm.internal.Intrinsics;

public abstract class DiffListAdapter<T, VH extends RecyclerView.ViewHolder> extends
        k_2<T, VH> {
    /**
     * The attach and detach overrides do nothing else with the holder. The diff callback goes to
     * the superclass.
     */
    @Override
    public void onViewAttachedToWindow(VH holder) {
        Intrinsics.c(holder, "holder");
    }

    @Override
    public void onViewDetachedFromWindow(VH holder) {
        Intrinsics.c(holder, "holder");
    }

    public DiffListAdapter(r_2.e<T> diffCallback) {
        super(diffCallback);
        Intrinsics.c(diffCallback, "diffCallback");
    }
}

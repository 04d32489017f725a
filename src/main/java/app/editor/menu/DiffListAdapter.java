/*
 * Base for paged RecyclerView adapters that gives a DiffUtil item callback to PagedListAdapter so
 * list updates are diffed per item; the attach and detach hooks only check that the holder is
 * non-null.
 */
package app.editor.menu;

import androidx.recyclerview.widget.RecyclerView;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public abstract class DiffListAdapter<T, VH extends RecyclerView.ViewHolder> extends
        PagedListAdapter<T, VH> {
    @Override
    public void onViewAttachedToWindow(VH holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
    }

    @Override
    public void onViewDetachedFromWindow(VH holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
    }

    public DiffListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
        Intrinsics.checkNotNullParameter(diffCallback, "diffCallback");
    }
}

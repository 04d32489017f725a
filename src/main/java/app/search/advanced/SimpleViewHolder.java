/*
 * Plain RecyclerView holder around a given view, with no fields or binding logic of its own; the
 * view must be non-null.
 */
package app.search.advanced;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "view");
    }
}

/*
 * Holds an ImageTitleBinding for a RecyclerView row: the binding's root view becomes the item
 * view, and the binding stays available in a public final field.
 */
package app.clip.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ImageTitleBinding;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ObraVexBindingViewHolder extends RecyclerView.ViewHolder {
    public final ImageTitleBinding binding;


    public ObraVexBindingViewHolder(@NotNull ImageTitleBinding bindView) {
        super(bindView.rootView);
        Intrinsics.checkParameterIsNotNull(bindView, "bindView");
        this.binding = bindView;

    }
}

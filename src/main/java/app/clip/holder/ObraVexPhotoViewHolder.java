/*
 * Holds a SimpleCardBinding2 for a RecyclerView row: its root view becomes the item view, and the
 * binding is kept in a public final field.
 */
package app.clip.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SimpleCardBinding2;

import kotlin.jvm.internal.Intrinsics;

public final class ObraVexPhotoViewHolder extends RecyclerView.ViewHolder {
    public final SimpleCardBinding2 binding;

    public ObraVexPhotoViewHolder(SimpleCardBinding2 viewBinding) {
        super(viewBinding.rootView);
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        this.binding = viewBinding;
    }
}

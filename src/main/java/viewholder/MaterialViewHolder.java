/*
 * Plain holder for a material row that keeps its ItemMaterialBinding public so an adapter can
 * reach the row's views; the binding's root becomes the item view.
 */
package viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemMaterialBinding;

import kotlin.jvm.internal.Intrinsics;

public final class MaterialViewHolder extends RecyclerView.ViewHolder {

    public final ItemMaterialBinding binding;

    public MaterialViewHolder(ItemMaterialBinding mViewBinding) {
        super(mViewBinding.root);
        Intrinsics.checkNotNullParameter(mViewBinding, "mViewBinding");
        binding = mViewBinding;
    }
}

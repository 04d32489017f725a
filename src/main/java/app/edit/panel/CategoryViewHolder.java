/*
 * Holds an ImageTextBinding for a category row and passes its root view to the base holder.
 */
package app.edit.panel;

import app.editor.menu.ItemViewHolder;
import app.ui.binding.ImageTextBinding;

public final class CategoryViewHolder extends ItemViewHolder {
    public final ImageTextBinding binding;

    public CategoryViewHolder(ImageTextBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}

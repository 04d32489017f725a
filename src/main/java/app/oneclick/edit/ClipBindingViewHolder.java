/*
 * Wraps a ClipPageBinding as a list item holder, passing its root view to ItemViewHolder and
 * keeping the binding.
 */
package app.oneclick.edit;

import app.editor.menu.ItemViewHolder;

import app.ui.binding.ClipPageBinding;

public final class ClipBindingViewHolder extends ItemViewHolder {

    public final ClipPageBinding binding;

    public ClipBindingViewHolder(ClipPageBinding clipPageBinding) {
        super(clipPageBinding.root);
        this.binding = clipPageBinding;
    }
}

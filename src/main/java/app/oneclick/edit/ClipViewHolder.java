/*
 * Recycler view holder built on a ThreeTextBinding. It passes the binding's root view to
 * ItemViewHolder and keeps the binding so callers can reach its views.
 */
package app.oneclick.edit;

import app.editor.menu.ItemViewHolder;

import app.ui.binding.ThreeTextBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ClipViewHolder extends ItemViewHolder {
    public final ThreeTextBinding binding;

    public ClipViewHolder(ThreeTextBinding threeTextBinding) {
        super(threeTextBinding.root);
        Intrinsics.checkNotNullParameter(threeTextBinding, "binding");
        Intrinsics.checkNotNullExpressionValue(threeTextBinding.root, "binding.root");
        this.binding = threeTextBinding;
    }
}

package app.search.advanced;

import app.ui.binding.SquareItemBinding;

import z.v.c.Intrinsics;

/**
 * Holder for a series description cell. Its item view is the binding's root.
 */
public final class SeriesViewHolder
extends SimpleViewHolder {
    public final SquareItemBinding binding;

    public SeriesViewHolder(SquareItemBinding squareItemBinding) {
        super(squareItemBinding.root);
        Intrinsics.c(squareItemBinding, "binding");
        Intrinsics.b(squareItemBinding.root, "binding.root");
        this.binding = squareItemBinding;
    }
}

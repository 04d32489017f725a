/*
 * View holder for description rows; it keeps the SquareItemBinding whose label the adapter fills
 * with the series description text.
 */
package app.search.advanced;

import app.ui.binding.SquareItemBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SeriesViewHolder
extends SimpleViewHolder {
    public final SquareItemBinding binding;

    public SeriesViewHolder(SquareItemBinding squareItemBinding) {
        super(squareItemBinding.rootView);
        Intrinsics.checkNotNullParameter(squareItemBinding, "binding");
        Intrinsics.checkNotNullExpressionValue(squareItemBinding.rootView, "binding.root");
        this.binding = squareItemBinding;
    }
}

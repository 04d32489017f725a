/*
 * Holds the clip tile binding and a per-holder template flag, and sets a Futura font on the check
 * mark when the holder is created.
 */
package app.search.advanced;

import android.graphics.Typeface;

import app.ui.binding.SquareCheckBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ClipViewHolder
extends SimpleViewHolder {
    public final SquareCheckBinding binding;
    /**
     * Chooses at bind time between the template-add view and the numbered check mark.
     */
    public boolean showTemplateAdd;
    public final Typeface typeface;

    public ClipViewHolder(SquareCheckBinding squareCheckBinding) {
        super(squareCheckBinding.rootLayout);
        Intrinsics.checkNotNullParameter(squareCheckBinding, "binding");
        Intrinsics.checkNotNullExpressionValue(squareCheckBinding.rootLayout, "binding.root");
        this.binding = squareCheckBinding;
        // The font is loaded from assets for each new holder.
        this.typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Futura-Medium-6.ttf");
        this.binding.okText.setTypeface(this.typeface);
    }
}

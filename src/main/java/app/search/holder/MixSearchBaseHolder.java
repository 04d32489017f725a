/*
 * Base view holder for mixed-search cards: the constructor null-checks the item view, and bindData
 * only null-checks its argument, so subclasses must supply any actual binding.
 */
package app.search.holder;

import android.view.View;

import app.editor.menu.ItemViewHolder;
import app.search.mixsearch.MixSearchCard;

import kotlin.jvm.internal.Intrinsics;

public abstract class MixSearchBaseHolder extends ItemViewHolder {
    public MixSearchBaseHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }

    public void bindData(MixSearchCard.MixSearchCardData data) {
        Intrinsics.checkNotNullParameter(data, "data");
    }
}

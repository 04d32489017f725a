/*
 * Concrete mixed-search holder that adds only a null-checked constructor and inherits the base's
 * empty bindData.
 */
package app.search.holder;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class MixSearchItemHolder extends MixSearchBaseHolder {
    public MixSearchItemHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }
}

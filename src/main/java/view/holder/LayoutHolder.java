/*
 * Holder for a LinearLayout that also owns a nested image holder and text holder, one pair per
 * instance.
 */
package view.holder;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class LayoutHolder<V extends LinearLayout> extends LinearHolder<V> {
    public final ImageViewHolder imageHolder = new ImageViewHolder();

    public final TextHolder<TextView> textHolder = new TextHolder();

    public LayoutHolder() {
        // Marks the nested text holder as fixed; a standalone TextHolder keeps false.
        this.textHolder.fixed = true;
    }
}

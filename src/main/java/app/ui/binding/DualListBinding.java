/*
 * Bundles a LinearLayout root with a title, two lists, a footer and a divider, all passed in
 * ready-made; nothing here looks views up or checks them for null, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DualListBinding implements androidx.viewbinding.ViewBinding {
    public final RecyclerView firstList;
    public final TextView footer;
    public final RecyclerView secondList;
    public final TextView title;

    public final View divider;

    public final LinearLayout root;

    public DualListBinding(LinearLayout root, TextView title, RecyclerView firstList, RecyclerView secondList, TextView footer, View divider) {
        this.root = root;
        this.title = title;
        this.firstList = firstList;
        this.secondList = secondList;
        this.footer = footer;
        this.divider = divider;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}

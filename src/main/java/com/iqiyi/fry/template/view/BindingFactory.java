/*
 * Lazily builds the template item binding: when invoked, it inflates the item layout, attaches it
 * to the owning item view, and looks up the icon and text views, throwing NullPointerException
 * that names the first required view found missing.
 */
package com.iqiyi.fry.template.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.ConstraintImageTextBinding2;

import com.iqiyi.jiandan.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Inflates the item layout into the owner view and binds its icon and text views.
 */
public final class BindingFactory extends Lambda<ConstraintImageTextBinding2> implements Function0<ConstraintImageTextBinding2> {
    /**
     * Parent view whose context inflates the layout and which receives the inflated root.
     */
    public final IntellectTemplateItemView owner;

    public BindingFactory(IntellectTemplateItemView intellectTemplateItemView) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.owner = intellectTemplateItemView;
    }

    @Override
    public ConstraintImageTextBinding2 invoke() {
        LayoutInflater from = LayoutInflater.from(this.owner.getContext());
        ViewGroup group = this.owner;
        // Passing the parent with attachToRoot false lets the layout params come from the parent,
        // while the explicit addView below attaches the view exactly once.
        View inflate = from.inflate(R.layout.intellect_template_item_layout, group, false);
        group.addView(inflate);
        // The icon is checked before the text, so when both are absent the error names itemIcon.
        ImageView iconImage = (ImageView) inflate.findViewById(R.id.item_icon);
        if (iconImage != null) {
            TextView labelText = (TextView) inflate.findViewById(R.id.item_text);
            if (labelText != null) {
                return new ConstraintImageTextBinding2((ConstraintLayout) inflate, iconImage, labelText);
            }
            throw new NullPointerException("Missing required view with ID: ".concat("itemText"));
        }
        throw new NullPointerException("Missing required view with ID: ".concat("itemIcon"));
    }
}

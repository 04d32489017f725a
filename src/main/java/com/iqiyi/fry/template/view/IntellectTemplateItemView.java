/*
 * Shows an icon and a label read from XML attributes in a ConstraintLayout. The shorter
 * constructors delegate to the three-argument one. It creates the lazy binding, reads the drawable
 * at index 0 and the string at index 1, and then forces the binding, so the item layout is
 * inflated and attached during construction.
 */
package com.iqiyi.fry.template.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.config3.StyleableRes;
import app.ui.binding.ConstraintImageTextBinding2;


import kotlin.Lazy;
import kotlin.LazyKt;

public final class IntellectTemplateItemView extends ConstraintLayout {
    public final Lazy bindingLazy;
    public Drawable icon;
    public String text;

    public IntellectTemplateItemView(Context context) {
        this(context, null);
    }

    public IntellectTemplateItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntellectTemplateItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This must be assigned before getBinding runs below, or getBinding would dereference a
        // null field.
        this.bindingLazy = LazyKt.lazy(new BindingFactory(this));
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.IntellectTemplateItemView, defStyle, 0);
        this.icon = typedArray.getDrawable(0);
        this.text = typedArray.getString(1);
        // Recycled only after both values are read.
        typedArray.recycle();

        getBinding().iconImage.setImageDrawable(this.icon);
        getBinding().labelText.setText(text);
    }

    private final ConstraintImageTextBinding2 getBinding() {
        return (ConstraintImageTextBinding2) bindingLazy.getValue();
    }
}

/*
 * Displays an icon and a text label, both read from styled attributes, through a binding that
 * BindingInitializer inflates into this layout. The binding sits behind a Kotlin lazy holder, and
 * the constructor's first getBinding call triggers the inflation.
 */
package com.iqiyi.fry.template.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.config3.StyleableRes;
import app.ui.binding.ImageTextBinding2;


import kotlin.Lazy;
import kotlin.LazyKt;

public final class ShareItemView extends ConstraintLayout {

   public final Lazy bindingDelegate;
   public Drawable icon;
   public String text;

   private final ImageTextBinding2 getBinding() {
      return (ImageTextBinding2) bindingDelegate.getValue();
   }

   public ShareItemView(Context context) {
      this(context, null);
   }

   public ShareItemView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public ShareItemView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // The lazy delegate must be assigned before getBinding is called below, because getBinding
      // reads it.
      this.bindingDelegate = LazyKt.lazy(new BindingInitializer(this));
      TypedArray array = context.obtainStyledAttributes(attrs, StyleableRes.ShareItemView, defStyleAttr, 0);
      this.icon = array.getDrawable(0);
      this.text = array.getString(1);
      array.recycle();
      this.getBinding().shortPreviewItemIcon.setImageDrawable(this.icon);
      this.getBinding().shortPreviewItemText.setText(this.text);
   }
}

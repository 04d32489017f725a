/*
 * Builds the view binding for a ShareItemView on demand. invoke inflates the share item layout
 * into that view, looks up its icon and text children, and wraps all three in an
 * ImageTextBinding2. ShareItemView hands an instance to a Kotlin lazy holder, so this runs once,
 * on the first binding access.
 */
package com.iqiyi.fry.template.view;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.jiandan.R;

import app.ui.binding.ImageTextBinding2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BindingInitializer extends Lambda implements Function0 {

   public final ShareItemView shareItemView;

   public BindingInitializer(ShareItemView view) {
      super(0);
      this.shareItemView = view;
   }

   @Override
   public Object invoke() {
      LayoutInflater inflater = LayoutInflater.from(this.shareItemView.getContext());
      ShareItemView parent = this.shareItemView;
      if (parent != null) {
         inflater.inflate(R.layout.share_item_layout, parent);
         String missingId;
         ImageView iconView;
         // A missing child view ends in a NullPointerException that names the absent ID; the icon
         // is checked before the text.
         if ((iconView = (ImageView)parent.findViewById(R.id.short_preview_item_icon)) != null) {
            TextView textView;
            if ((textView = (TextView)parent.findViewById(R.id.short_preview_item_text)) != null) {
               return new ImageTextBinding2(parent, iconView, textView);
            }

            missingId = "shortPreviewItemText";
         } else {
            missingId = "shortPreviewItemIcon";
         }

         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      } else {
         throw new NullPointerException("parent");
      }
   }
}

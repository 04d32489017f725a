/*
 * Builds a MusicCategoryView's binding on demand by looking up its cover image, name text and
 * square icon among children it has already inflated. MusicCategoryView holds it in a Lazy and
 * first reads it in initView, right after inflating its layout, so the lookups find those
 * children.
 */
package com.iqiyi.fry.edit.musicmaterial;

import android.view.View;
import android.widget.TextView;

import com.iqiyi.jiandan.R;

import app.ui.binding.SquareItemBinding2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BindingInitializer extends Lambda implements Function0 {
   public final MusicCategoryView this$0;

   public BindingInitializer(MusicCategoryView view) {
      super(0);
      this.this$0 = view;
   }

   @Override
   public Object invoke() {
      // Lookups run in a fixed order and the first missing ID throws a NullPointerException naming
      // that ID, so a layout missing several IDs reports only the earliest.
      SquareImageView coverImage = (SquareImageView)this.this$0.findViewById(R.id.categoryIcon);
      if (coverImage == null) {
         String missingId = "categoryIcon";
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      } else {
         TextView nameText = (TextView)this.this$0.findViewById(R.id.categoryName);
         if (nameText == null) {
            String missingId = "categoryName";
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
         } else {
            SquareView cdIcon = (SquareView)this.this$0.findViewById(R.id.cdIcon);
            if (cdIcon == null) {
               throw new NullPointerException("Missing required view with ID: ".concat("cdIcon"));
            } else {
               return new SquareItemBinding2((View)this.this$0, coverImage, nameText, cdIcon);
            }
         }
      }
   }
}

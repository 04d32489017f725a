/*
 * Builds a SelectTitle's binding on demand by finding the music, star, titleBack and work children
 * among the views that initView inflated. It throws a NullPointerException naming the first ID it
 * cannot find. SelectTitle first forces it inside initView, right after inflating, so the lookups
 * see the inflated layout.
 */
package com.iqiyi.fry.edit.musicmaterial;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.jiandan.R;

import app.ui.binding.RelativeTitleBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TitleBindingInitializer extends Lambda implements Function0 {
   public final SelectTitle this$0;

   public TitleBindingInitializer(SelectTitle title) {
      super(0);
      this.this$0 = title;
   }

   @Override
   public Object invoke() {
      // IDs are checked in the order music, star, titleBack, work; only the first missing one is
      // reported, and the binding is built only when all four are found.
      TextView music = (TextView)this.this$0.findViewById(R.id.music);
      if (music == null) {
         String missingId = "music";
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      } else {
         TextView star = (TextView)this.this$0.findViewById(R.id.star);
         if (star == null) {
            String missingId = "star";
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
         } else {
            ImageView titleBack = (ImageView)this.this$0.findViewById(R.id.titleBack);
            if (titleBack == null) {
               throw new NullPointerException("Missing required view with ID: ".concat("titleBack"));
            } else {
               TextView work = (TextView)this.this$0.findViewById(R.id.work);
               if (work == null) {
                  throw new NullPointerException("Missing required view with ID: ".concat("work"));
               } else {
                  return new RelativeTitleBinding(this.this$0, music, star, titleBack, work);
               }
            }
         }
      }
   }
}

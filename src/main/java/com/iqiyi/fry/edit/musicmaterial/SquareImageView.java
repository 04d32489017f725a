/*
 * An ImageView that always measures itself square, taking its side from the height the measure
 * pass gives it. BindingInitializer uses it for a category's cover image.
 */
package com.iqiyi.fry.edit.musicmaterial;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public final class SquareImageView extends AppCompatImageView {
   // Keeps the view square, sized by its measured height
   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // The width result is replaced: a pass that yields 300 wide by 120 high ends as 120 by 120.
      this.setMeasuredDimension(this.getMeasuredHeight(), this.getMeasuredHeight());
   }

   public SquareImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   public SquareImageView(Context context) {
      super(context);
   }
}

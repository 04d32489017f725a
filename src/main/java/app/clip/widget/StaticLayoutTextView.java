/*
 * A text view that paints its text through a StaticLayout built from its own paint, in place of
 * TextView's drawing. The setters copy colour, size and typeface onto that paint, so the layout
 * drawn in onDraw reflects them.
 */
package app.clip.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Intrinsics;

public final class StaticLayoutTextView extends AppCompatTextView {

   @Override
   @SuppressLint("DrawAllocation")
   public void onDraw(Canvas canvas) {
      // The layout uses the view width minus the horizontal padding. It is rebuilt on every
      // draw.
      int layoutWidth = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
      // TextView's own onDraw is never called, so only this layout is painted; it uses line
      // spacing 1.0 with no extra and includes font padding.
      StaticLayout layout = new StaticLayout(getText(), getPaint(), layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
      if (canvas != null) {
         // Shifts the origin so the text starts inside the left and top padding.
         canvas.translate((float)this.getPaddingLeft(), (float)this.getPaddingTop());
      }

      layout.draw(canvas);
   }

   @Override
   public void setTextColor(int color) {
      super.setTextColor(color);
      getPaint().setColor(color);
   }

   @Override
   public void setTextSize(float size) {
      super.setTextSize(size);
      // super takes sp while getTextSize returns pixels, so the paint gets the converted value:
      // 14sp at density 2 becomes 28px.
      getPaint().setTextSize(getTextSize());
   }

   @Override
   public void setTypeface(Typeface tf) {
      super.setTypeface(tf);
      getPaint().setTypeface(tf);
   }

   public StaticLayoutTextView(Context context) {
      super(context, null, 0);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(context, "context");
   }
}

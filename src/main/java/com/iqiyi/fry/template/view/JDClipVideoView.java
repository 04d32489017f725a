/*
 * Draws a clip-selection overlay for video: a bordered rectangle centred in the view, translucent
 * mask bars filling the width on both sides of it, and a vertical cursor line whose position
 * inside the rectangle follows progress out of max. Sizes and colors start from constructor
 * defaults and may be replaced by styled attributes. Each setter stores its value and calls
 * invalidate so onDraw repaints with it. While dragging is set, the cursor is hidden.
 */
package com.iqiyi.fry.template.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.config3.StyleableRes;

public final class JDClipVideoView extends View {

   /**
    * Anti-aliased paint shared by every drawing step; onDraw resets its color, stroke width and
    * style before each shape.
    */
   public Paint paint = new Paint(1);
   public int cursorColor = -16777216;
   public float cursorWidth;
   public int borderColor;
   public float borderWidth;
   public float rectWidth;
   public float rectHeight;
   public int maskColor;
   public int max;
   public int progress;
   public boolean dragging;

   /**
    * Each lookup passes the current field as its fallback, so an attribute absent from XML or
    * style keeps the constructor default; that is why the constructors assign defaults before
    * calling here.
    */
   public final void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      Resources.Theme theme;
      if (context != null) {
         theme = context.getTheme();
         if (theme != null) {
            TypedArray array = theme.obtainStyledAttributes(attrs, StyleableRes.JDClipVideoView, defStyleAttr, defStyleRes);
            if (array != null) {
               this.cursorColor = array.getColor(1, this.cursorColor);
               this.cursorWidth = array.getDimension(2, this.cursorWidth);
               this.borderColor = array.getColor(4, this.borderColor);
               this.borderWidth = array.getDimension(5, this.borderWidth);
               this.maskColor = array.getColor(0, this.maskColor);
               this.rectWidth = array.getDimension(6, this.rectWidth);
               this.rectHeight = array.getDimension(3, this.rectHeight);
               array.recycle();
            }
         }
      }

   }

   public final int getMax() {
      return this.max;
   }

   public final int getProgress() {
      return this.progress;
   }

   public final float getRectWidth() {
      return this.rectWidth;
   }

   @Override
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // The rectangle is centred: for a 1000 px wide view and a 480 px rect, left is (1000 - 480)
      // / 2 = 260, and top is derived the same way from the height.
      float offsetLeft = (float)this.getWidth() - this.rectWidth;
      final float left = offsetLeft / (float)2;
      final float top = ((float)this.getHeight() - this.rectHeight) / (float)2;
      final Paint paint = this.paint;
      paint.setColor(this.borderColor);
      paint.setStrokeWidth(this.borderWidth);
      paint.setStyle(Paint.Style.STROKE);
      canvas.drawRect(left, top, left + this.rectWidth, top + this.rectHeight, paint);
      paint.setColor(this.maskColor);
      paint.setStyle(Paint.Style.FILL_AND_STROKE);
      // The mask bars stop borderWidth short of the rectangle's left and right edges, leaving room
      // for the border stroke instead of drawing over it.
      canvas.drawRect(0.0F, top, left - this.borderWidth, top + this.rectHeight, paint);
      canvas.drawRect(left + this.rectWidth + this.borderWidth, top, (float)this.getWidth(), top + this.rectHeight, paint);
      if (!this.dragging) {
         offsetLeft = (float)this.getWidth();
         float curWidth = offsetLeft - this.rectWidth;
         // cursor position inside the framed rect, proportional to progress / max
         float offsetCurLeft = this.rectWidth * this.progress / this.max;
         paint.setColor(this.cursorColor);
         paint.setStrokeWidth(this.cursorWidth);
         // Adding half the spare width moves the cursor from rect coordinates to view coordinates;
         // with the numbers above and progress 50 of max 100, the line sits at 240 + 260 = 500.
         offsetCurLeft += curWidth / (float)2;
         canvas.drawLine(offsetCurLeft, 0.0F, offsetCurLeft, (float)this.getHeight(), paint);
      }

   }

   public final void setDrag(boolean dragging) {
      this.dragging = dragging;
      this.invalidate();
   }

   public final void setMax(int max) {
      this.max = max;
      this.invalidate();
   }

   public final void setProgress(int progress) {
      // Progress is clamped against max as it stands at this call, so set max before progress.
      this.progress = progress > this.max ? this.max : progress;
      this.invalidate();
   }

   public final void setRectWidth(float rectWidth) {
      this.rectWidth = rectWidth;
      this.invalidate();
   }

   public JDClipVideoView(Context context) {
      this(context, null);
   }

   public JDClipVideoView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public JDClipVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // The cursor width defaults to 2 dp and the rectangle to 160 by 40 dp, converted to pixels
      // with the system display metrics; the border width reuses the cursor width.
      this.cursorWidth = TypedValue.applyDimension(1, 2.0F, Resources.getSystem().getDisplayMetrics());
      this.borderColor = -16777216;
      this.borderWidth = this.cursorWidth;
      this.rectWidth = TypedValue.applyDimension(1, 160.0F, Resources.getSystem().getDisplayMetrics());
      this.rectHeight = TypedValue.applyDimension(1, 40.0F, Resources.getSystem().getDisplayMetrics());
      this.maskColor = Color.parseColor("#80000000");
      this.max = 100;
      this.readAttributes(context, attrs, defStyleAttr, 0);
   }

   public JDClipVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
      this.cursorWidth = TypedValue.applyDimension(1, 2.0F, Resources.getSystem().getDisplayMetrics());
      this.borderColor = -16777216;
      this.borderWidth = this.cursorWidth;
      this.rectWidth = TypedValue.applyDimension(1, 160.0F, Resources.getSystem().getDisplayMetrics());
      this.rectHeight = TypedValue.applyDimension(1, 40.0F, Resources.getSystem().getDisplayMetrics());
      this.maskColor = Color.parseColor("#80000000");
      this.max = 100;
      this.readAttributes(context, attrs, defStyleAttr, defStyleRes);
   }
}

/*
 * Custom view that draws five fixed labels on a translucent rounded background, with the selected
 * one bold and opaque, and selects a label when tapped. Labels run left to right with a 30 dp gap
 * before each. onDraw and onTouchEvent compute the same positions from textPaint's measured
 * widths, so the paints set by initPaints must exist before either runs. Releasing a touch updates
 * selectedIndex, calls the listener and redraws.
 */
package com.iqiyi.fry.capture.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class GridTabView extends View {
  /**
   * Set by both constructors before initPaints, which reads its length.
   */
  public final String[] tabLabels;
  /**
   * Starts at length / 2, which is 2 for five labels, the middle one.
   */
  public int selectedIndex;
  public OnTabSelectListener tabSelectListener;
  public Paint fillPaint;
  public Paint textPaint;

  public final void initPaints() {
    Paint paint = new Paint();
    this.fillPaint = paint;
    Intrinsics.checkNotNull(paint);
    // Alpha 127 of 255 makes the dark grey background about half transparent.
    paint.setARGB(127, 27, 27, 27);
    paint = fillPaint;
    Intrinsics.checkNotNull(paint);
    paint.setStyle(Paint.Style.FILL);
    paint = new Paint();
    this.textPaint = paint;
    Intrinsics.checkNotNull(paint);
    paint.setARGB(255, 255, 255, 255);
    paint = this.textPaint;
    Intrinsics.checkNotNull(paint);
    paint.setAntiAlias(true);
    paint = this.textPaint;
    Intrinsics.checkNotNull(paint);
    // 13 dp is converted to pixels for the current display density.
    paint.setTextSize(this.dpToPx(13.0F));
    this.selectedIndex = this.tabLabels.length / 2;
  }

  @Override
  public void onDraw(Canvas canvas) {
    Intrinsics.checkNotNullParameter(canvas, "canvas");
    super.onDraw(canvas);
    int tabWidth = this.getWidth() / this.tabLabels.length;
    RectF bgRect = new RectF(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight());
    float rx = this.dpToPx(3.0F);
    float ry = this.dpToPx(3.0F);
    Paint paint = this.fillPaint;
    Intrinsics.checkNotNull(paint);
    canvas.drawRoundRect(bgRect, rx, ry, paint);
    paint = this.textPaint;
    Intrinsics.checkNotNull(paint);
    Paint.FontMetrics fontMetrics = paint.getFontMetrics();
    // Baseline that centers the text vertically: half the height, plus half the font's
    // top-to-bottom span, minus its bottom. For example, height 100, top -12 and bottom 3 give 50
    // + 7.5 - 3 = 54.5.
    float y = (float)(this.getHeight() / 2) + (fontMetrics.bottom - fontMetrics.top) / 2.0F - fontMetrics.bottom;
    int i = 0;

    for(int lastIndex = this.tabLabels.length - 1; i <= lastIndex; ++i) {
      int prelen = 0;
      int x;
      if (i > 0) {
        int j = 0;

        // Total width of the labels before this tab.
        do {
          ++j;
          paint = this.textPaint;
          Intrinsics.checkNotNull(paint);
          prelen += (int)paint.measureText(this.tabLabels[j - 1], 0, this.tabLabels[j - 1].length());
        } while(j < i);
      }

      // x is the width of the earlier labels plus (i + 1) gaps. For example, with 30 dp = 90 px
      // and label widths 40 and 20, index 0 starts at 90, index 1 at 40 + 180 = 220 and index 2 at
      // 60 + 270 = 330.
      x = (int)(prelen + (float)(i + 1) * this.dpToPx(30.0F));
      String label;
      // Color and typeface are set for each label because one shared paint draws them all; the
      // selected label is opaque and bold, and the others use alpha 153.
      if (i == this.selectedIndex) {
        paint = this.textPaint;
        Intrinsics.checkNotNull(paint);
        paint.setARGB(255, 255, 255, 255);
        paint = this.textPaint;
        Intrinsics.checkNotNull(paint);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        label = this.tabLabels[i];
        paint = this.textPaint;
        Intrinsics.checkNotNull(paint);
        canvas.drawText(label, (float)x, y, paint);
      } else {
        paint = this.textPaint;
        Intrinsics.checkNotNull(paint);
        paint.setARGB(153, 255, 255, 255);
        paint = this.textPaint;
        Intrinsics.checkNotNull(paint);
        paint.setTypeface(Typeface.DEFAULT);
        label = this.tabLabels[i];
        paint = this.textPaint;
        Intrinsics.checkNotNull(paint);
        canvas.drawText(label, (float)x, y, paint);
      }
    }

  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    Intrinsics.checkNotNullParameter(event, "event");
    // Action 1 is MotionEvent.ACTION_UP, so the selection changes when the finger lifts.
    if (event.getAction() == 1) {
      // The hit test uses the drawn label positions: x picks the last label whose start, less half
      // of the 30 dp gap, is at or left of x. An x left of the second label picks index 0.
      float gap = this.dpToPx(30.0F);
      int prelen = 0;
      this.selectedIndex = 0;
      for (int i = 1; i < this.tabLabels.length; ++i) {
        prelen += (int)this.textPaint.measureText(this.tabLabels[i - 1], 0, this.tabLabels[i - 1].length());
        // With the numbers from onDraw, label 1's threshold is 220 - 45 = 175 and label 2's is 330
        // - 45 = 285, so x = 200 selects index 1.
        if (event.getX() >= prelen + (float)(i + 1) * gap - gap / 2.0F) {
          this.selectedIndex = i;
        }
      }
      if (this.selectedIndex >= this.tabLabels.length) {
        this.selectedIndex = this.tabLabels.length - 1;
      }

      OnTabSelectListener listener;
      if (this.tabSelectListener != null) {
        listener = this.tabSelectListener;
        listener.onTabSelected(this.selectedIndex);
      }

      this.invalidate();
    }

    // Returning true for every event keeps the rest of the gesture, including the up event, coming
    // to this view.
    return true;
  }

  /**
   * Scales by display density; for example, 30 dp at density 3 gives 90 px.
   */
  public final float dpToPx(float dp) {
    Resources res = this.getContext().getResources();
    int unit = TypedValue.COMPLEX_UNIT_DIP;
    return TypedValue.applyDimension(unit, dp, res.getDisplayMetrics());
  }

  public final void setOnTabSelectListener(OnTabSelectListener listener) {
    Intrinsics.checkNotNullParameter(listener, "listener");
    this.tabSelectListener = listener;
  }

  public GridTabView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Intrinsics.checkNotNullParameter(context, "context");
    this.tabLabels = new String[]{"极慢", "慢", "标准", "快", "极快"};
    this.initPaints();
  }

  public GridTabView(Context context) {
    super(context);
    Intrinsics.checkNotNullParameter(context, "context");
    this.tabLabels = new String[]{"极慢", "慢", "标准", "快", "极快"};
    this.initPaints();
  }

  public interface OnTabSelectListener {
    void onTabSelected(int index);
  }
}

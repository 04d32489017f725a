/*
 * A frame layout that fades chosen edges of its children to transparent. Each child is drawn into
 * an offscreen layer. Then, for each selected edge, a strip edgeWidth deep is painted with a
 * DST_OUT paint whose vertical gradient runs from startColor at the edge to endColor inward. Where
 * the gradient is opaque, the child's pixels are erased, and where it is transparent they are
 * kept. The gradient is built once for the top edge, and the canvas is rotated to reuse it on the
 * other edges, so updateShader must run after any change to edgeWidth or the colors.
 */
package com.iqiyi.fry.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.android.ActivityUtilsKt;

import app.config3.StyleableRes;

public final class EdgeTransparentLayout extends FrameLayout {

  public final Paint edgePaint;
  /**
   * Bit flags: 1 is left, 2 is top, 4 is right and 8 is bottom; 0 means all four edges.
   */
  public int edges;
  public int startColor = Color.WHITE;
  public int endColor;
  public float edgeWidth = 40;
  /**
   * When non-zero, onSizeChanged replaces edgeWidth with the width times this ratio.
   */
  public float widthRatio;

  public EdgeTransparentLayout(Context context) {
    this(context, null);
  }

  public EdgeTransparentLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EdgeTransparentLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL);
    // DST_OUT uses only the source's alpha to remove destination pixels, so the paint's color does
    // not matter, only its opacity.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    edgePaint = paint;

    // The three-argument path passes a default style resource of 0.
    initAttributes(context, attrs, defStyle, 0);
  }

  public EdgeTransparentLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    edgePaint = paint;

    initAttributes(context, attrs, defStyleAttr, defStyleRes);
  }

  public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray a = context.getTheme().obtainStyledAttributes(
            attrs,
            StyleableRes.EdgeTransparentLayout,
            defStyleAttr,
            defStyleRes
    );
    try {
      // The indexes follow the order of StyleableRes.EdgeTransparentLayout: 0 edges, 1 edge width,
      // 2 width ratio, 3 start color, 4 end color. Reordering that array breaks these reads.
      edges = a.getInt(0, 0);
      widthRatio = a.getFloat(2, 0);
      // The 20 dp default here replaces the field initializer's 40 whenever the constructor runs.
      edgeWidth = a.getDimension(1, ActivityUtilsKt.dpToPx(20f));
      endColor = a.getColor(4, Color.TRANSPARENT);
      startColor = a.getColor(3, Color.WHITE);
    } finally {
      // Recycled in finally, so the typed array is returned even if a read throws.
      a.recycle();
    }
    updateShader();
  }

  // Fades the selected edges out by erasing them with a gradient after the child is drawn.
  @Override
  public boolean drawChild(Canvas canvas, View child, long drawingTime) {
    // The offscreen layer makes DST_OUT erase only this child's pixels instead of whatever was
    // drawn beneath the view.
    final int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);

    boolean result = super.drawChild(canvas, child, drawingTime);

    // Half the gap between height and width. For example, at 300 wide and 500 high it is 100.
    // After a 90 or 270 degree turn about the center, translating by it moves the top strip onto
    // the side edge, and the rect from -100 to 400 spans the full 500-pixel height.
    float moveY = (getHeight() - getWidth()) / 2F;
    {
      // Left edge
      if (isEdge(1)) {
        int saveCount2 = canvas.save();

        canvas.rotate(270F, getWidth() / 2F, getHeight() / 2F);
        canvas.translate(0, moveY);
        canvas.drawRect(-moveY, 0, getWidth() + moveY, edgeWidth, edgePaint);

        canvas.restoreToCount(saveCount2);
      }
    }

    {
      // Top edge
      if (isEdge(2)) {
        int saveCount2 = canvas.save();

        // The top edge needs no transform, because the gradient's local y of 0 is already the top.
        canvas.drawRect(0, 0, getWidth(), edgeWidth, edgePaint);

        canvas.restoreToCount(saveCount2);
      }
    }

    {
      // Right edge
      if (isEdge(4)) {
        int saveCount2 = canvas.save();

        canvas.rotate(90F, getWidth() / 2F, getHeight() / 2F);
        canvas.translate(0, moveY);
        canvas.drawRect(-moveY, 0, getWidth() + moveY, edgeWidth, edgePaint);

        canvas.restoreToCount(saveCount2);
      }
    }

    {
      // Bottom edge
      if (isEdge(8)) {
        int saveCount2 = canvas.save();

        canvas.rotate(180F, getWidth() / 2F, getHeight() / 2F);
        // A half turn about the center maps the top strip onto the bottom; the width is unchanged,
        // so no moveY shift is needed.
        canvas.drawRect(0, 0, getWidth(), edgeWidth, edgePaint);

        canvas.restoreToCount(saveCount2);
      }
    }

    // Restoring the layer composites the faded child onto the real canvas.
    canvas.restoreToCount(saveCount);
    return result;
  }

  // No edge flags set means every edge is faded.
  private boolean isEdge(int edgeFlag) {
    // For example, edges 5 (1 | 4) fades the left and right edges only.
    return (0 == edges) || (edgeFlag & edges) != 0;
  }

  public final void setEdge(int edges) {
    this.edges = edges;
    // Only a redraw is needed, because the shader does not depend on which edges are drawn.
    invalidate();
  }

  public final void setEdgeWidth(float width) {
    this.edgeWidth = width;
    // A non-zero widthRatio overwrites this width on the next size change.
    updateShader();
    invalidate();
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (0 != widthRatio) {
      // For example, a width of 400 with a ratio of 0.1 gives a 40-pixel fade.
      edgeWidth = w * widthRatio;
    }
    updateShader();
  }

  public final void updateShader() {
    // The gradient runs along local y from 0 to edgeWidth; CLAMP holds endColor beyond that,
    // although each strip is only edgeWidth deep.
    edgePaint.setShader(new LinearGradient(0, 0, 0, edgeWidth, startColor, endColor, Shader.TileMode.CLAMP));
  }
}

/*
 * Frame view that inflates an arrow layout into itself and paints a filled, anti-aliased circle
 * behind its children. Each constructor calls initView, which inflates the layout, builds
 * circlePaint from startColor and turns drawing on so that onDraw runs.
 */
package com.iqiyi.paopao.widget.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.helpers.Helpers;
import app.log2.LogUtil2;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class RotateArrowView extends FrameLayout
{
  public Paint circlePaint;
  /**
   * Field initializers run before constructor bodies, so initView sees this value when it sets the
   * paint color.
   */
  public int startColor = 0x1EFFFFFF;

  public RotateArrowView(Context context)
  {
    super(context);
    new ArgbEvaluator();
    initView();
  }

  public RotateArrowView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    new ArgbEvaluator();
    initView();
  }

  public RotateArrowView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    new ArgbEvaluator();
    initView();
  }

  public final void initView()
  {
    try
    {
      // An inflation failure is logged, not thrown, so the paint is still set up.
      LayoutInflater.from(getContext()).inflate(LayoutRes.pp_rotate_arrow, this, true);
    }catch (Exception ex){
      LogUtil2.logError(Helpers.newBuilderOf("活捉一只bug：RotateArrowView").append(ex.getMessage()).toString());
    }

    circlePaint = new Paint();
    circlePaint.setColor(startColor);
    circlePaint.setAntiAlias(true);
    circlePaint.setStyle(Paint.Style.FILL);
    // FrameLayout skips onDraw by default, so without this the circle never appears.
    setWillNotDraw(false);
  }

  @Override
  public void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);

    int width = getWidth();
    // The diameter equals the width and the circle is centred: a 101×80 view gives centre (50, 40)
    // and radius 50 after integer division.
    canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, width / 2, circlePaint);
  }

  @Override
  public void onFinishInflate()
  {
    super.onFinishInflate();
    findViewById(IdRes.pp_fresh_arraw);

  }

  public void setEndColor(int endColor)
  {
  }

  public void setStartColor(int startColor)
  {
    this.startColor = startColor;
  }
}

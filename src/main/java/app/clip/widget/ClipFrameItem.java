/*
 * Draws one timeline frame item as a box filled with fillColor and crossed by a white plus sign,
 * sized to its clip's span on the timeline. setClipTimeRange stores the clip and then calls
 * setScaleFactor. That method converts the clip's start and end to pixels, updates rangeWidth and
 * the duration per pixel, and requests layout when the width changes. onMeasure then copies the
 * new size into bounds, which onDraw fills.
 */
package app.clip.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import app.edit.frame.ClipRange;
import app.helpers.Helpers;
import app.android.ActivityUtilsKt;
import com.iqiyi.fry.quick.widget.JDOKFrameScroller;
import ui.slider.WaveScale;

public final class ClipFrameItem extends JDOKFrameScroller.FrameItem {
    public Paint paint;
    public Rect bounds;
    public float strokeWidth;
    public int rangeWidth;
    public float crossSize;
    public float frameScale;

    /**
     * Layout is requested only when the width really changes, so repeated scale calls with the
     * same result trigger no relayout.
     */
    private void setRangeWidth(int value) {
        if(rangeWidth != value) {
            rangeWidth = value;
            requestLayout();
        }
    }

    public int selectedState3;
    public final int strokeColor = Color.WHITE;
    public final int fillColor = Color.parseColor("#28292A");

    @Override
    public void setClipTimeRange(final ClipRange clip, float scale) {
        // The clip must be stored first, because setScaleFactor reads getClip() for its start, end
        // and duration.
        super.setClip(clip);

        this.setScaleFactor(scale);
    }

    @Override
    public void setSelectable(boolean selectable) {

    }


    @Override
    public float getScaleFactor() {
        return frameScale;
    }

    @Override
    public int getSelectedState() {
        return selectedState3;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(this.fillColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawRect(bounds, paint);
        paint.setColor(this.strokeColor);
        paint.setStrokeWidth(this.strokeWidth);
        // draw a plus sign in the middle of the item
        float centerX = (float) this.bounds.centerX();
        float centerY = (float) this.bounds.centerY();
        // Both arms are crossSize long and centered: with bounds of 100 by 60 px and crossSize 24
        // px, the vertical arm runs from (50, 18) to (50, 42).
        float topY = (float) this.bounds.centerY() - this.crossSize / 2f;
        float bottomY = (float) this.bounds.centerY() + this.crossSize / 2f;
        canvas.drawLine(centerX, topY, centerX, bottomY, this.paint);
        float leftX = centerX - this.crossSize / 2f;
        float rightX = centerX + this.crossSize / 2f;
        canvas.drawLine(leftX, centerY, rightX, centerY, this.paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs do not decide the final size: width is always rangeWidth and height
        // comes from getFrameSize().
        setMeasuredDimension(rangeWidth, getFrameSize());
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void setScaleFactor(float value) {
        this.frameScale = value;
        // Width is the pixel distance from clip start to clip end: if they map to 40 and 240 at
        // this scale, rangeWidth becomes 200.
        setRangeWidth(WaveScale.INSTANCE.toPixel(getClip().timelineEnd, value) - WaveScale.INSTANCE.toPixel(getClip().timelineStart, value));
        Log.i("OKPLItemFrame", Helpers.newBuilderOf("rangeWidth=").append(rangeWidth).append(" duration").append(getClip().getDuration()).toString());
        // The cast makes this floating-point division: 5000 duration units over 200 px gives 25
        // per pixel, and a zero width yields infinity or NaN instead of an exception.
        double milliOfPixel = (double) getClip().getDuration() / rangeWidth;
        setMillsPerPx(milliOfPixel);
    }

    @Override
    public void setSelectedState(int state) {
        selectedState3 = 1;
    }

    public ClipFrameItem(Context context) {
        super(context);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(this.fillColor);

        bounds = new Rect();

        strokeWidth = ActivityUtilsKt.dpToPx(2f);
        crossSize = ActivityUtilsKt.dpToPx(12f);

        frameScale = 1f;

        selectedState3 = 1;
    }

}

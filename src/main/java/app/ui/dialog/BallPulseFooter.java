/*
 * Draws a loading footer for a pull-to-refresh layout. While a load runs, three small squares
 * pulse in the middle; at other times it can show a centred "no more data" label. The layout calls
 * onStartAnimator and onFinish, which set and clear isRefreshing, and dispatchDraw reads that flag
 * and startTime to animate, redrawing itself until onFinish clears the flag. The paint holds
 * accentColor while refreshing and defaultColor at other times, so each color setter touches the
 * paint only when its color is the one on show.
 */
package app.ui.dialog;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.iqiyi.jiandan.R;

import app.android.ActivityUtilsKt;
import app.config3.StyleableRes;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public final class BallPulseFooter extends SimpleComponent implements RefreshFooter {

    public static final int INDICATOR_SIZE = ActivityUtilsKt.dipToPx(40);
    public TimeInterpolator interpolator;
    public Paint paint;
    public final TextView noMoreDataTextView;
    /**
     * Time the current animation began, in ms; dispatchDraw measures each square's phase from it.
     */
    public long startTime;
    public int defaultColor;
    public int accentColor;
    public boolean isRefreshing;
    /**
     * Set when the accent color comes from attributes, so setPrimaryColors does not replace it.
     */
    public boolean customColorsSet;
    /**
     * Requested "no more data" state; it is held here while refreshing and applied when onFinish
     * runs.
     */
    public boolean showNoMore;
    /**
     * Set once a pulse color is chosen; while it is true, setPrimaryColors does not replace
     * defaultColor.
     */
    public boolean colorSet;

    /**
     * Repeat starts are ignored so startTime is not reset during an animation; the invalidate
     * triggers dispatchDraw, which then keeps requesting frames itself.
     */
    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        if (isRefreshing) return;
        isRefreshing = true;
        startTime = System.currentTimeMillis();
        invalidate();
        paint.setColor(accentColor);
    }

    /**
     * Changes the resting color. While refreshing, the paint holds the accent color, so the new
     * color shows only after onFinish restores it.
     */
    public BallPulseFooter setPulseColor(@ColorInt int color) {
        defaultColor = color;
        colorSet = true;
        if (!isRefreshing) {
            paint.setColor(color);
        }
        return this;
    }

    /**
     * While refreshing, the label stays as it is and onFinish applies the stored value later.
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        showNoMore = noMoreData;
        if (!isRefreshing) {
            noMoreDataTextView.setVisibility(noMoreData ? View.VISIBLE : View.GONE);
        }
        return noMoreData;
    }

    /**
     * Clears the state dispatchDraw reads, which stops its redraw loop on the next frame, then
     * restores the resting color and the deferred label visibility.
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        isRefreshing = false;
        startTime = 0;
        paint.setColor(defaultColor);
        noMoreDataTextView.setVisibility(showNoMore ? View.VISIBLE : View.GONE);
        return 0;
    }

    // Bit 2 of defaultsMask means attrs was left out by the caller.
    public BallPulseFooter(Context context, AttributeSet attrs, int defaultsMask) {
        super(context, (defaultsMask & 2) != 0 ? null : attrs, 0);
        if ((defaultsMask & 2) != 0) {
            attrs = null;
        }
        // The label is built first and hidden; only setNoMoreData and onFinish make it visible.
        noMoreDataTextView = new TextView(context);
        noMoreDataTextView.setGravity(Gravity.CENTER);
        noMoreDataTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        noMoreDataTextView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.text_low));
        noMoreDataTextView.setText(R.string.no_more_data);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(noMoreDataTextView, lp);
        noMoreDataTextView.setVisibility(View.GONE);

        defaultColor = 0xff20d392;
        accentColor = 0xff20d392;
        interpolator = new AccelerateDecelerateInterpolator();
        setMinimumHeight(SmartUtil.dp2px(60.0F));


        // The paint must exist before the attribute reads below, because setPulseColor and the
        // accent branch both call paint.setColor.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableRes.BallPulseFooter);
        paint = new Paint();
        paint.setColor(defaultColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(Boolean.TRUE);
        SpinnerStyle defaultStyle = mSpinnerStyle = SpinnerStyle.Translate;
        // The style index read from attrs selects an entry of SpinnerStyle.values, and an out-of-range value
        // throws.
        mSpinnerStyle = SpinnerStyle.values[array.getInt(1, defaultStyle.ordinal)];
        // Going through setPulseColor also sets colorSet, so a color from attributes wins over
        // later setPrimaryColors calls.
        if (array.hasValue(2)) {
            setPulseColor(array.getColor(2, 0));
        }
        // isRefreshing is still false during construction, so this only stores the accent for the
        // next animation.
        if (array.hasValue(0)) {
            customColorsSet = true;
            accentColor = array.getColor(0, 0);
            if (isRefreshing) {
                paint.setColor(accentColor);
            }
        }
        array.recycle();
    }

    /**
     * With two or more colors, colors[0] becomes the accent and colors[1] the resting color. With
     * one color, the resting color is 0x99ffffff composited over colors[0]. An empty array changes
     * nothing. Both flags are cleared again at the end, so only attribute colors stop later calls
     * from applying.
     */
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        if (!customColorsSet) {
            if (colors.length > 1) {
                customColorsSet = true;
                accentColor = colors[0];
                if (isRefreshing) {
                    paint.setColor(accentColor);
                }
                customColorsSet = false;
            }
        }
        if (!colorSet) {
            if (colors.length > 1) {
                setPulseColor(colors[1]);
            } else if (colors.length > 0) {
                setPulseColor(androidx.core.graphics.ColorUtils.compositeColors(0x99ffffff, colors[0]));
            }
            colorSet = false;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isRefreshing) {
            // Three squares scale in turn, each started 120 ms after the previous one.
            final float density = INDICATOR_SIZE / 8f;
            final int width = getWidth();
            final int height = getHeight();
            final float space = density * 2;
            final int pageSize = 3;
            // Square i is centred at translateX + i * space, which puts the three squares at
            // -space, 0 and +space from the middle. With an INDICATOR_SIZE of 120 px, density is
            // 15 px and space is 30 px.
            final float translateX = width / 2f - space;
            final float translateY = height / 2f;
            final long currentTime = System.currentTimeMillis();
            for (int i = 0; i < pageSize; i++) {
                float fraction = 0;
                // Until a square's delay has passed, fraction stays 0 and the square is drawn at
                // full size. For example, 495 ms after the start, square 0 has time 375 and
                // fraction 0.5.
                long time = currentTime - startTime - (i + 1) * 120;
                if (time > 0) {
                    fraction = time % 750 / 750f;
                }
                float value = interpolator.getInterpolation(fraction);
                int count = canvas.save();
                canvas.translate(i * space + translateX, translateY);
                // Over the first half of the cycle the scale falls from 1 to 0.3, then it rises
                // back to 1; an interpolated value of 0.25 gives 1 - 0.7 * 0.5 = 0.65.
                if (value < 0.5) {
                    float scale = 1 - 0.7f * (value * 2);
                    canvas.scale(scale, scale);
                } else {
                    float scale = 0.3f + 0.7f * (value * 2 - 1);
                    canvas.scale(scale, scale);
                }
                canvas.drawRect(-density / 2, -density / 2, +density / 2, +density / 2, paint);
                canvas.restoreToCount(count);
            }
            // Asking for another frame keeps the animation running until onFinish clears
            // isRefreshing.
            invalidate();
        }
    }

    public final void setNoMoreDataText(String text) {
        noMoreDataTextView.setText(text);
    }

    public final void setNoMoreDataText(int textResId) {
        noMoreDataTextView.setText(textResId);
    }
}

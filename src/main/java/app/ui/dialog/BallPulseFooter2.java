/*
 * Draws a loading footer of three pulsing squares for a layout from the refresh-layout library.
 * The constructor reads styled attributes for the spinner style and the colours. onRefresh starts
 * the animation by recording a start time and switching the paint to the primary colour.
 * dispatchDraw then draws a frame and invalidates again while animating, and a() stops the
 * animation and restores the indicator colour. setPrimaryColors and setIndicatorColor share the
 * paint, so the colour shown depends on whether an animation is running.
 */
package app.ui.dialog;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.android.ActivityUtilsKt;

import r.s.a.c.d.f;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import kotlin.jvm.internal.Intrinsics;

public final class BallPulseFooter2 extends SimpleComponent implements f {
    /**
     * Computed once as 40dp in pixels; each square's side is one eighth of it.
     */
    public static final int INDICATOR_SIZE;
    public boolean animating;
    public long animationStartTime;
    public int indicatorColor;
    public TimeInterpolator interpolator;
    public Paint paint;
    public int primaryColor;
    public boolean updatingColors;
    public boolean userColorSet;

    static {
        INDICATOR_SIZE = ActivityUtilsKt.dipToPx(40);
    }

    public BallPulseFooter2(Context context, AttributeSet attributeSet, int i) {
        this(context, (i & 2) != 0 ? (AttributeSet) null : attributeSet);
    }

    // Receives the attribute set after the default-argument mask has been applied.
    private BallPulseFooter2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        this.indicatorColor = -14625902;
        this.primaryColor = -14625902;
        this.interpolator = new AccelerateDecelerateInterpolator();
        setMinimumHeight(com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(60.0f));
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, r.s.a.c.b.BallPulseFooter);
        // Created before the colour attributes are applied, because setIndicatorColor writes to
        // it.
        this.paint = new Paint();
        this.paint.setColor(this.indicatorColor);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        SpinnerStyle defaultStyle = this.b = com.scwang.smart.refresh.layout.constant.SpinnerStyle.d;
        this.b = com.scwang.smart.refresh.layout.constant.SpinnerStyle.i[obtainStyledAttributes.getInt(1, defaultStyle.a)];
        // A colour given here sets userColorSet, so later setPrimaryColors calls stop deriving the
        // indicator colour.
        if (obtainStyledAttributes.hasValue(2)) {
            setIndicatorColor(obtainStyledAttributes.getColor(2, 0));
        }
        if (obtainStyledAttributes.hasValue(0)) {
            int color = obtainStyledAttributes.getColor(0, 0);
            this.primaryColor = color;
            // Leaving updatingColors true makes setPrimaryColors skip its primary-colour branch
            // for the life of the view, so the attribute colour wins. animating is still false at
            // this point, so the paint keeps the indicator colour.
            this.updatingColors = true;
            if (this.animating) {
                this.paint.setColor(color);
            }
        }
        obtainStyledAttributes.recycle();
    }

    @Override
    public void onRefresh(RefreshLayout layout, int i, int i2) {
        Intrinsics.checkNotNullParameter(layout, "layout");
        // A repeated call while animating keeps the original start time, so the pulse phase does
        // not jump.
        if (this.animating) {
            return;
        }
        invalidate();
        this.animating = true;
        this.animationStartTime = System.currentTimeMillis();
        this.paint.setColor(this.primaryColor);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Example: a 40dp indicator at density 2 is 80px, so each side is 10px. The squares sit
        // 20px apart, starting 20px left of centre, which puts the middle square at the centre.
        float side = (float) INDICATOR_SIZE / 8.0f;
        float width = (((float) getWidth()) / 2.0f) - (side * 2.0f);
        float height = ((float) getHeight()) / 2.0f;
        int index = 0;
        long currentTimeMillis = System.currentTimeMillis();
        while (true) {
            int next = index + 1;
            // Each square lags by 120ms times (index + 1), which makes the wave. Example: 900ms
            // after the start, square 0 has 780ms elapsed, giving 780 % 750 = 30, or 0.04 of a
            // cycle.
            long elapsed = currentTimeMillis - this.animationStartTime - next * 120;
            float interpolation = this.interpolator.getInterpolation(elapsed > 0L ? elapsed % 750 / 750.0f : 0.0f);
            canvas.save();
            canvas.translate((((float) index) * (side * 2.0f)) + width, height);
            // Scale falls linearly from 1.0 at phase 0 to 0.3 at phase 0.5, then rises from 0.3
            // back to 1.0 at phase 1.
            if (interpolation < 0.5) {
                float f = 1.0f - ((interpolation * 2.0f) * 0.7f);
                canvas.scale(f, f);
            } else {
                float f2 = ((interpolation * 2.0f) * 0.7f) - 0.4f;
                canvas.scale(f2, f2);
            }
            float f3 = (-side) / 2.0f;
            canvas.drawRect(f3, f3, side / 2.0f, side / 2.0f, this.paint);
            canvas.restore();
            // Stops after three squares, at indices 0, 1 and 2.
            if (next > 2) {
                break;
            }
            index = next;
        }
        super.dispatchDraw(canvas);
        // New frames are requested only while animating; after a() the squares are drawn once and
        // stay still.
        if (this.animating) {
            invalidate();
        }
    }

    @Override
    public void setPrimaryColors(int... colors) {
        Intrinsics.checkNotNullParameter(colors, "colors");
        // Needs at least two colours to change the primary colour, and is skipped when the
        // constructor has already applied a primary colour attribute.
        if (!this.updatingColors && colors.length > 1) {
            this.primaryColor = colors[0];
            this.updatingColors = true;
            if (this.animating) {
                this.paint.setColor(this.primaryColor);
            }
            this.updatingColors = false;
        }
        if (!this.userColorSet) {
            if (colors.length > 1) {
                setIndicatorColor(colors[1]);
            } else if (colors.length > 0) {
                setIndicatorColor(androidx.core.graphics.ColorUtils.compositeColors(-1711276033, colors[0]));
            }
            // Clears the flag that setIndicatorColor has just set, so a later call can derive the
            // indicator colour again; only the attribute or an outside setIndicatorColor call
            // leaves the flag set.
            this.userColorSet = false;
        }
    }

    /**
     * Ends the animation: clearing the flag and start time stops the redraw loop, and the paint
     * goes back to the indicator colour. Always returns 0.
     */
    @Override
    public int a(RefreshLayout layout, boolean result) {
        Intrinsics.checkNotNullParameter(layout, "layout");
        this.animating = false;
        this.animationStartTime = 0L;
        this.paint.setColor(this.indicatorColor);
        return 0;
    }

    public final BallPulseFooter2 setIndicatorColor(int i) {
        this.indicatorColor = i;
        this.userColorSet = true;
        // While animating, the paint stays on the primary colour; the new indicator colour shows
        // once a() runs.
        if (!this.animating) {
            this.paint.setColor(i);
        }
        return this;
    }

}

/*
 * Footer that animates three pulsing square dots while loading, or shows a centred status text
 * once a result is known. The animating flag and startTime drive dispatchDraw, which keeps
 * invalidating itself until showResult clears the flag and reveals the message.
 */
package app.hottopic;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import app.android.ActivityUtilsKt;

import com.iqiyi.jiandan.R;

import androidx.core.content.ContextCompat;

public final class LoadingFooterView extends ViewGroup {
    public LoadingFooterView(Context context, AttributeSet attributeSet, int mask) {
        // Bit 2 of mask drops the attribute set, so the view is built as if no XML attributes were
        // given.
        super(context, (mask & 2) != 0 ? null : attributeSet);
        TextView textView = new TextView(context);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, giving 10sp text.
        textView.setTextSize(2, 10.0F);
        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        addView(textView);
        textView.setVisibility(View.GONE);
        messageView = textView;
        dotPaint = new Paint();
        dotColor = -14625902;
        backgroundColor = -14625902;
        interpolator = (TimeInterpolator) (new AccelerateDecelerateInterpolator());
        dotPaint.setColor(dotColor);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);
    }

    /**
     * Stops the dots and picks the text: hasMore false sets the load-failed string, hasMore with
     * success sets the no-more-data string, and hasMore without success keeps the old text; the
     * message is shown in every case.
     */
    public final void showResult(boolean hasMore, boolean success) {
        animating = false;
        startTime = 0;
        dotPaint.setColor(dotColor);
        if (!hasMore) {
            messageView.setText(R.string.hottags_load_failed);
        } else if (success) {
            messageView.setText(R.string.hottag_no_more_data);
        }

        messageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (animating) {
            int width = getWidth();
            int height = getHeight();
            // Each dot is an eighth of dotSize and dot centres sit two dot widths apart, putting
            // the three dots at width/2 - 2size, width/2 and width/2 + 2size.
            float size = dotSize / (float) 8;
            float pivotX = (float) width / 2.0F - (size * (float) 2);
            float pivotY = (float) height / 2.0F;
            long now = System.currentTimeMillis();
            int i = 0;

            while (true) {
                // Dot i starts 120ms times i after startTime and repeats every 750ms; until its
                // delay passes dt stays 0 and it draws at full size.
                long expire = now - this.startTime - (long) (120 * (++i));
                float dt = expire > 0L ? (float) (expire % (long) 750) / 750.0F : 0.0F;
                float progress = interpolator.getInterpolation(dt);
                canvas.save();
                canvas.translate(pivotX + (float) (i - 1) * size * 2, pivotY);
                // Scale falls from 1 to 0.3 over the first half of a cycle and climbs back to 1
                // over the second; progress 0.25 gives 1 - 0.35 = 0.65, and 0.75 gives 1.05 - 0.4
                // = 0.65.
                if (progress < 0.5F) {
                    float factor = 1 - progress * 2 * 0.7F;
                    canvas.scale(factor, factor);
                } else {
                    float factor = 0.7F * (progress * 2) - 0.4F;
                    canvas.scale(factor, factor);
                }

                float start = -size / (float) 2;
                float end = size / (float) 2;
                canvas.drawRect(start, start, end, end, dotPaint);
                canvas.restore();
                // After the third dot the view invalidates itself, so frames keep coming while
                // animating stays true.
                if (i > 2) {
                    this.invalidate();
                    return;
                }
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int measuredWidth = this.messageView.getMeasuredWidth();
        int measuredHeight = this.messageView.getMeasuredHeight();
        int left = (r - l - measuredWidth) / 2;
        int top = (b - t - measuredHeight) / 2;
        this.messageView.layout(left, top, left + measuredWidth, top + measuredHeight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Mode 0 is UNSPECIFIED, where that side falls back to footerHeight.
        if (widthSpecMode == 0) {
            width = LoadingFooterView.footerHeight;
        } else {
            width = widthSize;
        }

        if (heightSpecMode == 0) {
            heightSize = LoadingFooterView.footerHeight;
        }

        // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the text can be at most the footer's size.
        this.messageView.measure(MeasureSpec.makeMeasureSpec(width, Integer.MIN_VALUE), MeasureSpec.makeMeasureSpec(heightSize, Integer.MIN_VALUE));
        this.setMeasuredDimension(width, heightSize);
    }

    public final TextView messageView;
    public boolean animating;
    public final Paint dotPaint;
    public long startTime;
    public int dotColor;
    public int backgroundColor;
    public TimeInterpolator interpolator;
    public static final int footerHeight;
    public static final int dotSize;

    static {
        // Both sizes are pixel values converted from dp once at class load.
        dotSize = ActivityUtilsKt.dipToPx(40);
        footerHeight = ActivityUtilsKt.dipToPx(60);
    }

}

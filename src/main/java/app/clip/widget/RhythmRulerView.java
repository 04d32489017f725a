/*
 * Draws a row of time labels for the rhythm points, plus optional fade-in and fade-out icons at
 * the left and right edges. onRhythmChanged turns each value of getMRhythm() into a text in
 * rhythmTexts. onDraw places the label of point i at that point's pixel offset from the inner
 * start, so both lists must keep the same length and order. A label that would touch an icon, or
 * the last label drawn, is skipped, which thins out crowded points.
 */
package app.clip.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.iqiyi.jiandan.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import app.android.ActivityUtilsKt;
import ui.slider.WaveScale;

import kotlin.jvm.internal.Intrinsics;

public final class RhythmRulerView extends BaseMusicView {

    /**
     * Formats a millisecond count as a Date, using its minute, second and millisecond fields. The
     * S field prints the milliseconds unpadded.
     */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("mm:ss.S", Locale.CHINA);
    public final float textSize;
    public Paint textPaint;
    /**
     * Holds one entry per rhythm point, in the same order, and only onRhythmChanged rebuilds it.
     */
    public ArrayList<String> rhythmTexts;
    public Rect textBounds;
    /**
     * Bounds of the last label drawn, widened by 10 px on each side. Later labels that meet it are
     * skipped.
     */
    public Rect cullRect;
    public int textColor;
    public boolean showFadeInIcon;
    public Rect fadeInRect;
    public boolean showFadeOutIcon;
    public Rect fadeOutRect;
    public Bitmap fadeInBitmap;
    public Bitmap fadeOutBitmap;

    public RhythmRulerView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.textSize = ActivityUtilsKt.dpToSp(9.0f);
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.rhythmTexts = new ArrayList<String>();
        this.textBounds = new Rect();
        this.cullRect = new Rect();
        this.textColor = Color.parseColor("#42FFFFFF");
        // Both icon rects are 13 dp squares at the top-left. onDraw moves the fade-out rect to the
        // right edge each time it draws that icon.
        this.fadeInRect = new Rect(0, 0, ActivityUtilsKt.dipToPx(13), ActivityUtilsKt.dipToPx(13));
        this.fadeOutRect = new Rect(0, 0, ActivityUtilsKt.dipToPx(13), ActivityUtilsKt.dipToPx(13));
        fadeInBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.oncevideo_icon_hr);
        fadeOutBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.oncevideo_icon_hc);
    }

    @Override
    public void onRhythmChanged() {
        // Values are read as milliseconds: 3600000 is one hour and 60000 is one minute.
        this.rhythmTexts.clear();
        Iterator<? extends Number> it = getMRhythm().iterator();
        while (it.hasNext()) {
            int next = it.next().intValue();
            int time = next;
            // At one hour or more, the whole-hour count is put before the mm:ss.S text, so 3723000
            // gets the prefix 1:.
            if (((long) time) >= 3600000L) {
                long hours = ((long) time) / 3600000L;
                ArrayList<String> arrayList = this.rhythmTexts;
                String format = String.format("%d:%s", Arrays.copyOf(new Object[]{Long.valueOf(hours), TIME_FORMAT.format(Integer.valueOf(next))}, 2));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                arrayList.add(format);
            } else if (((long) time) >= 60000L) {
                this.rhythmTexts.add(TIME_FORMAT.format(Integer.valueOf(next)));
            } else {
                ArrayList<String> arrayList2 = this.rhythmTexts;
                // Under a minute, the label is seconds with one decimal in the default locale, so
                // 4500 becomes 4.5.
                String format2 = String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf(((float) time) / 1000.0f)}, 1));
                Intrinsics.checkNotNullExpressionValue(format2, "java.lang.String.format(format, *args)");
                arrayList2.add(format2);
            }
        }
        // onDraw indexes rhythmTexts by position in getMRhythm(), so a changed rhythm list needs
        // this rebuild before the next draw.
        invalidate();
    }

    public final boolean getShowFadeInIcon() {
        return this.showFadeInIcon;
    }

    public final void setShowFadeInIcon(boolean show) {
        // Invalidates only when the flag actually changes. setShowFadeOutIcon follows the same
        // rule.
        if (this.showFadeInIcon != show) {
            this.showFadeInIcon = show;
            invalidate();
        }
    }

    public final boolean getShowFadeOutIcon() {
        return this.showFadeOutIcon;
    }

    public final void setShowFadeOutIcon(boolean show) {
        if (this.showFadeOutIcon != show) {
            this.showFadeOutIcon = show;
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // -1 is opaque white, so the icons are drawn at full alpha. Each label's colour is set
        // separately below.
        this.textPaint.setColor(-1);
        if (this.showFadeInIcon) {
            canvas.drawBitmap(this.fadeInBitmap, null, this.fadeInRect, this.textPaint);
        }
        if (this.showFadeOutIcon) {
            this.fadeOutRect.offsetTo(getMeasuredWidth() - this.fadeOutRect.width(), 0);
            canvas.drawBitmap(this.fadeOutBitmap, null, this.fadeOutRect, this.textPaint);
        }
        // Reset to a zero-size rect at (-1,-1), so no label from the previous draw culls the
        // labels of this pass.
        this.cullRect.set(-1, -1, -1, -1);
        // The last valid index. An empty rhythm list gives -1, and then no label is drawn.
        int size = getMRhythm().size() - 1;
        if (0 <= size) {
            int i = 0;
            while (true) {
                int nextIndex = i + 1;
                // The position is taken relative to the inner start, so a point exactly at the
                // inner start lands at x 0.
                int pixel = WaveScale.INSTANCE.toPixel(((Number) getMRhythm().get(i)).intValue(), getScaleFactor()) - WaveScale.INSTANCE.toPixel(getMInnerStart(), getScaleFactor());
                float measuredHeight = ((float) getMeasuredHeight()) / 2.0f;
                int color = this.textColor;
                this.textPaint.setTextSize(this.textSize);
                float textX = (float) pixel;
                float textCenterY = measuredHeight;
                String text = this.rhythmTexts.get(i);
                Intrinsics.checkNotNullExpressionValue(text, "mRhythmText[index]");
                String label = text;
                Rect rect = this.textBounds;
                Paint paint = this.textPaint;
                paint.setTextAlign(Paint.Align.CENTER);
                paint.getTextBounds(label, 0, label.length(), rect);
                // Moves the measured text bounds so that their centre lies on (textX, half the
                // view height), for the overlap tests below.
                rect.offset((int) (textX - ((float) rect.centerX())), (int) (textCenterY - ((float) rect.centerY())));
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                // This baseline centres the text vertically. With top -12, bottom 3 and centre 20,
                // it is 20 - (3 - 7.5) = 24.5.
                float baseline = textCenterY - (fontMetrics.bottom - ((fontMetrics.bottom - fontMetrics.top) / 2));
                paint.setColor(color);
                // Skip labels that overlap the fade icons or the previously drawn label.
                if (Rect.intersects(this.fadeInRect, rect) || Rect.intersects(this.fadeOutRect, rect) || Rect.intersects(this.cullRect, rect)) {
                    // A skipped label leaves cullRect unchanged, so the next label is still
                    // compared with the last one actually drawn.
                    if (nextIndex > size) {
                        return;
                    }
                    i = nextIndex;
                } else {
                    // Pads by 10 px. A label spanning 100 to 130 blocks any later label that
                    // starts before 140.
                    this.cullRect.set(rect.left - 10, rect.top - 10, rect.right + 10, rect.bottom + 10);
                    canvas.drawText(label, textX, baseline, paint);
                    if (nextIndex > size) {
                        return;
                    }
                    i = nextIndex;
                }
            }
        }
    }
}

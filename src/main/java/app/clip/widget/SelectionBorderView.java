/*
 * Draws a rectangular border inside its own bounds: at full width when selected, and at half width
 * inset further when not. setSelected forces a redraw, because onDraw picks the stroke from the
 * selection state.
 */
package app.clip.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import app.android.ActivityUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class SelectionBorderView extends View {

	public Paint paint;
	public int borderColor;
	public int borderWidth;

	public SelectionBorderView(Context context) {
		super(context);
		this.borderColor = -1;
		this.borderWidth = ActivityUtilsKt.dipToPx(2);
		// Flag 1 is Paint.ANTI_ALIAS_FLAG, colour -1 is opaque white, and the width is 2dp
		// converted to pixels.
		Paint borderPaint = new Paint(1);
		borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
		paint = borderPaint;
	}

	@Override
	public void onDraw(Canvas canvas) {
		Intrinsics.checkNotNullParameter(canvas, "canvas");
		super.onDraw(canvas);
		boolean selected = isSelected();
		// Insetting the rectangle by half the stroke keeps the stroke inside the view. With a 6px
		// border the selected stroke covers 0 to 6; the unselected 3px stroke is centred at 6 and
		// covers 4.5 to 7.5.
		if (selected) {
			paint.setStrokeWidth(borderWidth);
			canvas.drawRect(
					borderWidth / 2.0f, borderWidth / 2.0f,
							getMeasuredWidth() - (borderWidth / 2.0f),
					getMeasuredHeight() - (borderWidth / 2.0f), paint);
		} else {
			float halfWidth = borderWidth / 2.0f;
			paint.setStrokeWidth(halfWidth);
			canvas.drawRect(
					(borderWidth / 2.0f) + halfWidth, (borderWidth / 2.0f) + halfWidth,
					getMeasuredWidth() - (borderWidth / 2.0f) - halfWidth,
					getMeasuredHeight() - (borderWidth / 2.0f) - halfWidth,
					paint);
		}
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		invalidate();
	}

	public final int getBorderWidth() {
		return borderWidth;
	}
}

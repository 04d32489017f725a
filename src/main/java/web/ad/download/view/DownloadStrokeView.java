/*
 * A text view that draws a rounded outline and its own centered label; the banner places it beside
 * the download button. The outline and text colors default to a fixed green, and only the radius
 * is read from styled attributes. The label is the text stored by setmCurrentText.
 */
package web.ad.download.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.appcompat.widget.AppCompatTextView;
import app.res.webview.ResStyleable;

public class DownloadStrokeView extends AppCompatTextView {

    public Paint strokePaint, textPaint;
    public int strokeColor;
    public int radius;
    public CharSequence currentText;
    public int textColor;

    public DownloadStrokeView(Context context) {
        super(context, null, 0);

        TypedArray typedArray = context.obtainStyledAttributes(null, ResStyleable.DownloadButtonView);
        try {
            strokeColor = Color.parseColor("#00CC36");
            radius = typedArray.getDimensionPixelSize(ResStyleable.DownloadButtonView_dbv_radius, 0);
            textColor = Color.parseColor("#00CC36");
        } finally {
            typedArray.recycle();
        }

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        // The 4px stroke is centered on the path, so onDraw insets the rectangle by 2px to keep
        // the whole stroke inside the view.
        strokePaint.setStrokeWidth(4);
        strokePaint.setAntiAlias(true); // 设置抗锯齿
        strokePaint.setDither(true); // 设置抖动

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getTextSize());
        setLayerType(LAYER_TYPE_SOFTWARE, textPaint);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        strokePaint.setColor(strokeColor);
        Path path = new Path();
        float l = 2.0f;
        RectF targetRectangle = new RectF(l, l, getMeasuredWidth() - 2, getMeasuredHeight() - 2);
        path.addRoundRect(targetRectangle, radius, radius, Path.Direction.CCW);
        canvas.drawPath(path, strokePaint);

        // Same vertical centering as the download button, using the negative ascent.
        float verticalOffset = (canvas.getHeight() - textPaint.descent() - textPaint.ascent()) / 2;

        if (currentText == null) {
            currentText = "";
        }
        float textWidth = textPaint.measureText(currentText.toString());
        float horizontalOffset = (getMeasuredWidth() - textWidth) / 2;

        textPaint.setShader(null);
        textPaint.setColor(textColor);
        canvas.drawText(currentText.toString(), horizontalOffset, verticalOffset, textPaint);
    }

    public void setButtonRadius(int buttonRadius) {
        this.radius = buttonRadius;
    }

    /**
     * Despite its name, this sets the outline color; the text color does not change.
     */
    public void setTextBackgroundColor(int color) {
        this.strokeColor = color;
    }


    /**
     * A null label is ignored and the previous one kept. The new text shows only after the next
     * redraw, because no invalidate happens here.
     */
    public void setmCurrentText(String curText) {
        if (curText != null) {
            this.currentText = curText;
        }
    }
}

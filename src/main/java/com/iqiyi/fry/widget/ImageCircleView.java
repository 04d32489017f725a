/*
 * Draws its image as an anti-aliased circle with an optional ring border, by turning the set
 * bitmap or drawable into a Bitmap, wrapping it in a clamped BitmapShader and filling a circle
 * with that shader in onDraw. Image setters, size changes and border-width changes all lead to
 * updateShader, which recomputes the bounds, both radii and a centre-crop shader matrix, then
 * invalidates. Calls that arrive while a constructor is still running are deferred through the
 * initialized and pendingUpdate flags and replayed when construction ends.
 */
package com.iqiyi.fry.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.config3.StyleableRes;

@SuppressLint("AppCompatCustomView")
public class ImageCircleView extends AppCompatImageView {
    /**
     * The only scale type this view reports or accepts: setScaleType throws for any other, and
     * getScaleType always returns this one.
     */
    public static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * Image area inside the border, inset by borderWidth on every side; recomputed by
     * updateShader.
     */
    public final RectF innerBounds = new RectF();
    public final RectF viewBounds = new RectF();
    public final Matrix shaderMatrix = new Matrix();
    public final Paint imagePaint = new Paint();
    public final Paint borderPaint = new Paint();

    public int bitmapWidth;
    public int bitmapHeight;
    /**
     * Radius of the image circle, half the shorter side of innerBounds. Example: a 100x100 view
     * with a 10 px border gives innerBounds 10..90, so a radius of 40.
     */
    public float innerRadius;
    /**
     * Radius on which the border stroke is centred. For the same 100x100 view and 10 px border it
     * is (100 - 10) / 2 = 45, so the stroke covers 40..50 and meets both the image edge and the
     * view edge.
     */
    public float outerRadius;
    public int borderColor = 0;
    public int borderWidth = 0;
    /**
     * Shader source, set by every image setter; it is null when drawableToBitmap fails, and then
     * onDraw draws nothing.
     */
    public Bitmap bitmap;

    public BitmapShader shader;

    /**
     * Set only at the end of a constructor. Before that, updateShader just records pendingUpdate.
     * pendingUpdate and bitmap have no field initializers, so values set from setters called
     * inside the superclass constructor survive once field initialization runs.
     */
    public boolean initialized;
    public boolean pendingUpdate;

    public ImageCircleView(Context context) {
        super(context);
        // Replays any updateShader call that was deferred while the superclass constructor ran.
        initialized = true;
        if (pendingUpdate) {
            updateShader();
            pendingUpdate = false;
        }
    }

    public ImageCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Calls the superclass directly because this class's setScaleType only validates and never
        // forwards to ImageView.
        super.setScaleType(DEFAULT_SCALE_TYPE);

        // Index 1 is read as a pixel dimension for the border width and index 0 as a colour; both
        // default to 0, so no border is drawn unless the attributes are set.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.ImageCircleView, defStyle, 0);
        borderWidth = a.getDimensionPixelSize(1, 0);
        borderColor = a.getColor(0, 0);

        a.recycle();

        initialized = true;
        if (pendingUpdate) {
            updateShader();
            pendingUpdate = false;
        }
    }

    /**
     * Returns a BitmapDrawable's own bitmap without copying it. Any other drawable is rasterised:
     * a ColorDrawable into a 1x1 bitmap, which the clamped shader later scales to fill the circle,
     * and anything else at its intrinsic size. Returns null for null input, when memory runs out,
     * or when createBitmap rejects a size that is not positive.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(
                        drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            // A drawable paints only inside its bounds, so they must cover the whole bitmap before
            // draw is called.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            // 内存不足时无法创建 bitmap，返回 null
        } catch (IllegalArgumentException e) {
            // 无固有尺寸的 drawable 无法创建 bitmap，返回 null
        }
        return null;
    }

    /**
     * Rebuilds every derived drawing value from bitmap, borderWidth, borderColor and the current
     * view size. With no bitmap it returns early, leaving the previous shader and radii untouched.
     */
    public final void updateShader() {
        if (!initialized) {
            pendingUpdate = true;
            return;
        }

        if (bitmap == null) {
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        // Before the first layout the width and height are 0 and the radii come out negative;
        // onSizeChanged runs this again once the real size is known.
        viewBounds.set(0, 0, getWidth(), getHeight());
        outerRadius = Math.min(
                (viewBounds.height() - borderWidth) / 2, (viewBounds.width() - borderWidth) / 2);

        innerBounds.set(
                borderWidth, borderWidth, viewBounds.width() - borderWidth, viewBounds.height() - borderWidth);
        innerRadius = Math.min(innerBounds.height() / 2, innerBounds.width() / 2);

        shaderMatrix.set(null);

        float scale;
        float dx = 0;
        float dy = 0;

        // Picks a centre-crop fit by cross-multiplying aspect ratios. Example: a 200x100 bitmap in
        // an 80x80 box gives 200*80 > 80*100, so scale = 80/100 = 0.8, the scaled width is 160 and
        // dx = (80 - 160) / 2 = -40, centring the overflow.
        if (bitmapWidth * innerBounds.height() > innerBounds.width() * bitmapHeight) {
            scale = innerBounds.height() / (float) bitmapHeight;
            dx = (innerBounds.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = innerBounds.width() / (float) bitmapWidth;
            dy = (innerBounds.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // The offset has 0.5 added and is then truncated toward zero, and the border is added so
        // the image starts at innerBounds. For the example, -40 becomes -39, and a 10 px border
        // makes the x translation -29.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
        shader.setLocalMatrix(shaderMatrix);

        invalidate();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    @Override
    public ScaleType getScaleType() {
        // Always reports CENTER_CROP, since that is the only layout updateShader computes.
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Replaces ImageView drawing entirely, because super.onDraw is never called; nothing is
        // drawn, not even the border, while either the drawable or the converted bitmap is
        // missing.
        if(getDrawable() == null || bitmap == null) return;
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, innerRadius, imagePaint);
        if (borderWidth > 0) {
            // Both circles share the view centre, which integer division puts on a whole pixel.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, outerRadius, borderPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This is the first point where the bounds and radii use real dimensions.
        updateShader();
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        // Only the paint colour changes, so the shader and geometry need no rebuild; a redraw is
        // enough.
        borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        // The border width moves innerBounds, both radii and the shader offset, so a full rebuild
        // is needed.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Stores the bitmap exactly as given, with no conversion.
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Converts the drawable that the superclass resolved from the resource id.
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Stores nothing; any value other than CENTER_CROP throws.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }
}

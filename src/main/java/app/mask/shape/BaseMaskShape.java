/*
 * Base view for editing a mask drawn over a background video. It tracks three things: where the
 * video sits inside the view, where the mask center sits on that video, and the mask params.
 * Offset ratios and scale become transformVideoRect. updateWidgetLayout derives the widget and
 * video centers from that rectangle, and updateTransformMatrix then builds the matrix that maps
 * view points into the shape's own unrotated coordinates. Setters run these three steps in that
 * order, or defer them to the next layout when the view has no valid size. Touch moves either drag
 * the mask center inside the video rectangle or change the feather ratio, and the results are
 * written back into params.
 */
package app.mask.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.iqiyi.fry.edit.mask.JDMaskParams;
import com.iqiyi.jiandan.R;

import app.android.ActivityUtilsKt;

/**
 * Subclasses supply hitTest for each touch type and drawShapeContent, which draws in the
 * coordinates that onDraw sets up, centered on (videoCenterX, videoCenterY) and before mask
 * rotation.
 */
public abstract class BaseMaskShape extends View {
    /**
     * Debug mode draws the touch regions as overlays; off in the app.
     */
    public static final boolean DEBUG = false;
    /**
     * Translucent overlay colors with alpha 0x30 for debug drawing; onDraw uses the periwinkle one
     * to outline canvasRegion.
     */
    public static final int COLOR_RED_OVERLAY = Color.parseColor("#30ff0000");
    public static final int COLOR_GREEN_OVERLAY = Color.parseColor("#3000ff00");
    public static final int COLOR_BLUE_OVERLAY = Color.parseColor("#300000ff");
    public static final int COLOR_YELLOW_OVERLAY = Color.parseColor("#30f0ff00");
    public static final int COLOR_CYAN_OVERLAY = Color.parseColor("#3000fff0");
    public static final int COLOR_PERIWINKLE_OVERLAY = Color.parseColor("#30AFBCFF");
    /**
     * Side length in pixels of the square feather icon bounds.
     */
    public static final int FURTHER_FUNC_SIZE = ActivityUtilsKt.dipToPx(24);

    /**
     * Used by LineMaskShape to place the feather icon: minimum distance below the video center,
     * gap below the lower line, and center dot size.
     */
    public static final float FURTHER_FUNC_OFFSET_TOP = ActivityUtilsKt.dpToPx(25.0f);
    public static final float FEATHER_GAP = ActivityUtilsKt.dpToPx(6.0f);
    public static final float CENTER_DOT_RADIUS = ActivityUtilsKt.dpToPx(7.0f);
    /**
     * Extra pixels the feather icon moves down when featherRatio reaches 1.
     */
    public static final int FURTHER_FUNC_SCALE = ActivityUtilsKt.dipToPx(50);
    /**
     * Minimum half-height of a touch band, so a mask with a near-zero radius can still be grabbed.
     */
    public static final float MIN_TOUCH_HALF_SIZE = ActivityUtilsKt.dpToPx(20.0f);

    /**
     * For a drag (type 0) these hold the gesture's start point and are not changed by moves; for
     * type 1 they are updated on every move, so each step is measured from the previous one.
     */
    public float lastTouchX;
    public float lastTouchY;

    /**
     * Read into the paint's stroke width only in the constructor, so changing it later does not
     * change the stroke.
     */
    public float lineHeight = ActivityUtilsKt.dpToPx(1.5f);
    /**
     * Twice the view diagonal, set in updateWidgetLayout.
     */
    public float lineLength;

    /**
     * Mask center in view coordinates; dragging keeps it inside transformVideoRect.
     */
    public float widgetCenterX;
    public float widgetCenterY;

    /**
     * One paint shared by the base and subclass drawing; onDraw resets its style, color and shader
     * before drawShapeContent uses it.
     */
    public final Paint paint;
    public Drawable featherFuncDrawable;
    /**
     * Reused rectangle that LineMaskShape repositions on every draw.
     */
    public Rect furtherFuncBounds;

    // 背景图片的缩放比例
    public float videoScale;
    // 背景图片的旋转角度
    public float videoRotation;
    // 背景图片的水平偏移，0~1
    public float videoOffsetXRatio;
    // 背景图片的垂直偏移，0~1
    public float videoOffsetYRatio;
    /**
     * Flips mirror all mask drawing about the center of transformVideoRect.
     */
    public boolean horizontalFlip;
    public boolean verticalFlip;

    // 最新的遮罩参数
    public JDMaskParams params = new JDMaskParams(
            0f, 0f, 0f, 0f,
            0f, 0f, 0f, 0f,
            0f, 511);

    // 是否开启测试模式
    public boolean debug;

    // 拖动开始前的控件中心位置
    public float tempWidgetCenterX;
    public float tempWidgetCenterY;

    public int touchRegion = -1;
    /**
     * Origin of the shape-local coordinates, set in updateWidgetLayout; onDraw translates it onto
     * the widget center.
     */
    public float videoCenterX;
    public float videoCenterY;



    public final int lineColor = Color.parseColor("#FF7D55");// 遮罩线条的颜色


    /**
     * Touch regions in shape-local coordinates, the space that mapPointByMatrix maps into;
     * LineMaskShape fills them in its updateTransformMatrix.
     */
    public RectF anchorTouchRegion = new RectF();
    public RectF featureFunctionTouchRegion = new RectF();

    // 遮罩所能绘制的最大区域，相对于View
    public Rect canvasRegion = new Rect(0, 0 ,0, 0);
    // 背景图片填充后的样式，相对于View
    public Rect transformVideoRect = new Rect(0, 0, 0, 0);
    // 背景图片的原始大小，相对于缩放前素材
    public Rect originVideoRect = new Rect();

    // 缩放、旋转变换矩阵
    public Matrix transformMatrix = new Matrix();
    public Matrix auxMatrix = new Matrix();

    /**
     * Stays null until the first getTempPoint call.
     */
    public float[] tempPosition;
    // 测试模式下填充背景区域的线性渐变效果
    public final LinearGradient highlightGradient = new LinearGradient(
            400, 0,
            0, 0,
            Color.parseColor("#00ff0000"),
            Color.parseColor("#80ff0000"),
            Shader.TileMode.CLAMP);

    /**
     * videoScale starts at 1, so computeTransformedVideoRect keeps the original size until a scale
     * is set.
     */
    public BaseMaskShape(Context context) {
        super(context);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        paint.setStrokeWidth(getLineHeight());

        // ContextCompat.getDrawable may return null, and LineMaskShape checks for that before use.
        featherFuncDrawable = ContextCompat.getDrawable(getContext(), R.drawable.mask_icon_unfold);

        furtherFuncBounds = new Rect(0, 0, FURTHER_FUNC_SIZE, FURTHER_FUNC_SIZE);
        videoScale = 1f;
    }

    // 计算背景视频经过偏移和缩放后的区域
    public final Rect computeTransformedVideoRect() {
        // A new Rect is built on each call, so assigning the result never mutates a rectangle held
        // from an earlier call.
        Rect transformedRect = new Rect();
        // 从原始区域开始
        transformedRect.set(originVideoRect);
        // 根据偏移比例平移
        transformedRect.offsetTo(getVideoOffsetX(), getVideoOffsetY());
        RectF transformedRectF = new RectF(transformedRect.left, transformedRect.top,
                transformedRect.right, transformedRect.bottom);
        transformMatrix.reset();
        // Scaling pivots on the top-left corner, so that corner stays at the offset point while
        // the size grows right and down. For example, origin 400x300 offset to (100,100) at scale
        // 1.5 gives (100,100,700,550). This overwrites transformMatrix, which is why callers run
        // updateTransformMatrix afterwards.
        transformMatrix.setScale(videoScale, videoScale, transformedRectF.left, transformedRectF.top);
        transformMatrix.mapRect(transformedRectF);
        // The int casts truncate toward zero.
        transformedRect.set((int) transformedRectF.left, (int) transformedRectF.top,
                (int) transformedRectF.right, (int) transformedRectF.bottom);
        return transformedRect;
    }

    private int getVideoOffsetX() {
        // Pixel position of the offset ratio within canvasRegion; for example, canvas
        // (50,0,1050,500) with ratio 0.1 gives 50 + 100 = 150.
        return (int) ((this.videoOffsetXRatio * canvasRegion.width()) + canvasRegion.left);
    }

    private int getVideoOffsetY() {
        return (int) (this.videoOffsetYRatio * canvasRegion.height() + canvasRegion.top);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // In debug mode, outline the full area the mask may draw in, before any canvas transform.
        if (debug) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(COLOR_PERIWINKLE_OVERLAY);
            canvas.drawRect(canvasRegion, paint);
        }

        // Everything up to restore is undone at the end, so flip and rotation never leak into
        // later drawing.
        canvas.save();
        // The negative scale and the rotation share the center of transformVideoRect, so the mask
        // follows the video's flip and rotation as one unit.
        canvas.scale(horizontalFlip ? -1 : 1, verticalFlip ? -1 : 1,
                transformVideoRect.centerX(), transformVideoRect.centerY());
        canvas.rotate(videoRotation, transformVideoRect.centerX(), transformVideoRect.centerY());

        // Debug fill changes style and shader, so both are reset before stroking the outline.
        paint.setStyle(Paint.Style.STROKE);
        if (debug) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            paint.setShader(highlightGradient);
            canvas.drawRect(transformVideoRect, paint);
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
        }

        // 使用翻转坐标
        paint.setColor(lineColor);
        // Rotate by the mask rotation about the widget center, then translate so the video center
        // lands on the widget center. drawShapeContent can therefore draw an upright shape around
        // (videoCenterX, videoCenterY); updateTransformMatrix is the inverse of these two steps.
        canvas.rotate(params.rotation, widgetCenterX, widgetCenterY);
        // 先平移到用户所看见的视频中心
        canvas.translate(widgetCenterX - videoCenterX, widgetCenterY - videoCenterY);
        // 画背景图中心点
        canvas.drawCircle(videoCenterX, videoCenterY, CENTER_DOT_RADIUS, paint);

        // Runs inside the save/restore pair, so canvas changes made by subclasses are undone;
        // paint changes are not.
        drawShapeContent(canvas);
        canvas.restore();
    }

    public final float[] getTempPoint() {
        if (tempPosition == null) {
            tempPosition = new float[2];
        }
        return tempPosition;
    }

    /**
     * The returned array is shared, so the next call overwrites it; read or copy both values
     * first.
     */
    public final float[] mapPointByMatrix(float x, float y) {
        float[] p = getTempPoint();
        p[0] = x;
        p[1] = y;
        transformMatrix.mapPoints(p);
        return p;
    }

    /**
     * type uses the same codes as dispatchTouchMove.
     */
    public abstract boolean hitTest(int type, float x, float y);
    public abstract void drawShapeContent(Canvas canvas);

    public final void setDebug(boolean debug) {
        this.debug = debug;
        invalidate();
    }

    public final void setHorizontalFlip(boolean horizontalFlip) {
        this.horizontalFlip = horizontalFlip;
        invalidate();
    }

    public final void setVerticalFlip(boolean verticalFlip) {
        this.verticalFlip = verticalFlip;
        invalidate();
    }

    /**
     * When the view has a valid size, the rectangle, the centers and the matrix are recomputed at
     * once. Otherwise a listener does it after the next layout, since getWidth and getHeight would
     * be stale. Each early call adds its own listener, and each reads the latest fields when it
     * runs.
     */
    public final void setVideoOffsetXRatio(float ratio) {
        videoOffsetXRatio = ratio;
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested()) {
            transformVideoRect = computeTransformedVideoRect();
            updateWidgetLayout(getWidth(), getHeight());
            updateTransformMatrix();
        } else {
            // The listener removes itself first, so it runs only once.
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v,
                    int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom
                ) {
                    v.removeOnLayoutChangeListener(this);
                    transformVideoRect = computeTransformedVideoRect();
                    updateWidgetLayout(getWidth(), getHeight());
                    updateTransformMatrix();
                }
            });
        }
        invalidate();
    }

    /**
     * Same immediate-or-deferred recompute as setVideoOffsetXRatio.
     */
    public final void setVideoOffsetYRatio(float ratio) {
        videoOffsetYRatio = ratio;
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested()) {
            transformVideoRect = computeTransformedVideoRect();
            updateWidgetLayout(getWidth(), getHeight());
            updateTransformMatrix();
        } else {
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v,
                    int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom
                ) {
                    v.removeOnLayoutChangeListener(this);
                    transformVideoRect = computeTransformedVideoRect();
                    updateWidgetLayout(getWidth(), getHeight());
                    updateTransformMatrix();
                }
            });
        }
        invalidate();
    }

    /**
     * Rotation is applied only in onDraw, but the same recompute runs here.
     */
    public final void setVideoRotation(float rotation) {
        videoRotation = rotation;
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested()) {
            transformVideoRect = computeTransformedVideoRect();
            updateWidgetLayout(getWidth(), getHeight());
            updateTransformMatrix();
        } else {
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v,
                    int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom
                ) {
                    v.removeOnLayoutChangeListener(this);
                    transformVideoRect = computeTransformedVideoRect();
                    updateWidgetLayout(getWidth(), getHeight());
                    updateTransformMatrix();
                }
            });
        }
        invalidate();
    }

    /**
     * Scale changes transformVideoRect's size, so the widget center moves with its position
     * ratios.
     */
    public final void setVideoScale(float scale) {
        videoScale = scale;
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested()) {
            transformVideoRect = computeTransformedVideoRect();
            updateWidgetLayout(getWidth(), getHeight());
            updateTransformMatrix();
        } else {
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v,
                    int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom
                ) {
                    v.removeOnLayoutChangeListener(this);
                    transformVideoRect = computeTransformedVideoRect();
                    updateWidgetLayout(getWidth(), getHeight());
                    updateTransformMatrix();
                }
            });
        }
        invalidate();
    }

    public final void updateWidgetLayout(int width, int height) {
        // Twice the diagonal, so a line through any center at any angle spans the view; 300x400
        // gives 2 x 500 = 1000.
        lineLength = ((float) Math.sqrt((float) height * height + width * width)) * 2;
        // Position ratios are fractions of transformVideoRect. With left 100 and width 600, a
        // positionX of 0.5 gives 400.
        widgetCenterX = transformVideoRect.left + (params.positionX * transformVideoRect.width());
        widgetCenterY = transformVideoRect.top + (params.positionY * transformVideoRect.height());

        // Half the view size plus the pixel offset; a 1000-wide view with offset 150 gives 650.
        videoCenterX = width / 2.0f + getVideoOffsetX();
        videoCenterY = height / 2.0f + getVideoOffsetY();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateWidgetLayout(getWidth(), getHeight());
        updateTransformMatrix();
    }

    public void setCanvasAndVideoRegion(Rect canvasRegion, Rect videoRegion) {
        // Rect.set copies the values, so the caller's rectangles are not kept.
        this.canvasRegion.set(canvasRegion);
        this.originVideoRect.set(videoRegion);
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested()) {
            transformVideoRect = computeTransformedVideoRect();
            updateWidgetLayout(getWidth(), getHeight());
            updateTransformMatrix();
        } else if (isLaidOut() && !isLayoutRequested()) {
            transformVideoRect = computeTransformedVideoRect();
            updateWidgetLayout(getWidth(), getHeight());
            updateTransformMatrix();
        } else {
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v,
                    int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom
                ) {
                    v.removeOnLayoutChangeListener(this);
                    transformVideoRect = computeTransformedVideoRect();
                    updateWidgetLayout(getWidth(), getHeight());
                    updateTransformMatrix();
                }
            });
        }
        Log.i("JDBaseMaskShape", "setCanvasAndVideoRegion: " + getMeasuredWidth() + " " + getMeasuredHeight() + ", " + canvasRegion + " " + videoRegion + " " + transformVideoRect);
        invalidate();
    }

    /**
     * 设置背景视频的偏移
     *
     * @param ratioX 水平距离比值
     * @param ratioY 垂直距离比值
     */
    public final void setVideoOffsetRatio(float ratioX, float ratioY) {
        // Both ratios are stored before a single recompute.
        this.videoOffsetXRatio = ratioX;
        this.videoOffsetYRatio = ratioY;
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested()) {
            transformVideoRect = computeTransformedVideoRect();
            updateWidgetLayout(getWidth(), getHeight());
            updateTransformMatrix();
        } else {
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v,
                     int left, int top, int right, int bottom,
                     int oldLeft, int oldTop, int oldRight, int oldBottom
                ) {
                    v.removeOnLayoutChangeListener(this);
                    transformVideoRect = computeTransformedVideoRect();
                    updateWidgetLayout(getWidth(), getHeight());
                    updateTransformMatrix();
                }
            });
        }
        invalidate();
    }

    /**
     * Both values are stored before a single recompute.
     */
    public final void setVideoScaleAndRotation(float scale, float rotation) {
        this.videoScale = scale;
        this.videoRotation = rotation;
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested()) {
            transformVideoRect = computeTransformedVideoRect();
            updateWidgetLayout(getWidth(), getHeight());
            updateTransformMatrix();
        } else {
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v,
                    int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom
                ) {
                    v.removeOnLayoutChangeListener(this);
                    transformVideoRect = computeTransformedVideoRect();
                    updateWidgetLayout(getWidth(), getHeight());
                    updateTransformMatrix();
                }
            });
        }
        invalidate();
    }
    /**
     * The base version only stores the values and rebuilds the matrix; LineMaskShape also rescales
     * the radius.
     */
    public void setMaskRotation(float scale, float rotation) {
        params.rotation = rotation;
        params.scale = scale;
        updateTransformMatrix();
        invalidate();
    }

    public void updateTransformMatrix() {
        transformMatrix.reset();
        // Exact inverse of the mask part of onDraw: undo the rotation about the widget center,
        // then the translation. The flip and video rotation are not included.
        transformMatrix.preRotate(-params.rotation, widgetCenterX, widgetCenterY);
        transformMatrix.postTranslate(-(widgetCenterX - videoCenterX), -(widgetCenterY - videoCenterY));
    }

    public JDMaskParams getMaskParam() {
        return params;
    }

    /**
     * The reference is stored, not copied, so later drag and feather edits write into the caller's
     * object. When the view is not laid out, nothing is recomputed. widgetCenterX/Y keep their
     * values until updateWidgetLayout runs.
     */
    public final void setMaskParam(JDMaskParams params) {
        this.params = params;
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested()) {
            updateTransformMatrix();
            invalidate();
        }
    }

    /**
     * Call at the start of a drag, together with setting lastTouchX/Y, because type 0 moves are
     * measured from both.
     */
    public void saveWidgetCenter() {
        tempWidgetCenterX = widgetCenterX;
        tempWidgetCenterY = widgetCenterY;
    }

    public void dispatchTouchMove(int type, float x, float y) {
        // Type 0 drags the center and type 1 changes feathering; any other type does nothing.
        switch (type) {
            case 0:
                float dx = x - lastTouchX;
                float dy = y - lastTouchY;
                // The total offset from the drag start is added to the saved center and clamped
                // into the video rectangle. With right 700, saved 400 and dx 350, the value is
                // held at 700.
                this.widgetCenterX = Math.max(transformVideoRect.left, Math.min(transformVideoRect.right, tempWidgetCenterX + dx));
                this.widgetCenterY = Math.max(transformVideoRect.top, Math.min(transformVideoRect.bottom, tempWidgetCenterY + dy));
                updateTransformMatrix();
                // Converts back to ratios, the inverse of updateWidgetLayout; the clamped 700
                // above gives (700-100)/600 = 1.
                params.positionX = (widgetCenterX - transformVideoRect.left) / transformVideoRect.width();
                params.positionY = (widgetCenterY - transformVideoRect.top) / transformVideoRect.height();
                invalidate();
                break;
            case 1:
                // 换算为比例 0~1 之间
                float mod = touchDistanceDelta(type, x, y) / 500f;
                params.featherRatio = Math.min(1f, Math.max(0f, params.featherRatio + mod));
                lastTouchX = x;
                lastTouchY = y;
                invalidate();
                break;
        }
    }

    /**
     * 计算与触控点有关的距离修正值
     *
     * @param type 触控类型
     * @param x 触控 X
     * @param y 触控 Y
     * @return 修正值
     */
    public final float touchDistanceDelta(int type, float x, float y) {
        // Distances of the previous and current touch from the widget center; radial distance does
        // not depend on rotation.
        float lastDx = lastTouchX - widgetCenterX;
        float lastDy = lastTouchY - widgetCenterY;
        float lastDistance = (float) Math.sqrt(lastDx * lastDx + lastDy * lastDy);
        float dx = x - widgetCenterX;
        float dy = y - widgetCenterY;
        float currentDistance = (float) Math.sqrt(dx * dx + dy * dy);
        float result = currentDistance - lastDistance;
        // Outward motion where hitTest fails returns a fixed -1; in the feather case that lowers
        // the ratio by 0.002.
        if (!hitTest(type, x,y) && result > 0) {
            return -1;
        }
        return result;
    }

    public final float getLastTouchX() {
        return lastTouchX;
    }

    public final float getLastTouchY() {
        return lastTouchY;
    }

    public final float getLineHeight() {
        return lineHeight;
    }

    public final float getLineLength() {
        return lineLength;
    }

    public final RectF getMAnchorTouchRegion() {
        return anchorTouchRegion;
    }

    public final Rect getMCanvasRegion() {
        return canvasRegion;
    }

    public final Drawable getMFeatherFuncDrawable() {
        return featherFuncDrawable;
    }

    public final RectF getMFeatureFunctionTouchRegion() {
        return featureFunctionTouchRegion;
    }

    public final Rect getMFurtherFuncBounds() {
        return furtherFuncBounds;
    }

    public final Rect getMOriginVideoRect() {
        return originVideoRect;
    }

    public final Paint getMPaint() {
        return paint;
    }

    /**
     * May return null if getTempPoint has not run yet.
     */
    public final float[] getMTempPosition() {
        return tempPosition;
    }

    public final Rect getMTransformVideoRect() {
        return transformVideoRect;
    }

    public final float getMVideoOffsetXRatio() {
        return videoOffsetXRatio;
    }

    public final float getMVideoOffsetYRatio() {
        return videoOffsetYRatio;
    }

    public final float getMVideoRotation() {
        return videoRotation;
    }

    public final float getMVideoScale() {
        return videoScale;
    }

    public final JDMaskParams getParams() {
        return params;
    }

    public final float getTempWidgetCenterX() {
        return tempWidgetCenterX;
    }

    public final float getTempWidgetCenterY() {
        return tempWidgetCenterY;
    }

    public final int getTouchRegion() {
        return touchRegion;
    }

    public final float getVideoCenterX() {
        return videoCenterX;
    }

    public final float getVideoCenterY() {
        return videoCenterY;
    }

    public final float getWidgetCenterX() {
        return widgetCenterX;
    }

    public final float getWidgetCenterY() {
        return widgetCenterY;
    }

    public final boolean get_horizontalFlip() {
        return horizontalFlip;
    }

    public final boolean get_verticalFlip() {
        return verticalFlip;
    }

    public final void setLastTouchX(float lastTouchX) {
        this.lastTouchX = lastTouchX;
    }

    public final void setLastTouchY(float lastTouchY) {
        this.lastTouchY = lastTouchY;
    }

    /**
     * Does not update the paint's stroke width.
     */
    public final void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public final void setLineLength(float lineLength) {
        this.lineLength = lineLength;
    }

    public final void setMAnchorTouchRegion(RectF anchorTouchRegion) {
        this.anchorTouchRegion = anchorTouchRegion;
    }

    /**
     * Replaces the reference, whereas setCanvasAndVideoRegion copies into the existing rectangle.
     */
    public final void setMCanvasRegion(Rect canvasRegion) {
        this.canvasRegion = canvasRegion;
    }

    public final void setMFeatherFuncDrawable(Drawable featherFuncDrawable) {
        this.featherFuncDrawable = featherFuncDrawable;
    }

    public final void setMFeatureFunctionTouchRegion(RectF featureFunctionTouchRegion) {
        this.featureFunctionTouchRegion = featureFunctionTouchRegion;
    }

    public final void setMFurtherFuncBounds(Rect furtherFuncBounds) {
        this.furtherFuncBounds = furtherFuncBounds;
    }

    public final void setMOriginVideoRect(Rect originVideoRect) {
        this.originVideoRect = originVideoRect;
    }

    public final void setMTempPosition(float[] tempPosition) {
        this.tempPosition = tempPosition;
    }

    public final void setMTransformVideoRect(Rect transformVideoRect) {
        this.transformVideoRect = transformVideoRect;
    }

    /**
     * These raw setters store only the field, with no recompute and no invalidate, unlike
     * setVideoOffsetXRatio and its siblings.
     */
    public final void setMVideoOffsetXRatio(float ratio) {
        videoOffsetXRatio = ratio;
    }

    public final void setMVideoOffsetYRatio(float ratio) {
        videoOffsetYRatio = ratio;
    }

    public final void setMVideoRotation(float rotation) {
        videoRotation = rotation;
    }

    public final void setMVideoScale(float scale) {
        videoScale = scale;
    }

    /**
     * Stores only the reference, without the matrix rebuild and redraw that setMaskParam performs.
     */
    public final void setParams(JDMaskParams params) {
        this.params = params;
    }

    public final void setTempWidgetCenterX(float tempWidgetCenterX) {
        this.tempWidgetCenterX = tempWidgetCenterX;
    }

    public final void setTempWidgetCenterY(float tempWidgetCenterY) {
        this.tempWidgetCenterY = tempWidgetCenterY;
    }

    public final void setTouchRegion(int touchRegion) {
        this.touchRegion = touchRegion;
    }

    public final void setVideoCenterX(float videoCenterX) {
        this.videoCenterX = videoCenterX;
    }

    public final void setVideoCenterY(float videoCenterY) {
        this.videoCenterY = videoCenterY;
    }

    public final void setWidgetCenterX(float widgetCenterX) {
        this.widgetCenterX = widgetCenterX;
    }

    public final void setWidgetCenterY(float widgetCenterY) {
        this.widgetCenterY = widgetCenterY;
    }

    public final void set_horizontalFlip(boolean horizontalFlip) {
        this.horizontalFlip = horizontalFlip;
    }

    public final void set_verticalFlip(boolean verticalFlip) {
        this.verticalFlip = verticalFlip;
    }

}

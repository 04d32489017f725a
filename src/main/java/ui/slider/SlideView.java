/*
 * A horizontal range picker that draws two bitmap handles for a left and a right progress on a
 * 0..maxProgress scale, masks the area outside the range, and draws a border, a span label and a
 * playback line. onSizeChanged scales the bitmaps to the view height and derives sliderLength,
 * minOffsetX, maxOffsetX, minWidth and every rectangle, so the progress-to-pixel mapping is only
 * meaningful after it has run. onTouchEvent picks a handle on ACTION_DOWN, and each move turns the
 * finger x into a progress through setLeftProgress or setRightProgress. Those setters move the
 * offsets, rebuild the handle rectangles through updateSliderRects and refresh durationText. When
 * a drag is inside an edge zone and moving towards it, checkEdgeCollision starts an OverScroller
 * animation that scrollTask plays frame by frame, reporting each pixel step to
 * EdgeCollisionCallback.
 */
package ui.slider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.OverScroller;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import app.android.ActivityUtilsKt;
import app.clip.widget.VibrationHelper;
import app.config3.StyleableRes;
import app.editor.TimeFormatter;
import com.iqiyi.jiandan.R;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public class SlideView extends View {

    private static final String TAG = "SlideView";

    /**
     * Shared by the label background and the label text; onDraw switches its colour between the
     * two drawRect and drawText calls.
     */
    public final Paint textPaint;
    /**
     * Pixel limits for the offsets: onSizeChanged sets them to the left bitmap width and to the
     * view width minus the right bitmap width.
     */
    public float minOffsetX;
    public float maxOffsetX;
    /**
     * Playback position, kept inside [leftProgress, rightProgress] by setProgress and drawn as a
     * fraction of duration, not of maxProgress.
     */
    public int progress;
    public Paint progressPaint;
    public int progressColor;
    public float progressStrokeWidth;

    /**
     * Reused on every draw: it is first filled with the measured text bounds, then overwritten
     * with the padded label box.
     */
    public final Rect textBounds = new Rect();

    public final int textBackgroundColor;
    public final int textColor;

    /**
     * Formatted from rightProgress - leftProgress by updateDurationText and drawn only when not
     * null.
     */
    public String durationText;
    public int duration;
    /**
     * 0 puts the label at the top, starting at the left handle; 3 puts it at the bottom, ending at
     * the right handle; any other value draws only the background at the raw measured bounds and
     * no text.
     */
    public int durationPosition;

    /**
     * Called on every ACTION_MOVE of a drag. When the raw x is in an edge zone and the finger
     * moves towards that zone, it starts a scroll that carries the active handle to the farthest
     * spot it may reach. The duration is distance / scrollDivisor * scrollDurationFactor, so 360
     * px with the defaults 1 and 5 gives 1800 ms. edgeHit and edgeHitSide make the scroll start
     * only on entering a zone, not on each move inside it.
     */
    public final void checkEdgeCollision(MotionEvent event) {
        boolean isCollisionEdge = false;
        if (isEdgeTouched(slideDirection, 1, leftEdgeRect, event)) {
            isCollisionEdge = true;
            // Both start at -1, so the first left hit passes. Setting them to 0 blocks a restart
            // until ACTION_UP resets them or a right hit sets them to 1.
            if (edgeHit != 0 && edgeHitSide != 0) {
                edgeHit = 0;
                edgeHitSide = 0;
                Log.d(TAG, "checkEdgeCollision: 碰到左边边界了");
                switch (activeHandle) {
                    case 0: {
                        // Left handle moving left goes as far as minOffsetX. For example,
                        // leftOffsetX 400 and minOffsetX 40 give a distance of 360, scrolled as
                        // -360.
                        int distance = (int) (leftOffsetX - minOffsetX);
                        int duration = distance / scrollDivisor * scrollDurationFactor;
                        // startScroll begins at x 0, and scrollTask measures each step from
                        // lastScrollX, so both must start at 0.
                        lastScrollX = 0;
                        scroller.startScroll(0, 0, -distance, 0, duration);
                        ViewCompat.postOnAnimation(this, scrollTask);
                        break;
                    }
                    case 1: {
                        // The right handle moving left may only go until it is minWidth past the
                        // left handle.
                        int distance =
                                (int) (rightOffsetX - (leftOffsetX + minWidth));
                        int duration = distance / scrollDivisor * scrollDurationFactor;
                        lastScrollX = 0;
                        scroller.startScroll(0, 0, -distance, 0, duration);
                        ViewCompat.postOnAnimation(this, scrollTask);
                        break;
                    }
                }
            }
        }
        if (isEdgeTouched(slideDirection, 0, rightEdgeRect, event)) {
            isCollisionEdge = true;

            if (edgeHit != 1 && edgeHitSide != 1) {
                Log.d(TAG, "checkEdgeCollision: 碰到右边边界了");
                edgeHit = 1;
                edgeHitSide = 1;
                switch (activeHandle) {
                    case 0: {
                        // The left handle moving right stops minWidth short of the right handle.
                        int distance = (int) (rightOffsetX - minWidth - leftOffsetX);
                        int duration = distance / scrollDivisor * scrollDurationFactor;
                        lastScrollX = 0;
                        scroller.startScroll(0, 0, distance, 0, duration);
                        ViewCompat.postOnAnimation(this, scrollTask);
                        break;
                    }
                    case 1: {
                        // The right handle moving right goes as far as maxOffsetX.
                        int distance = (int) (maxOffsetX - rightOffsetX);
                        int duration = distance / scrollDivisor * scrollDurationFactor;
                        lastScrollX = 0;
                        scroller.startScroll(0, 0, distance, 0, duration);
                        ViewCompat.postOnAnimation(this, scrollTask);
                        break;
                    }
                }
            }
        }

        // Outside both zones the scroll is aborted, so scrollTask sees computeScrollOffset false
        // on its next frame. edgeHit is not reset here, so going back into the same zone during
        // the same drag does not start a new scroll.
        if (!isCollisionEdge) {
            Log.d(TAG, "checkEdgeCollision: 离开边界了");
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            lastScrollX = 0;
        }
    }

    /**
     * Tests the event's raw screen x against the zone and uses the y saved at ACTION_DOWN for the
     * vertical test. The zones are therefore in screen x (visionEndX starts at the display width),
     * while the y test uses view coordinates.
     */
    public final boolean isEdgeTouched(int slideDirection, int direction, RectF edgeRect,
                                       MotionEvent event) {
        return edgeRect.contains(event.getRawX(), lastTouchY) && slideDirection == direction;
    }

    /**
     * -1 means no edge, 0 the left edge and 1 the right edge. -1 also makes scrollTask stop;
     * edgeHitSide is always set together with it.
     */
    public int edgeHit = -1;
    public int edgeHitSide = -1;
    /**
     * 滑动方向：1 向左，0 向右
     */
    public int slideDirection = -1;

    public final float getVisionEndX() {
        return this.visionEndX;
    }

    /**
     * Only the zones' x extents change here. Their top and bottom come from onSizeChanged, and
     * before that RectF.contains fails on the zero-height zones.
     */
    public final void setVisionEndX(float value) {
        this.visionEndX = value;
        this.updateVisionRects();
    }

    public final float getVisionStartX() {
        return this.visionStartX;
    }

    public final void setVisionStartX(float value) {
        this.visionStartX = value;
        this.updateVisionRects();
    }

    /**
     * These zones are twice handleHalfWidth wide, while onSizeChanged makes them handleHalfWidth
     * wide, so their width depends on which of the two ran last.
     */
    public final void updateVisionRects() {

        this.leftEdgeRect.left = this.visionStartX;
        this.leftEdgeRect.right = this.visionStartX + this.handleHalfWidth * 2;

        this.rightEdgeRect.left = this.visionEndX - this.handleHalfWidth * 2;
        this.rightEdgeRect.right = this.visionEndX;
    }

    public float visionStartX;
    public float visionEndX;
    /**
     * -1 means no handle, 0 the left handle and 1 the right handle; ACTION_DOWN chooses it and
     * ACTION_UP or ACTION_CANCEL clears it.
     */
    public int activeHandle = -1;

    /**
     * 滑块箭头宽(px)
     */
    public int handleHalfWidth = ActivityUtilsKt.dipToPx(24);

    /**
     * 左滑块
     */
    public Bitmap leftHandleBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.edit_fragment_timeadjust_left);

    /**
     * 右滑块
     */
    public Bitmap rightHandleBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.edit_fragment_timeadjust_right);

    /**
     * 左滑块四边形
     */
    public RectF leftHandleRect = new RectF(0, 0, 0, 0);
    /**
     * 右滑块四边形
     */
    public RectF rightHandleRect = new RectF(0, 0, 0, 0);

    /**
     * 左边可拖动区域
     */
    public RectF leftTouchRect = new RectF(0, 0, 0, 0);
    /**
     * 右边可拖动区域
     */
    public RectF rightTouchRect = new RectF(0, 0, 0, 0);

    /**
     * Auto-scroll zones in screen x at visionStartX and visionEndX, tested by isEdgeTouched.
     */
    public RectF leftEdgeRect = new RectF(0, 0, 0, 0);
    public RectF rightEdgeRect = new RectF(0, 0, 0, 0);

    /**
     * Inner edges of the handles: the left bitmap is drawn to the left of leftOffsetX and the
     * right bitmap to the right of rightOffsetX, so the chosen range lies between them.
     */
    public float leftOffsetX;
    public float rightOffsetX;
    /**
     * After each move this holds the clamped x, not the raw finger x, and the next move compares
     * against it to set slideDirection.
     */
    public float lastTouchX;
    /**
     * Set only on ACTION_DOWN and reused by isEdgeTouched for the whole drag.
     */
    public float lastTouchY;

    /**
     * 重置到达限制状态所需超出剩余进度的量
     */
    public final int minSlideDistance = 20;
    /**
     * 框线颜色
     */
    public int strokeColor = -1;
    /**
     * 蒙版颜色
     */
    public int maskColor = Color.parseColor("#80000000");
    /**
     * 框框粗细
     */
    public float strokeWidth = ActivityUtilsKt.dpToPx(2f);
    /**
     * 最大进度
     */
    public int maxProgress = 100;
    /**
     * 剩余进度
     */
    public int remainProgress = 50;
    /**
     * 右位置进度
     */
    public int rightProgress = 100;
    public int leftProgress;
    /**
     * Pixel run for the whole progress scale, equal to the view width minus both bitmap widths.
     * Progress p sits at minOffsetX + sliderLength * p / maxProgress; with a width of 1080 and
     * bitmaps 40 px wide, p 25 of 100 lands at 40 + 250 = 290.
     */
    public int sliderLength;
    public boolean showBorder = true;
    public boolean showProgress = true;
    public Paint strokePaint;

    public ReachingLimitListener reachingLimitListener;
    public SlideChangedCallback slideChangedCallback;

    /**
     * Latch so the vibration and the listener fire once each time the span reaches remainProgress;
     * a move clears it when the span exceeds remainProgress + minSlideDistance.
     */
    public boolean reachedLimit;

    public EdgeCollisionCallback edgeCollisionCallback;

    /**
     * 控制滚动速度快慢的除数
     */
    public int scrollDivisor = 1;
    /**
     * 控制快慢的时间常数
     */
    public int scrollDurationFactor = 5;
    /**
     * Scroller x at the previous frame; scrollTask subtracts it from the current x to get that
     * frame's step.
     */
    public int lastScrollX;
    /**
     * Field initializers run after the View super constructor, so getContext() and getResources()
     * already work here.
     */
    public OverScroller scroller = new OverScroller(getContext());
    public final Runnable scrollTask =
            new Runnable() {
                @Override
                public void run() {
                    // Runs once per animation frame until the scroller finishes or ACTION_UP sets
                    // edgeHit back to -1. It moves the offsets directly, clamped on the outer side
                    // only, and derives leftProgress or rightProgress from them. Listeners get
                    // only the per-frame dx.
                    if (scroller.computeScrollOffset() && edgeHit != -1) {
                        // Negative for leftward scrolls, because checkEdgeCollision passes a
                        // negative dx for those.
                        int dx = scroller.getCurrX() - lastScrollX;
                        lastScrollX = scroller.getCurrX();
                        Log.d(TAG, "updateAnimationTask: mLastX=" + lastScrollX);
                        Log.d(TAG, "updateAnimationTask: dx=" + dx);
                        switch (activeHandle) {
                            case 0:
                                setLeftOffsetX(getLeftOffsetX() + dx);
                                if (getLeftOffsetX() < minOffsetX) {
                                    setLeftOffsetX(minOffsetX);
                                }
                                // The offset is not snapped back to this rounded value. For
                                // example, offset 293, minOffsetX 40, sliderLength 1000 and
                                // maxProgress 100 give 25.3, stored as 25.
                                leftProgress = MathKt.roundToInt(
                                        (getLeftOffsetX() - minOffsetX) / sliderLength * maxProgress);
                                updateDurationText();
                                invalidate();
                                break;
                            case 1:
                                setRightOffsetX(getRightOffsetX() + dx);
                                if (getRightOffsetX() > maxOffsetX) {
                                    setRightOffsetX(maxOffsetX);
                                }
                                rightProgress = MathKt.roundToInt(
                                        (getRightOffsetX() - minOffsetX) / sliderLength * maxProgress);
                                updateDurationText();
                                invalidate();
                                break;
                        }
                        EdgeCollisionCallback callback = getOnEdgeCollisionCallback();
                        if (callback != null) {
                            callback.onEdgeCollision(dx);
                        }

                        // Reposted for the next animation frame; the else branch is the only way
                        // the loop ends.
                        ViewCompat.postOnAnimation(SlideView.this, this);
                    } else {
                        if (!scroller.isFinished()) {
                            scroller.abortAnimation();
                        }
                        lastScrollX = 0;
                    }
                }
            };

    /**
     * Pixel length of remainProgress. onSizeChanged recomputes it as sliderLength * remainProgress
     * / maxProgress, replacing the 100 dp default and the theme value.
     */
    public int minWidth = ActivityUtilsKt.dipToPx(100);

    /**
     * Fired by notifyReachingLimit once per latch of reachedLimit.
     */
    public static interface ReachingLimitListener {
        void onReachingLimit();
    }

    /**
     * Receives the pixel step of each scrollTask frame, negative when the handle moves left.
     */
    public static interface EdgeCollisionCallback {
        void onEdgeCollision(int dx);
    }

    /**
     * handleId is 0 for the left handle and 1 for the right one. onProgressChanged fires on every
     * move, even when the progress does not change.
     */
    public static interface SlideChangedCallback {
        void onSlideStart(int handleId);

        void onProgressChanged(int handleId, int progress);

        void onSlideEnd(int handleId);
    }

    /**
     * No AttributeSet is passed, so styled values come only from the theme. Indices 4, 2, 5 and 0
     * of StyleableRes.JDSlidingView override the defaults, and the current values serve as
     * fallbacks.
     */
    public SlideView(Context context) {
        super(context, null, 0);

        this.strokePaint = new Paint(1);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(this.getStrokeWidth());

        this.progressPaint = new Paint(1);
        this.progressColor = ContextCompat.getColor(this.getContext(), R.color.color_point_red);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the width is 2 dp.
        this.progressStrokeWidth = TypedValue.applyDimension(1, 2, Resources.getSystem().getDisplayMetrics());


        textPaint = new Paint(1);
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(ActivityUtilsKt.dpToSp(8f));

        textBackgroundColor = Color.parseColor("#80000000");
        textColor = Color.parseColor("#cccccc");

        // Assigned directly instead of through setVisionEndX, so the zones are first placed by
        // onSizeChanged.
        this.visionEndX = Resources.getSystem().getDisplayMetrics().widthPixels;
        Resources.Theme theme = context.getTheme();
        if (theme != null) {

            TypedArray array = theme.obtainStyledAttributes(
                    (AttributeSet) null, StyleableRes.JDSlidingView, 0, 0);
            if (array != null) {
                this.setStrokeColor(array.getColor(4, this.getStrokeColor()));
                this.setMaskColor(array.getColor(2, this.getMaskColor()));
                this.setStrokeWidth(array.getDimension(5, this.getStrokeWidth()));
                this.setMinWidth(array.getDimensionPixelOffset(0, this.minWidth));
                array.recycle();
            }
        }
    }

    /**
     * updateDurationText does not read duration; duration only scales the playback line in onDraw.
     */
    public final void setDuration(int duration) {
        this.duration = duration;
        updateDurationText();
        invalidate();
    }

    public final void setDurationPosition(int position) {
        this.durationPosition = position;
        invalidate();
    }

    public final int getDuration() {
        return duration;
    }

    public final int getDurationPosition() {
        return durationPosition;
    }

    private void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
        invalidate();
    }

    private void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        invalidate();
    }


    public Bitmap getLeftSliderBitmap() {
        return this.leftHandleBitmap;
    }

    public Bitmap getRightSliderBitmap() {
        return this.rightHandleBitmap;
    }

    /**
     * Fires only on exact equality, which the move clamps produce. For example, with rightProgress
     * 80 and remainProgress 50, dragging the left handle to 40 gives a span of 40, which is
     * clamped to leftProgress 30, and the span then equals 50. That triggers one 50 ms vibration.
     */
    public final void notifyReachingLimit() {
        if (remainProgress == rightProgress - leftProgress) {
            if (!reachedLimit) {
                VibrationHelper.INSTANCE.vibrate(50L);
                ReachingLimitListener listener = this.reachingLimitListener;
                if (listener != null) {
                    listener.onReachingLimit();
                }
                reachedLimit = true;
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // A zero height or a zero maxProgress returns early and keeps the previous geometry; a
        // zero maxProgress would also make the division below throw.
        if (h <= 0)
            return;

        if (maxProgress <= 0)
            return;

        // Width that keeps the left bitmap's aspect ratio at height h: a 60x120 bitmap at h 90
        // becomes 45 wide. The right bitmap is scaled to this same width.
        int scale = (int) (getLeftSliderBitmap().getWidth() / (getLeftSliderBitmap().getHeight() / ((float) h)));

        Bitmap scaledLeft = Bitmap.createScaledBitmap(getLeftSliderBitmap(), scale, h, false);
        setLeftSliderBitmap(scaledLeft);

        Bitmap scaledRight = Bitmap.createScaledBitmap(getRightSliderBitmap(), scale, h, false);
        setRightSliderBitmap(scaledRight);

        sliderLength = w - getLeftSliderBitmap().getWidth() - getRightSliderBitmap().getWidth();
        // minWidth must match remainProgress in pixels, so the pixel clamp and the progress clamp
        // in ACTION_MOVE agree up to rounding.
        setMinWidth(sliderLength * remainProgress / maxProgress);
        minOffsetX = getLeftSliderBitmap().getWidth();
        maxOffsetX = w - getRightSliderBitmap().getWidth();

        // The offsets are rebuilt from progress, so the handles keep their progress across size
        // changes.
        setLeftOffsetX(minOffsetX + sliderLength * ((float) this.leftProgress / this.maxProgress));
        setRightOffsetX(minOffsetX + sliderLength * ((float) this.rightProgress / this.maxProgress));

        leftHandleRect.left = leftOffsetX - getLeftSliderBitmap().getWidth();
        leftHandleRect.right = leftOffsetX;
        leftHandleRect.top = 0f;
        leftHandleRect.bottom = h;

        rightHandleRect.left = rightOffsetX;
        rightHandleRect.right = rightHandleRect.left + getRightSliderBitmap().getWidth();
        rightHandleRect.top = 0f;
        rightHandleRect.bottom = h;

        leftTouchRect.left = leftOffsetX - handleHalfWidth;
        leftTouchRect.right = leftOffsetX + handleHalfWidth;
        leftTouchRect.top = 0f;
        leftTouchRect.bottom = h;

        rightTouchRect.left = rightOffsetX - handleHalfWidth;
        rightTouchRect.right = rightOffsetX + handleHalfWidth;
        rightTouchRect.top = 0f;
        rightTouchRect.bottom = h;

        // The zones take the full view height, which isEdgeTouched needs for its y test.
        leftEdgeRect.left = visionStartX;
        leftEdgeRect.top = 0f;
        leftEdgeRect.right = leftEdgeRect.left + handleHalfWidth;
        leftEdgeRect.bottom = h;

        rightEdgeRect.left = visionEndX - handleHalfWidth;
        rightEdgeRect.top = 0f;
        rightEdgeRect.right = visionEndX;
        rightEdgeRect.bottom = h;


    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.isEnabled()) {
            return super.onTouchEvent(event);
        } else {
            boolean handled;
            label78:
            {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN: {
                        lastTouchX = event.getX();
                        lastTouchY = event.getY();
                        // The left rectangle is tested first, so where the two overlap the left
                        // handle wins.
                        if (leftTouchRect.contains(lastTouchX, lastTouchY)) {
                            activeHandle = 0;
                            handled = true;
                        } else {

                            if (!rightTouchRect.contains(lastTouchX, lastTouchY)) {
                                activeHandle = -1;
                                handled = false;
                                // Leaves the switch with handled false; returning false from
                                // ACTION_DOWN means the view gets no further events of that
                                // gesture.
                                break label78;
                            }
                            activeHandle = 1;
                            handled = true;
                        }

                        ViewParent parent = this.getParent();
                        // Stops a scrolling parent from taking the gesture while a handle is
                        // dragged.
                        parent.requestDisallowInterceptTouchEvent(true);

                        SlideChangedCallback callback = this.slideChangedCallback;
                        if (callback != null) {
                            callback.onSlideStart(activeHandle);
                        }

                        // The playback line is hidden during a drag and shown again on ACTION_UP
                        // or ACTION_CANCEL.
                        setShowProgress(false);

                        return handled;
                    }


                    case MotionEvent.ACTION_MOVE:

                        float curX = event.getX();
                        // 1 when the finger is left of the last clamped position, otherwise 0,
                        // including when it has not moved.
                        slideDirection = lastTouchX - curX > 0 ? 1 : 0;
                        switch (activeHandle) {
                            case 0: {
                                float minRangeX = minOffsetX;
                                // Keeps at least minWidth of pixels between the handles.
                                float maxRangeX = rightOffsetX - minWidth;

                                float left = RangesKt.coerceAtMost(
                                        RangesKt.coerceAtLeast(
                                                curX,
                                                minRangeX),
                                        maxRangeX
                                );

                                checkEdgeCollision(event);

                                // With left 290, minOffsetX 40, sliderLength 1000 and maxProgress
                                // 100 this is 25.
                                int progress = MathKt.roundToInt(
                                        (left - minOffsetX) / sliderLength * maxProgress
                                );

                                // The setter places the offset again from the rounded progress, so
                                // the handle snaps to whole progress steps.
                                setLeftProgress(progress);

                                // Rounding can leave the span below remainProgress even after the
                                // pixel clamp, so the progress span is enforced again here.
                                if (rightProgress - leftProgress < remainProgress) {
                                    setLeftProgress(rightProgress - remainProgress);
                                } else if (rightProgress - leftProgress > remainProgress + minSlideDistance) {
                                    reachedLimit = false;
                                }
                                notifyReachingLimit();


                                lastTouchX = left;

                                SlideChangedCallback callback = this.slideChangedCallback;
                                if (callback != null) {
                                    callback.onProgressChanged(0, leftProgress);
                                }

                                break;
                            }
                            case 1: {
                                float left = leftOffsetX + minWidth;
                                float right = maxOffsetX;

                                float thisRight =
                                        RangesKt.coerceAtMost(
                                                RangesKt.coerceAtLeast(
                                                        curX,
                                                        left
                                                ), right
                                        );

                                checkEdgeCollision(event);


                                // The * 100f and / 100f cancel, so this is the same mapping as the
                                // left case.
                                int progress =
                                        MathKt.roundToInt(
                                                (thisRight - minOffsetX) * 100f / sliderLength * maxProgress / 100f
                                        );

                                setRightProgress(progress);

                                if (rightProgress - leftProgress < remainProgress) {
                                    setRightProgress(leftProgress + remainProgress);
                                } else if (rightProgress - leftProgress > remainProgress + minSlideDistance) {
                                    reachedLimit = false;
                                }
                                notifyReachingLimit();

                                lastTouchX = thisRight;

                                SlideChangedCallback callback = this.slideChangedCallback;


                                if (callback != null) {
                                    callback.onProgressChanged(1, rightProgress);
                                }

                                break;
                            }
                        }

                        return true;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        switch (activeHandle) {
                            case 0: {
                                leftTouchRect.left = leftOffsetX - handleHalfWidth;
                                leftTouchRect.right = leftOffsetX + handleHalfWidth;

                                SlideChangedCallback callback = slideChangedCallback;
                                if (callback != null) {
                                    callback.onSlideEnd(activeHandle);
                                }

                                break;
                            }
                            case 1: {
                                rightTouchRect.left = rightOffsetX - handleHalfWidth;
                                rightTouchRect.right = rightOffsetX + handleHalfWidth;

                                SlideChangedCallback callback = slideChangedCallback;
                                if (callback != null) {
                                    callback.onSlideEnd(activeHandle);
                                }

                                break;
                            }
                        }
                        // ACTION_UP and ACTION_CANCEL clear the drag state, and edgeHit -1 ends a
                        // running scrollTask on its next frame. Other actions go to super and
                        // leave the state set.
                        edgeHit = -1;
                        edgeHitSide = -1;
                        activeHandle = -1;
                        slideDirection = -1;

                        setShowProgress(true);

                        return true;
                    // Other actions, such as extra pointers, go to super and leave the drag state
                    // as it is.
                    default:
                        return super.onTouchEvent(event);
                }
            }

            // Reached only through break label78, when ACTION_DOWN hit neither handle.
            return handled;
        }
    }

    /**
     * A disabled view draws nothing beyond super. The mask covers the area from the left bitmap's
     * width to leftOffsetX, and from rightOffsetX to the right bitmap's inner edge.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.isEnabled()) {

            this.strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.strokePaint.setColor(maskColor);

            canvas.drawRect(leftHandleRect.width(), 0f, leftOffsetX, this.getMeasuredHeight(), strokePaint);
            canvas.drawRect(rightOffsetX, 0f, this.getMeasuredWidth() - rightHandleRect.width(), this.getMeasuredHeight(), strokePaint);
            if (this.isEnabled()) {
                canvas.drawBitmap(getLeftSliderBitmap(), null, leftHandleRect, null);
                canvas.drawBitmap(getRightSliderBitmap(), null, rightHandleRect, null);
                this.strokePaint.setStrokeWidth(strokeWidth);
                if (durationText != null) {

                    // Measured bounds are relative to the baseline. They are replaced by a box 32
                    // px larger in each direction, which leaves 16 px of padding on each side of
                    // the text.
                    textPaint.getTextBounds(durationText, 0, durationText.length(), textBounds);
                    textPaint.setColor(textBackgroundColor);

                    int textWidth = textBounds.width();

                    if (durationPosition == 0) {
                        // The box's top-left corner sits at the left handle, at the top of the
                        // view.
                        textBounds.set((int) leftOffsetX, 0, (int) leftOffsetX + textBounds.width() + 32, textBounds.height() + 32);
                    } else if (durationPosition == 3) {
                        textBounds.set((int) rightOffsetX - textBounds.width() - 32, this.getMeasuredHeight() - textBounds.height() - 32, (int) rightOffsetX, this.getMeasuredHeight());
                    }

                    canvas.drawRect(textBounds, textPaint);

                    textPaint.setColor(textColor);

                    if (durationPosition == 0) {
                        // The baseline is 16 px above the box bottom, which matches the padding.
                        canvas.drawText(durationText, leftOffsetX + 16, textBounds.height() - 16, textPaint);
                    } else if (durationPosition == 3) {
                        canvas.drawText(durationText, rightOffsetX - textWidth - 16, this.getMeasuredHeight() - 16, textPaint);
                    }
                }
            } else {
                this.strokePaint.setStrokeWidth(strokeWidth / 2);
            }

            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setColor(strokeColor);

            // The edges are inset by half the stroke width so the stroke stays inside the view's
            // height.
            if (showBorder) {
                canvas.drawRect(
                        leftOffsetX, strokeWidth / 2, rightOffsetX, this.getMeasuredHeight() - strokeWidth / 2, this.strokePaint
                );
            }

            if (showProgress) {
                // Progress is a fraction of duration placed across sliderLength: with sliderLength
                // 1000, progress 3000, duration 10000 and a 40 px bitmap, x is 340.
                float progressX = ((float) sliderLength * progress / duration) +
                        leftHandleRect.width();

                this.progressPaint.setColor(progressColor);
                this.progressPaint.setStrokeWidth(progressStrokeWidth);

                canvas.drawLine(
                        progressX, 0, progressX, getHeight(), this.progressPaint
                );
            }
        }
    }

    public final void updateDurationText() {
        Log.d(TAG, "updateItemDuration: " + leftProgress + " " + rightProgress + " ");
        // The span is in progress units, passed to the formatter unchanged.
        durationText = TimeFormatter.formatMillisShort(rightProgress - leftProgress);
    }


    /**
     * 根据左右偏移更新滑块与可拖动区域
     */
    public final void updateSliderRects() {
        // Only x extents are updated; top and bottom keep the values from onSizeChanged.
        leftTouchRect.left = leftOffsetX - handleHalfWidth;
        leftTouchRect.right = leftOffsetX + handleHalfWidth;
        rightTouchRect.left = rightOffsetX - handleHalfWidth;
        rightTouchRect.right = rightOffsetX + handleHalfWidth;
        leftHandleRect.left = leftOffsetX - getLeftSliderBitmap().getWidth();
        leftHandleRect.right = leftOffsetX;
        rightHandleRect.left = rightOffsetX;
        rightHandleRect.right = rightHandleRect.left + getRightSliderBitmap().getWidth();
    }

    public final int getLeftProgress() {
        return this.leftProgress;
    }

    /**
     * The value is not clamped; callers keep it within [0, rightProgress - remainProgress].
     */
    public final void setLeftProgress(int value) {
        this.leftProgress = value;
        setLeftOffsetX(minOffsetX + sliderLength * ((float) this.leftProgress / this.maxProgress));
        updateDurationText();
        invalidate();
    }

    public final float getLeftOffsetX() {
        return this.leftOffsetX;
    }

    /**
     * leftProgress is left as it is, so the offset and the progress can drift apart until a
     * progress setter runs.
     */
    public final void setLeftOffsetX(float value) {
        this.leftOffsetX = value;
        this.updateSliderRects();
    }

    public final int getRightProgress() {
        return this.rightProgress;
    }

    public final void setRightProgress(int value) {
        this.rightProgress = value;
        // Uses minOffsetX as the origin for both handles, so rightProgress equal to maxProgress
        // lands on maxOffsetX.
        setRightOffsetX(minOffsetX + sliderLength * ((float) this.rightProgress / this.maxProgress));
        updateDurationText();
        invalidate();
    }

    public final float getRightOffsetX() {
        return this.rightOffsetX;
    }

    public final void setRightOffsetX(float value) {
        this.rightOffsetX = value;
        this.updateSliderRects();
    }

    public final int getStrokeColor() {
        return this.strokeColor;
    }

    public final void setStrokeColor(int value) {
        this.strokeColor = value;
        this.invalidate();
    }

    public final int getMaskColor() {
        return this.maskColor;
    }

    public final void setMaskColor(int value) {
        this.maskColor = value;
        this.invalidate();
    }

    public final float getStrokeWidth() {
        return this.strokeWidth;
    }

    public final void setStrokeWidth(float value) {
        this.strokeWidth = value;
        this.invalidate();
    }

    public final int getMaxProgress() {
        return this.maxProgress;
    }

    /**
     * Rescales with integer division against the old maximum, which must not be 0: 33 of 100
     * becomes 9 of 30. The products can exceed the int range when both values are large, for
     * example 60000 × 60000. remainProgress is rescaled while the old maximum still caps it, as
     * OneClickFrameScroller sets remainProgress before maxProgress on a new view.
     */
    public final void setMaxProgress(int value) {
        int oldMaxProgress = this.maxProgress;
        this.setRemainProgress(this.remainProgress * value / oldMaxProgress);
        this.maxProgress = value;
        this.setLeftProgress(this.leftProgress * value / oldMaxProgress);
        this.setRightProgress(this.rightProgress * value / oldMaxProgress);
    }

    public final int getRemainProgress() {
        return this.remainProgress;
    }

    /**
     * Capped at maxProgress, with no lower bound. minWidth does not follow this value until the
     * next onSizeChanged.
     */
    public final void setRemainProgress(int value) {
        this.remainProgress = value > this.maxProgress ? this.maxProgress : value;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final void setProgress(int value) {
        // When leftProgress exceeds rightProgress the result is rightProgress.
        this.progress = Math.min(this.rightProgress, Math.max(this.leftProgress, value));
        invalidate();
    }

    public final boolean getShowBorder() {
        return showBorder;
    }

    public final void setShowBorder(boolean showBorder) {
        // There is no invalidate here, so the change appears at the next redraw.
        this.showBorder = showBorder;
    }

    public final ReachingLimitListener getOnReachingLimitListener() {
        return this.reachingLimitListener;
    }

    public final void setOnReachingLimitListener(ReachingLimitListener value) {
        this.reachingLimitListener = value;
    }


    public final SlideChangedCallback getOnSlideChangedCallback() {
        return this.slideChangedCallback;
    }

    public final void setOnSlideChangedCallback(SlideChangedCallback value) {
        this.slideChangedCallback = value;
    }

    public final EdgeCollisionCallback getOnEdgeCollisionCallback() {
        return this.edgeCollisionCallback;
    }

    public final void setOnEdgeCollisionCallback(EdgeCollisionCallback value) {
        this.edgeCollisionCallback = value;
    }

    /**
     * Neither the rectangles nor sliderLength are recomputed until the next onSizeChanged or
     * updateSliderRects.
     */
    public void setLeftSliderBitmap(Bitmap bitmap) {
        this.leftHandleBitmap = bitmap;
    }

    public void setRightSliderBitmap(Bitmap bitmap) {
        this.rightHandleBitmap = bitmap;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling the view turns the border back on, overriding an earlier setShowBorder(false).
        this.showBorder = enabled;
    }
}

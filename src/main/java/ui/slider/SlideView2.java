/*
 * Draws a selection window over a horizontal track: a bitmap handle outside each edge, a frame,
 * and a mask between the edges. Both edges are kept as progress values from 0 to maxProgress.
 * onSizeChanged turns these values into pixel offsets, bounds and hit regions, and setLeftProgress
 * or setRightProgress repeats the conversion and moves the rectangles. onTouchEvent first feeds
 * the GestureDetector. On down it picks the handle under the finger; on move it drags that handle
 * with a minimum gap, bounds and snapping to magnet points; on up it reports the result. A long
 * press moves both edges together.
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
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.OverScroller;

import java.util.ArrayList;

import app.android.ActivityUtilsKt;
import app.clip.widget.VibrationHelper;
import app.config3.StyleableRes;
import com.iqiyi.jiandan.R;
import kotlin.math.MathKt;

public class SlideView2 extends View {

    /**
     * Static, so every instance shares it. On each ACTION_DOWN these points are converted through
     * WaveScale.toPixel with the current scaleFactor into magnetPoints.
     */
    public static ArrayList<Integer> timeLineSeparatePoints = new ArrayList<>();

    public Paint paint;

    public OverScroller scroller;

    public OnSlideChangedCallback onSlideChangedCallback;
    public OnEdgeCollisionCallback onEdgeCollisionCallback;

    /**
     * Pixel x of the window's left and right edges, derived from the progress values plus left
     * padding. Drawing and the hit regions both read them.
     */
    public float leftOffsetX;
    public float rightOffsetX;

    /**
     * Smallest pixel gap kept between the edges while one edge is dragged. The constructor default
     * is replaced on each size change by contentLength * remainProgress / maxProgress.
     */
    public float minWidth;
    private int minLeftProgress;
    /**
     * A dragged left edge is accepted only at or right of leftBound, and a dragged right edge only
     * at or left of rightBound. Both are pixel values.
     */
    public float leftBound;//左侧滑块的边界
    public float rightBound;//右侧滑块的边界
    /**
     * Horizontal anchors used only for the vision rectangles. visionEndX starts at the screen
     * width.
     */
    public float visionStartX = 0;
    public float visionEndX;
    public float paddingHeight;

    public boolean slideEnable;
    /**
     * 左侧滑块的位置
     */
    private long leftProgress;

    /**
     * 右侧滑块的位置, 初始值与maxProgress的默认值相同
     */
    private long rightProgress = 100;

    /**
     * 最大的进度
     */
    public int maxProgress = 100;
    /**
     * Minimum gap in progress units. With the default of 50 out of 100, the edges stay at least
     * half the content width apart.
     */
    public int remainProgress = 50;

    public int contentLength;

    /**
     * Pixel x of progress 0. It is set to the left padding in onSizeChanged.
     */
    public float sliderStartX;

    /**
     * 滑块能够达到的最右点
     */
    public float rightLimit;
    /**
     * 是否设置了右边界为最大值, 设置后可以不能滑动到最右边
     */
    public boolean limitRightEdge = true;
    /**
     * (默认设置为-1,不开启), 当前右侧能够滑动的最大值.
     */
    private int maxRightProgress = -1;

    public float viewHeight = WaveScale.headerHeight;

    public float touchDownX;
    public float touchDownY;

    //白色绘画框的颜色和宽度
    public int strokeColor = 0xffffffff;
    public int maskColor = Color.parseColor("#80000000");
    public float strokeWidth = ActivityUtilsKt.dpToPx(2f);


    /**
     * Handed to WaveScale.toPixel when magnet points are built, so a change takes effect at the
     * next ACTION_DOWN.
     */
    public float scaleFactor = 1.0f;

    /**
     * 时间轴上的刻度点
     */
    public ArrayList<Integer> magnetPoints = new ArrayList<>();

    public int lastCollisionEdge;

    //吸附时震动时间
    public long lastVibrateTime = System.currentTimeMillis();

    /**
     * -1 when idle, 1 while the finger moves left (x decreasing), 0 while it moves right or stays
     * still.
     */
    public int slideDirection;
    /**
     * -1 means no handle is active, 0 the left handle, 1 the right handle, and 2 the whole window
     * after a long press.
     */
    public int sliderId;

    public float downY;
    /**
     * Half-width, in pixels, of each handle's touch region.
     */
    public int touchSlop;
    public Bitmap leftSliderBitmap;
    public Bitmap rightSliderBitmap;

    /**
     * Rectangles the handle bitmaps are drawn into, placed just outside the window edges.
     */
    public RectF leftSliderRect;
    public RectF rightSliderRect;

    public GestureDetector gestureDetector;

    /**
     * Touch regions centred on each edge and used by hitTestSlider.
     */
    public RectF leftSliderRegion;
    public RectF rightSliderRegion;

    public RectF visionStartRect;
    public RectF visionEndRect;

    public SlideView2(Context context) {
        this(context,null);
    }

    public SlideView2(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * minWidth and visionEndX get defaults here, and minWidth is replaced at the first size
     * change. Styled attributes are then read through the setters, each falling back to the
     * current value.
     */
    public SlideView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        scroller = new OverScroller(getContext(), new LinearInterpolator());
        minWidth = ActivityUtilsKt.dipToPx(100);

        visionEndX = Resources.getSystem().getDisplayMetrics().widthPixels;

        // -1 marks no collision edge, no drag direction and no active handle.
        lastCollisionEdge = -1;
        slideDirection = -1;

        sliderId = -1;

        touchSlop = ActivityUtilsKt.dipToPx(24);

        leftSliderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.oncevideo_effectshaft_left);
        rightSliderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.oncevideo_effectshaft_right);

        leftSliderRect = new RectF();
        rightSliderRect = new RectF();

        // The listener keeps a reference to this view, so a long press and a tap act on it
        // directly.
        gestureDetector = new GestureDetector(getContext(), new GestureListener(this));

        leftSliderRegion = new RectF();
        rightSliderRegion = new RectF();
        visionStartRect = new RectF();
        visionEndRect = new RectF();

        Resources.Theme theme = context.getTheme();

        if (theme != null) {
            // Each attribute index goes to one setter. The TypedArray is recycled once all of them
            // have been read.
            TypedArray a = theme.obtainStyledAttributes(attrs, StyleableRes.JDSlidingView, defStyleAttr, 0);

            if (a != null) {
                setStrokeColor(a.getColor(4, strokeColor));
                setMaskColor(a.getColor(2, maskColor));
                setStrokeWidth(a.getDimension(5, strokeWidth));
                setMinWidth(a.getDimensionPixelOffset(0, (int) minWidth));
                a.recycle();
            }
        }
    }

    public void setSlideEnable(boolean slideEnable) {
        this.slideEnable = slideEnable;
    }

    public void setStrokeColor(int mStrokeColor) {
        this.strokeColor = mStrokeColor;
        invalidate();
    }

    public void setMaskColor(int mMaskColor) {
        this.maskColor = mMaskColor;
        invalidate();
    }

    public void setStrokeWidth(float mStrokeWidth) {
        this.strokeWidth = mStrokeWidth;
        invalidate();
    }

    private void setMinWidth(float mMinWidth) {
        this.minWidth = mMinWidth;
        invalidate();
    }

    private void setVisionStartX(float visionStartX) {
        this.visionStartX = visionStartX;
        updateVisionRects();
    }

    private void setVisionEndX(float visionEndX) {
        this.visionEndX = visionEndX;
        updateVisionRects();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSliders(canvas);
    }

    /**
     * The null source rectangle stretches the whole bitmap into each handle rectangle. The frame
     * is stroked first. The mask then uses FILL_AND_STROKE at the same stroke width, so it also
     * covers the frame line.
     */
    public void drawSliders(Canvas canvas) {

        canvas.drawBitmap(getLeftSliderBitmap(), null, leftSliderRect, null);

        canvas.drawBitmap(getRightSliderBitmap(), null, rightSliderRect, null);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        canvas.drawRect(leftOffsetX, 0, rightOffsetX, getMeasuredHeight(), paint);

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(maskColor);
        canvas.drawRect(leftOffsetX, 0, rightOffsetX, getMeasuredHeight(), paint);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // An empty height or a non-positive maxProgress skips all layout work. This also keeps the
        // divisions by maxProgress below from running with zero.
        if (h <= 0) return;

        if (maxProgress <= 0) return;


        int w0 = getLeftSliderBitmap().getWidth();
        // Scales both handles to height paddingHeight while keeping the left bitmap's aspect. A
        // 30×120 bitmap with paddingHeight 60 gives scale 2 and a 15×60 result. Each call starts
        // from the bitmap produced at the previous size change.
        float scale = getLeftSliderBitmap().getHeight() / (paddingHeight = WaveScale.headerHeight - getPaddingTop() - getPaddingBottom());
        setLeftSliderBitmap(Bitmap.createScaledBitmap(getLeftSliderBitmap(), (int) (w0 / scale), (int) paddingHeight, false));
        setRightSliderBitmap(Bitmap.createScaledBitmap(getRightSliderBitmap(), (int) (w0 / scale), (int) paddingHeight, false));

        // contentLength is the track width inside the horizontal padding. minWidth follows from
        // it: 1000 * 50 / 100 gives 500 px.
        contentLength = w - getPaddingLeft() - getPaddingRight();
        setMinWidth((float) contentLength * remainProgress / maxProgress);

        sliderStartX = getPaddingLeft();


        // When limitRightEdge is false, the right edge and the window drag have no pixel ceiling.
        rightLimit = limitRightEdge ? (getPaddingLeft() + contentLength) : Float.MAX_VALUE;

        // A bound maps progress to pixels as value / maxProgress * contentLength + sliderStartX.
        // rightBound is also capped at rightLimit, and equals rightLimit alone while
        // maxRightProgress is -1.
        leftBound = (float) minLeftProgress / maxProgress * contentLength + sliderStartX;
        rightBound = (maxRightProgress != -1) ? Math.min((float) maxRightProgress / maxProgress * contentLength + sliderStartX, rightLimit) : rightLimit;

        // For left progress 25, maxProgress 100, contentLength 1000 and left padding 20, the left
        // edge lands at 0.25 * 1000 + 20 = 270.
        setLeftOffsetX((float) leftProgress / maxProgress * contentLength + getPaddingLeft());

        setRightOffsetX((float) rightProgress / maxProgress * contentLength + getPaddingLeft());


        // The left bitmap sits wholly left of leftOffsetX and the right one wholly right of
        // rightOffsetX, so the handles frame the window from outside.
        leftSliderRect.left = leftOffsetX - getLeftSliderBitmap().getWidth();
        leftSliderRect.top = getPaddingTop();
        leftSliderRect.right = leftOffsetX;
        leftSliderRect.bottom = leftSliderRect.top + paddingHeight;


        rightSliderRect.left = rightOffsetX;
        rightSliderRect.top = getPaddingTop();
        rightSliderRect.right = rightOffsetX + getRightSliderBitmap().getWidth();
        rightSliderRect.bottom = rightSliderRect.top + paddingHeight;

        // Each touch region spans touchSlop on both sides of its edge and the full view height.
        leftSliderRegion.left = leftOffsetX - getTouchSlop();
        leftSliderRegion.right = leftOffsetX + getTouchSlop();
        leftSliderRegion.top = 0;
        leftSliderRegion.bottom = h;

        rightSliderRegion.left = rightOffsetX - getTouchSlop();
        rightSliderRegion.right = rightOffsetX + getTouchSlop();
        rightSliderRegion.top = 0;
        rightSliderRegion.bottom = h;


        // In this method each vision rectangle is one touchSlop wide, starting at visionStartX and
        // ending at visionEndX.
        visionStartRect.left = visionStartX;
        visionStartRect.top = 0;
        visionStartRect.right = visionStartX + getTouchSlop();
        visionStartRect.bottom = h;

        visionEndRect.left = visionEndX - getTouchSlop();
        visionEndRect.top = 0;
        visionEndRect.right = visionEndX;
        visionEndRect.bottom = h;


    }

    /**
     * Called by both offset setters. Only the horizontal sides move; tops and bottoms keep the
     * values set in onSizeChanged.
     */
    public void updateSliderRects() {
        leftSliderRegion.left = leftOffsetX - getTouchSlop();
        leftSliderRegion.right = leftOffsetX + getTouchSlop();

        rightSliderRegion.left = rightOffsetX - getTouchSlop();
        rightSliderRegion.right = rightOffsetX + getTouchSlop();

        leftSliderRect.left = leftOffsetX - getLeftSliderBitmap().getWidth();
        leftSliderRect.right = leftOffsetX;

        rightSliderRect.left = rightOffsetX;
        rightSliderRect.right = rightOffsetX + getRightSliderBitmap().getWidth();
    }

    /**
     * Makes each vision rectangle two touchSlop wide. Only the horizontal sides change.
     */
    public void updateVisionRects() {
        visionStartRect.left = visionStartX;
        visionStartRect.right = visionStartX + getTouchSlop() * 2;


        visionEndRect.left = visionEndX - getTouchSlop() * 2;
        visionEndRect.right = visionEndX;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, even while sliding is disabled, so taps and long presses
        // are still recognised.
        gestureDetector.onTouchEvent(event);

        // While disabled, every event is consumed and nothing moves.
        if (!slideEnable) return true;
        float eventX = 0.0f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();

                // Rebuilt on every down, so changes to timeLineSeparatePoints or scaleFactor apply
                // from the next gesture.
                magnetPoints.clear();

                for (int videoTimeLineSeparatePoint : timeLineSeparatePoints) {

                    int videoMagnetEdgePoint = (int) (WaveScale.INSTANCE.toPixel(videoTimeLineSeparatePoint, getScaleFactor()) + sliderStartX);

                    magnetPoints.add(videoMagnetEdgePoint);
                }
                Log.d("SlideView", new StringBuilder("calMagnetPoint,scaleFactor=").append(getScaleFactor()).append(",videoMagnetEdgePointList=").append(magnetPoints).toString());


                // hitTestSlider also stores lastTouchX, the base for the first move's xOffset.
                // Down returns true either way, so this view keeps receiving the gesture.
                if (hitTestSlider(event)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (onSlideChangedCallback != null) {
                        onSlideChangedCallback.onSlideStart(sliderId);
                    }
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rebuilds the regions of the released edge or edges and reports the end progress;
                // for the whole window that value is leftProgress. The resets after the switch
                // clear the state so the next gesture starts with no active handle.
                switch (sliderId) {
                    case 0:
                        leftSliderRegion.left = leftOffsetX - getTouchSlop();
                        leftSliderRegion.right = leftOffsetX + getTouchSlop();
                        if (onSlideChangedCallback != null) {
                            onSlideChangedCallback.onSlideEnd(sliderId, leftProgress);
                        }
                        break;

                    case 1:
                        rightSliderRegion.left = rightOffsetX - getTouchSlop();
                        rightSliderRegion.right = rightOffsetX + getTouchSlop();
                        if (onSlideChangedCallback != null) {
                            onSlideChangedCallback.onSlideEnd(sliderId, rightProgress);
                        }
                        break;

                    case 2:
                        leftSliderRegion.left = leftOffsetX - getTouchSlop();
                        leftSliderRegion.right = leftOffsetX + getTouchSlop();

                        rightSliderRegion.left = rightOffsetX - getTouchSlop();
                        rightSliderRegion.right = rightOffsetX + getTouchSlop();
                        if (onSlideChangedCallback != null) {
                            onSlideChangedCallback.onSlideEnd(sliderId, leftProgress);
                        }
                        break;
                }
                lastCollisionEdge = -1;
                sliderId = -1;
                slideDirection = -1;

                Log.d("SlideView", "unset collisionEdge: event:" + event);
                return true;
            case MotionEvent.ACTION_MOVE:
                eventX = event.getX();

                // Both direction and xOffset are measured from the last handled x, not from the
                // down position.
                slideDirection = lastTouchX - eventX > 0 ? 1 : 0;
                final float xOffset = eventX - lastTouchX;

                boolean vibrate = false;

                // Within 600 ms of a snap, a move only updates lastTouchX, so the edge stays on
                // the snapped point. lastVibrateTime starts at construction, so moves in the first
                // 600 ms after the view is created are treated the same way.
                if (System.currentTimeMillis() - lastVibrateTime < 600) {
                    lastTouchX = eventX;
                    return true;
                }

                switch (sliderId) {
                    case 0:
                        // Capping at rightOffsetX - minWidth keeps the gap. If the gap is already
                        // below minWidth, for example after setRightProgress, the left edge may
                        // only move outward: min(leftOffsetX, leftOffsetX + xOffset).
                        float leftX = Math.min(rightOffsetX - minWidth, eventX);
                        //两个滑块之间小于最小距离时，左侧滑块只能向外拖动
                        if ((rightOffsetX - leftOffsetX) < minWidth) {
                            leftX = Math.min(leftOffsetX, leftOffsetX + xOffset);
                        }

                        // A position left of leftBound drops the move, and the edge stays where it
                        // was instead of being clamped.
                        if (leftX >= leftBound) {
                            //拖动左边时，只有当方向向左时候才有吸附效果
                            if (slideDirection == 1) {
                                for (Integer videoMagnetEdgePoint : magnetPoints) {

                                    // Snaps when a point lies more than 1 and under 20 px left of
                                    // the current edge. For an edge at 300 and a point at 285, the
                                    // distance is 15, so the edge jumps to 285 and the device
                                    // vibrates for 50 ms. Only the first match in list order
                                    // counts.
                                    float mouseToPlayCursorOffset2 = (float) leftOffsetX - videoMagnetEdgePoint;
                                    if ((mouseToPlayCursorOffset2 < 20f && mouseToPlayCursorOffset2 > 1f)) {
                                        // The formula reduces to (x - sliderStartX) /
                                        // contentLength * maxProgress, rounded. With sliderStartX
                                        // 20, x 285, width 1000 and max 100, that is 26.5, which
                                        // rounds to 27.
                                        setLeftProgress(MathKt.roundToLong(100 * (videoMagnetEdgePoint - sliderStartX) / contentLength * maxProgress / 100f));
                                        VibrationHelper.INSTANCE.vibrate(50);
                                        lastVibrateTime = System.currentTimeMillis();
                                        vibrate = true;
                                        break;
                                    }
                                }
                            }

                            if (!vibrate) {
                                setLeftProgress(MathKt.roundToLong(100 * (leftX - sliderStartX) / contentLength * maxProgress / 100f));
                            }
                            // Reported after every accepted move, whether snapped or not.
                            if (onSlideChangedCallback != null) {
                                onSlideChangedCallback.onSlideProgress(sliderId, leftProgress);
                            }
                        }

                        break;
                    case 1:
                        // Mirrors the left case: the right edge keeps at least minWidth from the
                        // left edge. Inside the gap it may only move outward, to the right.
                        float rightX = Math.max(leftOffsetX + minWidth, eventX);
                        //两个滑块之间小于最小距离时，右侧滑块只能向外拖动
                        if ((rightOffsetX - leftOffsetX) < minWidth) {
                            rightX = Math.max(rightOffsetX, rightOffsetX + xOffset);
                        }


                        if (rightX <= rightBound) {

                            // Right-edge snapping happens only while moving right, towards points
                            // 1 to 20 px right of the current edge.
                            if (slideDirection == 0) {
                                for (Integer videoMagnetEdgePoint : magnetPoints) {
                                    float mouseToPlayCursorOffset2 = (float) videoMagnetEdgePoint - rightOffsetX;
                                    if ((mouseToPlayCursorOffset2 < 20f && mouseToPlayCursorOffset2 > 1f)) {
                                        setRightProgress(MathKt.roundToLong(100 * (videoMagnetEdgePoint - sliderStartX) / contentLength * maxProgress / 100f));
                                        VibrationHelper.INSTANCE.vibrate(50);
                                        lastVibrateTime = System.currentTimeMillis();
                                        vibrate = true;
                                        break;
                                    }
                                }
                            }
                            if (!vibrate) {
                                setRightProgress(MathKt.roundToLong(100 * (rightX - sliderStartX) / contentLength * maxProgress / 100f));
                            }
                            if (onSlideChangedCallback != null) {
                                onSlideChangedCallback.onSlideProgress(sliderId, rightProgress);
                            }
                        }
                        break;
                    case 2:
                        //整体拖动时，两个滑块都不能超出边界
                        if (eventX >= sliderStartX && leftOffsetX + xOffset >= sliderStartX && rightOffsetX + xOffset <= rightLimit) {
                            for (Integer videoMagnetEdgePoint : magnetPoints) {
                                float mouseToPlayCursorOffset2;
                                // The distance is measured from the leading edge in the direction
                                // of travel. Direction -1 gives 0, which never passes the > 1
                                // test.
                                if (slideDirection == 1) {
                                    mouseToPlayCursorOffset2 = (float) leftOffsetX - videoMagnetEdgePoint;
                                } else if (slideDirection == 0) {
                                    mouseToPlayCursorOffset2 = (float) videoMagnetEdgePoint - rightOffsetX;
                                } else {
                                    mouseToPlayCursorOffset2 = 0f;
                                }
                                if ((mouseToPlayCursorOffset2 < 20f && mouseToPlayCursorOffset2 > 1f)) {
                                    // The offset is truncated to whole progress units. 15 px with
                                    // width 1000 and max 100 gives 1.5, which becomes 1. Both
                                    // edges shift by the same amount, so the width is kept.
                                    int progressOffset = (int) (mouseToPlayCursorOffset2 / contentLength * maxProgress);
                                    if (slideDirection == 1) {
                                        setLeftProgress(leftProgress - progressOffset);
                                        setRightProgress(rightProgress - progressOffset);
                                    } else if (slideDirection == 0) {
                                        setLeftProgress(leftProgress + progressOffset);
                                        setRightProgress(rightProgress + progressOffset);
                                    }
                                    VibrationHelper.INSTANCE.vibrate(50);
                                    lastVibrateTime = System.currentTimeMillis();
                                    vibrate = true;
                                    break;
                                }
                            }
                            if (!vibrate) {
                                // The cast truncates toward zero. With width 1000 and max 100, a
                                // move under 10 px shifts nothing, and lastTouchX still advances
                                // below.
                                int progressOffset = (int) (xOffset / contentLength * maxProgress);
                                setLeftProgress(leftProgress + progressOffset);
                                setRightProgress(rightProgress + progressOffset);
                            }
                            if (onSlideChangedCallback != null) {
                                onSlideChangedCallback.onSlideProgress(sliderId, leftProgress);
                            }
                        }
                        break;
                }

                // Stored so that the next move's xOffset is relative to this event.
                lastTouchX = eventX;
                return true;
        }
        // Actions not handled above, such as extra pointers, go to the default View handling.
        return super.onTouchEvent(event);
    }

    /**
     * Set by hitTestSlider on down and advanced on each move.
     */
    public float lastTouchX, lastTouchY;

    /**
     * The left region is checked first, so when the regions overlap (edges closer than 2 *
     * touchSlop) the left handle wins. A miss sets -1, which a later long press can still change
     * to 2.
     */
    public boolean hitTestSlider(MotionEvent event) {

        lastTouchX = event.getX();
        lastTouchY = event.getY();

        if (leftSliderRegion.contains(lastTouchX, lastTouchY)) {
            sliderId = 0;
            return true;
        } else if (rightSliderRegion.contains(lastTouchX, lastTouchY)) {
            sliderId = 1;
            return true;
        }

        sliderId = -1;

        return false;


    }

    /**
     * Stores the value as given, without clamping. It is converted to x as progress / maxProgress
     * * contentLength + left padding, and that moves the rectangles through setLeftOffsetX.
     */
    public void setLeftProgress(long leftProgress) {
        this.leftProgress = leftProgress;
        setLeftOffsetX((float) leftProgress / maxProgress * contentLength + getPaddingLeft());

        Log.d("SlideView", "leftProgress=" + this.leftProgress);

        invalidate();

    }

    /**
     * Same conversion as setLeftProgress, for the right edge.
     */
    public void setRightProgress(long rightProgress) {
        this.rightProgress = rightProgress;
        setRightOffsetX((float) rightProgress / maxProgress * contentLength + getPaddingLeft());
        invalidate();
    }

    /**
     * Each offset setter refreshes all rectangles. A redraw happens only when the caller
     * invalidates.
     */
    public void setLeftOffsetX(float v) {
        this.leftOffsetX = v;
        updateSliderRects();
    }

    public void setRightOffsetX(float v) {
        this.rightOffsetX = v;
        updateSliderRects();
    }

    /**
     * 长按时回调，子类可覆盖
     */
    public void onSliderLongPress(MotionEvent mouseEvent) {

    }


    public float getDownY() {
        return this.downY;
    }

    public float getLeftOffsetX() {
        return this.leftOffsetX;
    }

    public float getRightOffsetX() {
        return this.rightOffsetX;
    }

    public long getLeftProgress() {
        return this.leftProgress;
    }

    public long getRightProgress() {
        return this.rightProgress;
    }

    /**
     * sliderId follows the field's codes. Progress is in units of maxProgress. onSlideStart comes
     * either from a down that hits a handle or from a long press.
     */
    public interface OnSlideChangedCallback {

        void onSlideStart(int sliderId);

        void onSlideEnd(int sliderId, long currentProgress);

        void onSlideProgress(int sliderId, long currentProgress);

        void onTap();

    }

    public interface OnEdgeCollisionCallback {

    }

    public int getTouchSlop() {
        return touchSlop;
    }

    /**
     * The regions keep their old width until the next offset change or size change.
     */
    public void setTouchSlop(int touchSlop) {
        this.touchSlop = touchSlop;
    }

    public OnSlideChangedCallback getOnSlideChangedCallback() {
        return this.onSlideChangedCallback;
    }

    public OnEdgeCollisionCallback getOnEdgeCollisionCallback() {
        return this.onEdgeCollisionCallback;
    }

    public Bitmap getLeftSliderBitmap() {
        return this.leftSliderBitmap;
    }

    public void setLeftSliderBitmap(Bitmap leftSliderBitmap) {
        this.leftSliderBitmap = leftSliderBitmap;
    }

    public Bitmap getRightSliderBitmap() {
        return this.rightSliderBitmap;
    }

    public void setRightSliderBitmap(Bitmap rightSliderBitmap) {
        this.rightSliderBitmap = rightSliderBitmap;
    }

    public float getScaleFactor() {
        return this.scaleFactor;
    }

    /**
     * Nothing is redrawn here; the value is used at the next ACTION_DOWN.
     */
    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public int getContentLength() {
        return this.contentLength;
    }

    /**
     * Stores the value only. Offsets and minWidth keep their old values until the next progress
     * change or size change.
     */
    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public void setDownY(float downY) {
        this.downY = downY;
    }

    public RectF getLeftSliderRect() {
        return this.leftSliderRect;
    }

    public void setLeftSliderRect(RectF leftSliderRect) {
        this.leftSliderRect = leftSliderRect;
    }

    public RectF getLeftSliderRegion() {
        return this.leftSliderRegion;
    }

    public void setLeftSliderRegion(RectF leftSliderRegion) {
        this.leftSliderRegion = leftSliderRegion;
    }

    public RectF getRightSliderRect() {
        return this.rightSliderRect;
    }

    public void setRightSliderRect(RectF rightSliderRect) {
        this.rightSliderRect = rightSliderRect;
    }

    public RectF getRightSliderRegion() {
        return this.rightSliderRegion;
    }

    public void setRightSliderRegion(RectF rightSliderRegion) {
        this.rightSliderRegion = rightSliderRegion;
    }

    public boolean getLimitRightEdge() {
        return this.limitRightEdge;
    }

    /**
     * Read only in onSizeChanged, so a change applies at the next size change.
     */
    public void setLimitRightEdge(boolean limitRightEdge) {
        this.limitRightEdge = limitRightEdge;
    }

    public int getMaskColor() {
        return this.maskColor;
    }

    public int getStrokeColor() {
        return this.strokeColor;
    }

    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    public int getMaxProgress() {
        return this.maxProgress;
    }

    /**
     * maxProgress is assigned first so that the progress setters position the edges with the new
     * maximum. Values are rescaled by integer division: going from 100 to 1000 turns left 25 into
     * 250 and remain 50 into 500.
     */
    public void setMaxProgress(int maxProgress) {
        int oldMaxProgress = this.maxProgress;
        this.maxProgress = maxProgress;
        setLeftProgress(leftProgress * maxProgress / oldMaxProgress);
        setRightProgress((long) maxProgress * rightProgress / oldMaxProgress);
        setRemainProgress(remainProgress * maxProgress / oldMaxProgress);
    }

    public int getMaxRightProgress() {
        return this.maxRightProgress;
    }

    public void setMaxRightProgress(int maxRightProgress) {
        this.maxRightProgress = maxRightProgress;
        // Uses the current contentLength. onSizeChanged recomputes the bound with the laid-out
        // width.
        rightBound = maxRightProgress != -1 ? Math.min((float) maxRightProgress / maxProgress * contentLength + sliderStartX, rightLimit) : rightLimit;
    }

    public int getMinLeftProgress() {
        return this.minLeftProgress;
    }

    public void setMinLeftProgress(int minLeftProgress) {
        this.minLeftProgress = minLeftProgress;
        // Same mapping as onSizeChanged. Before the first layout, contentLength is 0 and the bound
        // equals sliderStartX.
        leftBound = (float) minLeftProgress / maxProgress * contentLength + sliderStartX;
    }

    public void setOnEdgeCollisionCallback(OnEdgeCollisionCallback onEdgeCollisionCallback) {
        this.onEdgeCollisionCallback = onEdgeCollisionCallback;
    }

    public void setOnSlideChangedCallback(OnSlideChangedCallback onSlideChangedCallback) {
        this.onSlideChangedCallback = onSlideChangedCallback;
    }

    public float getPaddingHeight() {
        return this.paddingHeight;
    }

    public void setPaddingHeight(float paddingHeight) {
        this.paddingHeight = paddingHeight;
    }

    public int getRemainProgress() {
        return this.remainProgress;
    }

    public void setRemainProgress(int remainProgress) {
        //不能超过最大进度
        if (remainProgress > maxProgress) {
            remainProgress = maxProgress;
        }
        this.remainProgress = remainProgress;
        // With maxProgress 100 and contentLength 1000, a value of 30 gives a minimum gap of 300
        // px.
        setMinWidth((float) contentLength * remainProgress / maxProgress);
    }

    public int getSliderId() {
        return this.sliderId;
    }

    /**
     * GestureListener sets 2 here on a long press.
     */
    public void setSliderId(int sliderId) {
        this.sliderId = sliderId;
    }

    public float getViewHeight() {
        return this.viewHeight;
    }

    public void setViewHeight(float viewHeight) {
        this.viewHeight = viewHeight;
    }
}

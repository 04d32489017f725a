/*
 * Draws an editable speed curve over a padded grid and turns touches on it into speed values and
 * playback times for a listener. Control points are held twice, at matching indices: as pixel
 * BzPoints in bezierPoints and as CurvePoints in curveData, where position runs 0 to 1 and speed
 * runs 0.1 to 10. setCurveData builds both lists from data, and toCurvePoint converts a pixel
 * point back. Every conversion divides by or scales with contentWidth and contentHeight, so they
 * rely on onSizeChanged having run. A press picks a point and places a cursor; moves drag the
 * point and cursor while reporting speed text and cursor time; release commits the curve and
 * position. onDraw paints the grid, labels, curve, points and cursor line, and reports which point
 * lies under the cursor.
 */
package com.iqiyi.fry.edit.speed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.android.ActivityUtilsKt;
import app.edit.curvespeed.BzPoint;
import app.edit.curvespeed.CurvePoint;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class JDBezierSpeedView extends View {
    public static float STROKE_WIDTH = ActivityUtilsKt.dpToPx(0.5f);//线宽
    public static float PADDING = ActivityUtilsKt.dpToPx( 9);//内衬的padding
    public static float DASH_STROKE_WIDTH = ActivityUtilsKt.dpToPx(0.5f);

    public Paint gridPaint; //网格线的画笔
    public Paint dashedGridPaint;//虚线画笔
    public Paint labelPaint;//坐标标签画笔
    public Paint curvePaint;//绘制贝塞尔曲线线的画笔
    public Paint ringPaint;// 环形画笔
    public Paint pointFillPaint; // 填充圆点
    public Paint selectedPointPaint;
    public Paint cursorPaint; //视频光标的画笔
    public Path curvePath;//绘制贝塞尔曲线的path
    public Path gridPath = new Path();//绘制网格的path
    public float contentWidth;//画布宽 (不包括padding)
    public float contentHeight;//画布高 (不包括padding)
    public float rowSpacing;//坐标轴线间的距离 (y方向)
    /**
     * Control points in view pixels, drawn as curve segments between neighbours in list order.
     * During a drag, MOVE keeps each inner point between its neighbours.
     */
    public ArrayList<BzPoint> bezierPoints = new ArrayList<>();
    /**
     * Index of the point grabbed on press, or -1 when none. Index 0 and the last index are the end
     * points, which move only vertically.
     */
    public int selectedIndex;
    /**
     * Latest finger position during a move, clamped to the content box before it is applied to the
     * held point.
     */
    public float touchX, touchY;
    /**
     * Where the current gesture began; later moves are compared against it for the touch-slop
     * tests.
     */
    public float downX, downY;
    /**
     * Only a starting value: the constructor overwrites it with the system's scaled touch slop.
     */
    public int touchSlop = 5;
    public float pointRadius;
    /**
     * The same object as bezierPoints.get(selectedIndex), so moving it edits the list in place. It
     * is null outside a gesture that hit a point.
     */
    public BzPoint selectedPoint;
    public float ringStrokeWidth;

    /**
     * Normalized counterpart of bezierPoints, kept index for index with it; this list is what
     * onCurveUpdated receives.
     */
    public ArrayList<CurvePoint> curveData;
    /**
     * Time span that the content width maps onto; every reported time is (cursorX - PADDING) /
     * contentWidth * duration. It stays -1 until setDuring is called.
     */
    public int duration = -1;
    /**
     * Set once the finger passes the touch slop on either axis; only then does release commit a
     * curve and a position.
     */
    public boolean hasMoved;
    /**
     * X of the cursor line in view pixels, which touch handling keeps within PADDING to PADDING +
     * contentWidth.
     */
    public float cursorX;

    /**
     * Set when horizontal travel first passes the slop, so onDragStart and onDragEnd each fire
     * once per gesture.
     */
    public boolean dragStarted;

    public final List<BzPoint> getList() {
        return bezierPoints;
    }

    public static interface OnBezierListener {
        void onCurveUpdated(List<CurvePoint> curveData, long time);
        void onCursorMoved(int time);
        void onCursorPressed(int x);
        void onDragEnd();
        void onDragStart();
        void onTouchStart();
        void onPositionCommitted(long position);
        void onPointPicked();
        void onSpeedTextChanged(String speedText);
        void onPointSelected(int index);
    }

    public OnBezierListener listener;

    public final void setOnBezierListener(OnBezierListener listener) {
        this.listener = listener;
    }

    /**
     * Position is the point's fraction of the content width. Speed maps the upper half linearly
     * onto 1 to 10 and the lower half onto 1 to 0.1, with the middle line at exactly 1. With
     * contentHeight 200: a y - PADDING of 50 gives 1 + (50/100)*9 = 5.5; 150 gives 0.1 +
     * (50/100)*0.9 = 0.55; 0 gives 10; 200 gives 0.1.
     */
    public final CurvePoint toCurvePoint(BzPoint bzPoint) {
        double px = (double) (bzPoint.x - PADDING) / contentWidth;

        double py = 1.0f;
        double halfHeight = contentHeight / 2f;
        if (halfHeight > bzPoint.y - PADDING) {
            py = 1.0f +
                    ((halfHeight - (bzPoint.y - PADDING)) / halfHeight) * 9f;
        } else if (halfHeight < bzPoint.y - PADDING) {
            py = 0.1f +
                    ((halfHeight - (bzPoint.y - PADDING - halfHeight))
                            / halfHeight) * 0.9f;
        }
        return new CurvePoint(px, py);
    }

    public final OnBezierListener getOnBezierListener() {
        return this.listener;
    }

    /**
     * Only stores the value and redraws nothing, so the new duration first shows in the next
     * reported time.
     */
    public final void setDuring(int duration) {
        this.duration = duration;
        if (contentWidth == 0f) {
        }

    }

    /**
     * Rebuilds both point lists and moves the cursor back to the left edge. Points are placed from
     * the current content size, so before onSizeChanged every point lands at PADDING.
     */
    public final void setCurveData(List<CurvePoint> curveData) {
        this.cursorX = PADDING;

        // curveData is cleared before the argument is read. Passing this view's own curveData back
        // in therefore makes it empty and yields the five default points.
        this.curveData.clear();
        int i;
        if (curveData != null && !curveData.isEmpty()) {
            // cy is half the content height, the distance of the 1x line below PADDING.
            double cy = this.contentHeight / 2.0F;
            this.bezierPoints.clear();

            for (CurvePoint point : curveData) {
                BzPoint bzPoint = new BzPoint(0.0F, 0.0F, 3);
                bzPoint.x = (float) (point.position * this.contentWidth + PADDING);
                // This branch inverts toCurvePoint for the upper half: with cy 100, speed 5.5
                // gives y = 100 - 4.5/9*100 = 50 below PADDING, and speed 10 reaches PADDING
                // itself.
                if (point.speed > 1.0D) {
                    bzPoint.y =
                            (float) (cy - (point.speed - 1.0F) / 9.0F * cy + PADDING);
                } else if (point.speed < 1.0D) {
                    // Below 1x the point drops into the lower half: speed 0.55 with cy 100 gives
                    // 100 - 0.45/0.9*100 + 100 = 150, and speed 0.1 lands on the bottom edge.
                    bzPoint.y =
                            (float) (cy - (point.speed - 0.1F) / 0.9F * cy + cy + PADDING);
                } else {
                    bzPoint.y = (float) (PADDING + cy);
                }

                this.bezierPoints.add(bzPoint);
                this.curveData.add(point);
            }
        } else {
            i = 0;
            this.bezierPoints.clear();
            float tx = this.contentWidth / 4.0F;
            float ty = this.contentHeight / 2.0F;

            // The do-while runs for i = 0 to 4, one flat point at each quarter of the width;
            // contentWidth 400 puts them at PADDING + 0, 100, 200, 300 and 400.
            do {
                BzPoint bezierPoint = new BzPoint(0.0F, 0.0F, 3);
                bezierPoint.x = tx * i + PADDING;
                bezierPoint.y = PADDING + ty;
                this.bezierPoints.add(bezierPoint);
                // Default curve data is derived through toCurvePoint, so both lists stay aligned
                // with speed 1 at each point.
                this.curveData.add(this.toCurvePoint(bezierPoint));
                i++;
            } while (i < 5);
        }

        this.invalidate();
    }

    //绘画View----------------------
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画底框
        canvas.drawRect(
                PADDING,
                PADDING,
                PADDING + contentWidth,
                PADDING + contentHeight,
                gridPaint
        );
        //画水平网格
        for (int i = 1; i < 4; i++) {
            // gridPath is shared by every row, so it is reset before each line.
            gridPath.reset();

            // Rows i = 1 to 3 split the content height into quarters, and i == 2 is the 1x middle
            // line. row reaches 4 only on the last pass, so everything after the continue runs
            // once, after all three lines are drawn, and ends onDraw with a return.
            final int row = i+1;
            float tx = PADDING;
            float ty = i * rowSpacing + PADDING;
            float positionX = STROKE_WIDTH + tx;
            // The middle line starts 25dp further right than the dashed quarter lines.
            if(i==2){
                positionX = positionX + ActivityUtilsKt.dipToPx(25);
            }
            gridPath.moveTo(positionX, ty);
            gridPath.lineTo(PADDING + contentWidth, ty);
            // The middle line is drawn solid with gridPaint; the quarter lines use the dashed
            // paint.
            if(i==2){
                canvas.drawPath(gridPath, gridPaint);
            }else{
                canvas.drawPath(gridPath, dashedGridPaint);
            }
            if (row < 4) continue;
            Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();

            // All three labels share this x, 8dp inside the frame's left stroke.
            float x = PADDING + STROKE_WIDTH + ActivityUtilsKt.dpToPx(8);
            // Baseline of the top label: adding the ascent to the 6dp offset puts the text's top
            // about 6dp below the frame.
            float y = PADDING + ActivityUtilsKt.dpToPx(6) + (Math.abs(fontMetrics.ascent));
            canvas.drawText(
                    "10.0x",
                    x,
                    y,
                    labelPaint
            );

            // Places the midpoint between the text's top and bottom on getHeight()/2, so the 1x
            // label is centred on the whole view's height.
            y = (fontMetrics.bottom - fontMetrics.top) / 2 + getHeight() / 2 - fontMetrics.bottom;
            canvas.drawText(
                    "1x",
                    x,
                    y,
                    labelPaint);

            // The bottom label's baseline sits the descent plus 6dp above the frame's bottom edge.
            y = PADDING + contentHeight - fontMetrics.descent - ActivityUtilsKt.dpToPx(6);
            canvas.drawText(
                    "0.1x",
                    x,
                    y,
                    labelPaint
            );

            //画贝塞尔曲线
            curvePath.reset();
            // u is incremented first, so each pass joins point u-1 to point u. With fewer than two
            // points the body never runs.
            for (int u = 0,tu=bezierPoints.size()-1;u <tu; ) {
                u++;
                BzPoint bzPoint = bezierPoints.get(u-1);
                BzPoint bzPoint_= bezierPoints.get(u);
                positionX = bzPoint.x;
                x = bzPoint_.x;
                curvePath.moveTo(positionX,bzPoint.y);
                // The two control points sit at one third and two thirds of the horizontal gap,
                // each at the height of its own end, so the curve leaves and enters every point
                // flat. For example, from x 100 to x 160 the controls are at x 120 and x 140.
                curvePath.cubicTo(bzPoint.x + (x-positionX)/3, bzPoint.y, bzPoint.x + (x-positionX)/3*2, bzPoint_.y, bzPoint_.x,bzPoint_.y);
                canvas.drawPath(curvePath, curvePaint);
            }

            //画点
            int bezierIndex = -1;
            // A point counts as under the cursor when cursorX lies within pointRadius of its x.
            // That point is filled with selectedPointPaint; the others get a fill plus a ring 1dp
            // inside. If several match, the last index is kept.
            for(int k = 0,l=bezierPoints.size()-1;k<=l;k++){
                BzPoint  bezierPoint = bezierPoints.get(k);
                if(cursorX >=bezierPoint.x - pointRadius && cursorX <= bezierPoint.x + pointRadius){
                    canvas.drawCircle(bezierPoint.x, bezierPoint.y, pointRadius, selectedPointPaint);
                    bezierIndex = k;
                }else{
                    canvas.drawCircle(bezierPoint.x, bezierPoint.y, pointRadius, pointFillPaint);
                    canvas.drawCircle(bezierPoint.x, bezierPoint.y, pointRadius - ActivityUtilsKt.dpToPx(1), ringPaint);
                }
            }
            // The listener gets onPointSelected on every draw, with the matched index or -1. Both
            // branches then draw the full-height cursor line at cursorX.
            if (bezierIndex == -1) {
                if(this.listener!=null){
                    this.listener.onPointSelected(-1);
                }
                tx = cursorX;
                ty = PADDING;
                canvas.drawLine(tx, ty, tx, ty + contentHeight, cursorPaint);
                return;

            } else {
                if(listener!=null){
                    this.listener.onPointSelected(bezierIndex);
                }
                tx = cursorX;
                ty = PADDING;
                canvas.drawLine(tx, ty, tx, ty + contentHeight, cursorPaint);
                return;

            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The content box is the view minus PADDING on each side; a 400x200 view gives
        // contentWidth 400 - 2*PADDING and rowSpacing (200 - 2*PADDING)/4. Points already built
        // keep their pixel positions.
        this.contentHeight = (float) h;
        this.contentWidth = (float) w - PADDING * 2f;
        this.contentHeight -= PADDING * 2f;
        this.rowSpacing = this.contentHeight / 4.0F;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The cases compare the raw getAction value; case 0 is ACTION_DOWN.
        int action = event.getAction();
        float val;
        float rate;
        float speed;
        int hitIndex;
        int curveDataSize;
        int pointIndex;

        switch (action) {
            // Press: pick the point under the finger, place the cursor there, and report the
            // pressed time.
            case 0:
                if (this.listener != null) {
                    listener.onTouchStart();
                }

                this.downX = event.getX();
                this.downY = event.getY();
                this.cursorX = event.getX();
                hitIndex = -1;
                int tindex = bezierPoints.size() - 1;
                if (0 <= tindex) {
                    pointIndex = 0;

                    // The scan goes in list order and takes the first point whose box, pointRadius
                    // + 5 pixels on each side, contains the press; the second break stops after
                    // the last index.
                    do {
                        final int index = pointIndex++;
                        BzPoint point = bezierPoints.get(index);
                        if (downX>=point.x-pointRadius-5 && downX <= point.x+pointRadius + 5&&downY>=point.y - pointRadius - 5&&downY <= point.y + pointRadius + 5) {
                            hitIndex = index;
                            break;
                        }
                        if (index >= tindex) {
                            break;
                        }
                    } while(true);
                }

                selectedIndex = hitIndex;
                // Pressing an end point pins the cursor to that edge, matching the positions 0 and
                // 1 the ends are given during a move.
                if (selectedIndex == 0) {
                    cursorX = PADDING;
                }else if(selectedIndex == bezierPoints.size() - 1){
                    cursorX = PADDING + contentWidth;
                }
                // The clamps keep a press in the padding from placing the cursor outside the
                // content box.
                if (cursorX < PADDING) {
                    cursorX = PADDING;
                }
                if (this.cursorX > this.PADDING + this.contentWidth) {
                    this.cursorX = this.PADDING + this.contentWidth;
                }
                if (selectedIndex >= 0 && selectedIndex < this.bezierPoints.size()) {
                    this.selectedPoint = this.bezierPoints.get(this.selectedIndex);
                    if (this.listener != null) {
                        listener.onPointPicked();
                    }
                }

                // The fraction of the width times duration; a cursor at the middle with duration
                // 10000 gives 5000. The int cast truncates toward zero.
                int pressedTime = (int) ((this.cursorX - this.PADDING) / this.contentWidth * (float) this.duration);
                if (this.listener != null) {
                    this.listener.onCursorPressed(pressedTime);
                }

                this.invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // onDragEnd fires only if onDragStart fired in this gesture.
                if (this.dragStarted) {
                    if (this.listener != null) {
                        this.listener.onDragEnd();
                    }

                    this.dragStarted = false;
                }

                long position = (long) ((this.cursorX - this.PADDING) / this.contentWidth * (float) this.duration);
                // A tap without movement commits nothing. A moved gesture reports the curve only
                // if a point was held, and reports the position in either case.
                if (this.hasMoved) {
                    OnBezierListener onBezierListener;
                    if (this.selectedIndex != -1) {
                        onBezierListener = this.listener;
                        if (this.listener != null) {
                            onBezierListener.onCurveUpdated(this.curveData, position);
                        }
                    }

                    if (this.listener != null) {
                        this.listener.onPositionCommitted(position);
                    }
                }

                // Clearing the selection here means the next gesture starts with no point held.
                this.selectedIndex = -1;
                this.selectedPoint = null;
                this.hasMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                this.touchX = event.getX();
                this.touchY = event.getY();
                // Only horizontal travel starts a drag, and only once per gesture.
                if (Math.abs(this.touchX - this.downX) > (float) this.touchSlop && !this.dragStarted) {
                    if (this.listener != null) {
                        listener.onDragStart();
                    }
                    this.dragStarted = true;
                }

                // The cursor follows the finger once either axis passes the slop; hasMoved then
                // stays true until release.
                if (Math.abs(this.touchY - this.downY) > (float) this.touchSlop || Math.abs(this.touchX - this.downX) > (float) this.touchSlop) {
                    this.cursorX = event.getX();
                    this.hasMoved = true;
                }

                // While an end point is held, the cursor stays pinned to its edge, whatever the
                // finger does.
                if (this.selectedIndex == 0) {
                    this.cursorX = this.PADDING;
                }else if(this.selectedIndex == bezierPoints.size() - 1){
                    this.cursorX = this.PADDING + this.contentWidth;
                }

                if (this.cursorX < this.PADDING) {
                    this.cursorX = this.PADDING;
                }

                if (this.cursorX > this.PADDING + this.contentWidth) {
                    this.cursorX = this.PADDING + this.contentWidth;
                }

                // The touch point is clamped to the content box, so a dragged point cannot leave
                // the grid.
                if (this.touchX < this.PADDING) {
                    this.touchX = this.PADDING;
                }

                if (this.touchX > this.PADDING + this.contentWidth) {
                    this.touchX = this.PADDING + this.contentWidth;
                }

                if (this.touchY < this.PADDING) {
                    this.touchY = this.PADDING;
                }

                if (this.touchY > this.PADDING + this.contentHeight) {
                    this.touchY = this.PADDING + this.contentHeight;
                }

                if (this.selectedPoint != null) {
                    // An inner point follows the finger but stays at least pointRadius from each
                    // neighbour in x, and the cursor snaps with it. For example, with prev.x 100,
                    // pointRadius 20 and touchX 110, the point and cursor move to x 120. End
                    // points change only their height.
                    if (this.selectedIndex != 0 && this.selectedIndex != this.bezierPoints.size() - 1) {
                        if (this.bezierPoints.size() > this.selectedIndex - 1
                                && this.selectedIndex - 1 >= 0
                                && this.selectedIndex - 1 < this.bezierPoints.size()
                                && this.selectedIndex + 1 >= 0
                                &&  this.selectedIndex + 1 < this.bezierPoints.size()) {
                            BzPoint prevPoint = this.bezierPoints.get(this.selectedIndex - 1);
                            BzPoint nextPoint = this.bezierPoints.get(this.selectedIndex + 1);
                            if (this.touchX - prevPoint.x <= this.pointRadius) {
                                this.selectedPoint.y = this.touchY;
                                this.cursorX = prevPoint.x + this.pointRadius;
                                this.selectedPoint.x = cursorX;
                            } else if (nextPoint.x - this.touchX <= this.pointRadius) {
                                this.selectedPoint.y = this.touchY;
                                this.cursorX = nextPoint.x - this.pointRadius;
                                this.selectedPoint.x = cursorX;
                            } else {
                                this.selectedPoint.x = this.touchX;
                                this.selectedPoint.y = this.touchY;
                            }
                        }
                    } else {
                        this.selectedPoint.y = this.touchY;
                    }

                    // The speed for the text readout follows the same half-height mapping as
                    // toCurvePoint, but the upper branch adds 5 pixels to the distance above the
                    // middle line. The result is then clamped to 0.1 to 10.
                    speed = 1.0F;
                    if (this.contentHeight / 2f > this.selectedPoint.y - PADDING) {
                        rate = this.contentHeight / 2f - (this.selectedPoint.y - PADDING - 5);
                        val = this.contentHeight / 2f;
                        speed = 1.0F + rate / val * 9.0F;
                    } else if (this.contentHeight / 2f < this.selectedPoint.y - PADDING) {
                        rate = this.contentHeight / 2f - (this.selectedPoint.y - PADDING - (this.contentHeight / 2f));
                        val = this.contentHeight / 2f;
                        speed = 0.1F + rate / val * 0.9F;
                    }

                    if (speed > 10.0F) {
                        speed = 10.0F;
                    } else if (speed < 0.1F) {
                        speed = 0.1F;
                    }

                    // The stored value comes from toCurvePoint rather than from speed above. The
                    // end points' positions are forced to exactly 0 and 1.
                    CurvePoint updatedPoint = this.toCurvePoint(this.selectedPoint);
                    if (this.selectedIndex == 0) {
                        updatedPoint.position = 0.0D;
                    }

                    if (this.selectedIndex == this.bezierPoints.size() - 1) {
                        updatedPoint.position = 1.0D;
                    }

                    curveDataSize = this.curveData.size();
                    if (this.selectedIndex >= 0 && this.selectedIndex < curveDataSize) {
                        this.curveData.set(this.selectedIndex, updatedPoint);
                    }

                    if (this.getOnBezierListener() != null) {
                        OnBezierListener bezierListener = this.getOnBezierListener();
                        // onSpeedTextChanged receives the clamped speed formatted to one decimal
                        // place.
                        String format = "%.1f";
                        Object[] args = new Object[]{speed};
                        String curveData = String.format(format, Arrays.copyOf(args, 1));
                        bezierListener.onSpeedTextChanged(curveData);
                    }
                }

                // The cursor time is reported only after the slop has been passed, using the same
                // width-to-duration scaling as on press.
                if (this.hasMoved) {
                    int cursorTime = (int) ((this.cursorX - this.PADDING) / this.contentWidth * (float) this.duration);
                    if (this.listener != null) {
                        this.listener.onCursorMoved(cursorTime);
                    }
                }

                this.invalidate();
        }

        // Returning true consumes every event, so the view receives the rest of each gesture.
        return true;
    }

    /**
     * Mask 6 makes the delegating constructor substitute null attributes and style 0.
     */
    public JDBezierSpeedView(Context context) {
        this(context, (AttributeSet) null, 0, 6, null);
    }

    /**
     * Mask 4 keeps the attributes and substitutes style 0.
     */
    public JDBezierSpeedView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * All paints are created once here and reused by every onDraw.
     */
    public JDBezierSpeedView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        //网格线的画笔
        this.gridPaint = new Paint();
        this.gridPaint.setColor(Color.parseColor("#33FFFFFF"));
        this.gridPaint.setStrokeWidth(STROKE_WIDTH);
        this.gridPaint.setStyle(Paint.Style.STROKE);
        this.gridPaint.setAntiAlias(true);
        //虚线画笔
        this.dashedGridPaint = new Paint(1);
        this.dashedGridPaint.setStrokeWidth(DASH_STROKE_WIDTH);
        this.dashedGridPaint.setColor(Color.parseColor("#66FFFFFF"));
        // The dash pattern draws 15 pixels, then skips 15.
        this.dashedGridPaint.setPathEffect(new DashPathEffect(new float[]{15.0F, 15.0F}, 0.0F));
        this.dashedGridPaint.setStyle(Paint.Style.STROKE);
        this.dashedGridPaint.setAntiAlias(true);

        this.labelPaint = new Paint();
        this.labelPaint.setColor(Color.parseColor("#66FFFFFF"));
        this.labelPaint.setTextSize((float) ActivityUtilsKt.dpToSp((float) 10));
        this.labelPaint.setStrokeWidth(5);
        this.labelPaint.setAntiAlias(true);
        //绘制贝塞尔曲线线的画笔
        this.curvePaint = new Paint();
        this.curvePaint.setColor(Color.parseColor("#20D392"));
        this.curvePaint.setStrokeWidth(ActivityUtilsKt.dpToPx(1));
        this.curvePaint.setAntiAlias(true);
        this.curvePaint.setStyle(Paint.Style.STROKE);

        this.curvePath = new Path();
        // pointRadius also sets the hit box on press and the minimum spacing between neighbours
        // while dragging.
        this.pointRadius = ActivityUtilsKt.dpToPx(8);
        //视频光标的画笔
        this.cursorPaint = new Paint();
        this.cursorPaint.setColor(Color.WHITE);
        this.cursorPaint.setStrokeWidth(ActivityUtilsKt.dpToPx(1.5f));
        this.cursorPaint.setAntiAlias(true);
        //环形画笔
        this.ringStrokeWidth = ActivityUtilsKt.dpToPx(1);
        this.ringPaint = new Paint();
        this.ringPaint.setColor(Color.WHITE);
        this.ringPaint.setStrokeWidth(this.ringStrokeWidth);
        this.ringPaint.setAntiAlias(true);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        //填充画笔
        this.pointFillPaint = new Paint();
        this.pointFillPaint.setColor(Color.parseColor("#28292A"));
        this.pointFillPaint.setAntiAlias(true);
        this.pointFillPaint.setStyle(Paint.Style.FILL);
        //填充画笔
        this.selectedPointPaint = new Paint();
        this.selectedPointPaint.setColor(Color.WHITE);
        this.selectedPointPaint.setAntiAlias(true);
        this.selectedPointPaint.setStyle(Paint.Style.FILL);
        //初始化变量
        this.cursorX = PADDING;

        // Starts with no point held.
        this.selectedIndex = -1;
        this.touchSlop = 5;
        this.duration = -1;
        this.curveData = new  ArrayList<>();
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // The system's scaled touch slop replaces the default of 5.
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    public JDBezierSpeedView(Context context, AttributeSet attributeSet, int i, int i1,
                             DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of the mask drops attributeSet and bit 4 replaces i with 0; other bits have no
        // effect.
        this(context, (i1 & 2) != 0 ? (AttributeSet) null : attributeSet, (i1 & 4) != 0 ? 0 : i);
    }
}

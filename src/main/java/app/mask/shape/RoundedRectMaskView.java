/*
 * Draws a rounded-rect mask: the enclosing rect gets a corner radius set by roundedRatio. The
 * rounded-corner icon sits off the top-left corner along the diagonal. Drags on handle 4 become
 * roundedRatio changes, clamped to the range 0 to 1.
 */
package app.mask.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class RoundedRectMaskView extends RectMaskView {
    // Icon offsets projected onto the 45 degree diagonal
    public final float mDiagonalOffsetTop;
    /**
     * Dividing by the square root of 2 splits a distance along the 45 degree diagonal into equal x
     * and y steps.
     */
    public final float mDiagonalFuncScale;

    public RoundedRectMaskView(Context context){
        super(context);
        mDiagonalOffsetTop = FURTHER_FUNC_OFFSET_TOP / (float) Math.sqrt(2.0);
        mDiagonalFuncScale = (float) FURTHER_FUNC_SCALE / (float) Math.sqrt(2.0);
    }

    @Override
    public void drawShape(Canvas canvas) {
        float rounded = getParams().roundedRatio;
        float minHalfLen = Math.min(getMEncloseShapeRect().width() / 2f,getMEncloseShapeRect().height() / 2f);
        // The radius is a fraction of the shorter half side: a 200 by 100 rect at ratio 0.5 gets
        // radius 25, and ratio 1 makes the short sides fully round.
        float roundedRadius = minHalfLen * rounded;
        canvas.drawRoundRect(getMEncloseShapeRect(),roundedRadius,roundedRadius, getMPaint());
    }

    @Override
    public void drawShapeContent(Canvas canvas) {
        super.drawShapeContent(canvas);
        final float dynamicRoundedOffset = getParams().roundedRatio * mDiagonalFuncScale;
        // Takes the further-left and further-up of two positions: off the corner by the rounded
        // offset, or off the center by mDiagonalOffsetTop.
        int iconX = (int)Math.min(
                        getMEncloseShapeRect().left - FURTHER_FUNC_SIZE - dynamicRoundedOffset
                        , getMEncloseShapeRect().centerX() - FURTHER_FUNC_SIZE - mDiagonalOffsetTop);
        int iconY = (int)Math.min(getMEncloseShapeRect().top - FURTHER_FUNC_SIZE - dynamicRoundedOffset
                ,getMEncloseShapeRect().centerY() - FURTHER_FUNC_SIZE - mDiagonalOffsetTop);
        getMRoundedFuncBounds().set(iconX,iconY,iconX + FURTHER_FUNC_SIZE,iconY + FURTHER_FUNC_SIZE);
        if (getMRoundedFuncIcon() != null) getMRoundedFuncIcon().setBounds(getMRoundedFuncBounds());
        if (getMRoundedFuncIcon() != null) getMRoundedFuncIcon().draw(canvas);
        if(DEBUG){
            getMPaint().setStyle(Paint.Style.FILL);
            getMPaint().setColor(COLOR_BLUE_OVERLAY);
            canvas.drawRect(getMRoundedTouchRegion(),getMPaint());
        }
    }

    @Override
    public void dispatchTouchMove(int type, float touchX, float touchY) {
        super.dispatchTouchMove(type, touchX, touchY);
        float origin,next;
        switch (type){
            case 4: // rounded corner handle
                origin = getParams().roundedRatio;
                // Each 500 units of delta change the ratio by 1.0, and the clamp keeps it between
                // 0 and 1 so the radius never exceeds the shorter half side.
                next = Math.min(1f,Math.max(0f,origin + (touchDistanceDelta(4,touchX,touchY) / 500f)));
                getParams().roundedRatio = next;
                setLastTouchX(touchX);
                setLastTouchY(touchY);
                updateTransformMatrix();
                invalidate();
                break;
        }
    }
}

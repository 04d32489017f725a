/*
 * Builds the touch geometry for a straight-line mask. updateTransformMatrix rebuilds two regions:
 * an anchor band around the line and a feather region below it. hitTest maps a touch through
 * mapPointByMatrix and checks it against one of those regions. drawShapeContent only paints the
 * regions, and only when DEBUG is on. The regions must be rebuilt after any change to size or line
 * length.
 */
package app.mask.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class LineMaskBase extends BaseMaskShape {
    public LineMaskBase(Context context){
        super(context);
    }

    @Override
    public void drawShapeContent(Canvas canvas) {
        if(DEBUG){
            getMPaint().setStyle(Paint.Style.FILL);
            getMPaint().setColor(COLOR_RED_OVERLAY);
            canvas.drawRect(getMAnchorTouchRegion(),getMPaint());
            getMPaint().setColor(COLOR_GREEN_OVERLAY);
            canvas.drawRect(getMFeatureFunctionTouchRegion(),getMPaint());
        }
    }

    @Override
    public boolean hitTest(int type, float touchX, float touchY) {
        // Type 0 tests the anchor band and type 1 the feather region; any other type returns
        // false.
        switch (type){
            case 0:{ // anchor
                float[] touchXY = mapPointByMatrix(touchX,touchY);
                return getMAnchorTouchRegion().contains(touchXY[0],touchXY[1]);
            }
            case 1:{ // feather handle
                float[] touchXY = mapPointByMatrix(touchX,touchY);
                return getMFeatureFunctionTouchRegion().contains(touchXY[0],touchXY[1]);
            }
        }
        return false;
    }

    @Override
    public void updateTransformMatrix() {
        super.updateTransformMatrix();
        float anchorMinX,anchorMaxX;
        // The line is centered on the view width, not on the video center: a 1080-wide view with a
        // line length of 800 gives x from 140 to 940.
        anchorMinX = (((float)getWidth()) - getLineLength()) / 2;
        anchorMaxX = anchorMinX + getLineLength();

        getMAnchorTouchRegion().set(anchorMinX,getVideoCenterY() - MIN_TOUCH_HALF_SIZE
                ,anchorMaxX,getVideoCenterY() + MIN_TOUCH_HALF_SIZE);

        // Runs from the anchor band's bottom to twice the view height, so any mapped point below
        // the band counts as the feather handle.
        getMFeatureFunctionTouchRegion().set(anchorMinX,getVideoCenterY() + MIN_TOUCH_HALF_SIZE
                ,anchorMaxX,2f * getHeight());
    }
}

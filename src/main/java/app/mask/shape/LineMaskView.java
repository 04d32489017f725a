/*
 * Draws the line mask as two stroked segments with a gap of twice CENTER_DOT_RADIUS around the
 * video center, then places the feather icon below the center, moving further down as featherRatio
 * grows.
 */
package app.mask.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class LineMaskView extends LineMaskBase {
    public LineMaskView(Context context){
        super(context);
    }

    @Override
    public void drawShapeContent(Canvas canvas) {
        super.drawShapeContent(canvas);
        // Set after the superclass call, since its DEBUG overlay leaves the paint in FILL style.
        getMPaint().setStyle(Paint.Style.STROKE);
        canvas.drawLine(getMAnchorTouchRegion().left,getVideoCenterY(),getVideoCenterX() - CENTER_DOT_RADIUS,getVideoCenterY(),getMPaint());
        canvas.drawLine(getVideoCenterX() + CENTER_DOT_RADIUS,getVideoCenterY(),getMAnchorTouchRegion().right,getVideoCenterY(),getMPaint());

        final float dynamicFeatherOffset = getParams().featherRatio * FURTHER_FUNC_SCALE;
        // Width and height come from the bounds already held, so the icon keeps its existing size
        // and only moves.
        int iconStartX = (int)getVideoCenterX() - getMFurtherFuncBounds().width()/2;
        int iconEndX = iconStartX + getMFurtherFuncBounds().width();
        // Example: a featherRatio of 0.5 pushes the icon down by half of FURTHER_FUNC_SCALE beyond
        // FURTHER_FUNC_OFFSET_TOP.
        int iconStartY = (int)(getVideoCenterY() + FURTHER_FUNC_OFFSET_TOP + dynamicFeatherOffset);
        int iconEndY = iconStartY + getMFurtherFuncBounds().height();
        getMFurtherFuncBounds().set(iconStartX,iconStartY,iconEndX,iconEndY);
        if (getMFeatherFuncDrawable() != null) getMFeatherFuncDrawable().setBounds(getMFurtherFuncBounds());
        if (getMFeatherFuncDrawable() != null) getMFeatherFuncDrawable().draw(canvas);
    }
}

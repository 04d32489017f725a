/*
 * Draws the mask outline as an oval inside getMEncloseShapeRect, using the shared paint.
 */
package app.mask.shape;

import android.content.Context;
import android.graphics.Canvas;

public final class OvalMaskShape extends RectMaskView {
    public OvalMaskShape(Context context) {
        super(context);
    }

    @Override
    public void drawShape(Canvas canvas) {
        canvas.drawOval(getMEncloseShapeRect(), getMPaint());
    }
}

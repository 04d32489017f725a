package app.ui.util;

import android.graphics.Matrix;
import android.graphics.RectF;

/** Hit tests of rotated sticker frames. */
public final class ViewUtils2 {
    private ViewUtils2() {
    }

    /**
     * Whether (x, y) lies inside rect once the rect is turned by rotation degrees about its
     * centre: the point is turned back by the same angle and tested against the unturned rect.
     */
    public static boolean isPointInRotatedRect(float x, float y, RectF rect, float rotation) {
        Matrix matrix = new Matrix();
        matrix.setRotate(-rotation, rect.centerX(), rect.centerY());
        float[] point = {x, y};
        matrix.mapPoints(point);
        return rect.contains(point[0], point[1]);
    }
}

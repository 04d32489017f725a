/*
 * Holds screen-derived dimensions computed once at class load, and converts integer offsets to
 * pixels at a given scale.
 */
package ui.slider;

import app.android.ActivityUtilsKt;

public final class WaveScale {
    public static final WaveScale INSTANCE = new WaveScale();
    public static final int sampleWidth;
    public static final int halfScreenWidth;
    public static final float minScale;
    public static final float headerHeight;
    /**
     * Pixels per offset unit: 1000 units span 50 dp when secScale is 1. It is the only non-final
     * field.
     */
    public static float pixelScale;
    public static final int tickWidth;
    public static final int tickSpacing;
    /** Height of a clip's thumbnail frames on the track: 50 dp, square with sampleWidth. */
    public static final int ITEM_HEIGHT;

    public final int toPixel(int offset, float secScale) {
        // Floors before casting. Example: at pixelScale 0.15, offset 10 gives 1 px rather than
        // 1.5, and negative results round down.
        return (int) (float) Math.floor(offset * pixelScale * secScale);
    }

    public final float toPixelExact(int offset, float secScale) {
        return (float) offset * pixelScale * secScale;
    }

    static {
        sampleWidth = ActivityUtilsKt.dipToPx(50);
        halfScreenWidth = ActivityUtilsKt.getScreenWidth() / 2;
        // Float.MIN_VALUE is the smallest positive float, not the most negative one.
        minScale = Float.MIN_VALUE;
        pixelScale = ActivityUtilsKt.dpToPx(50.0F) / (float) 1000;
        headerHeight = ActivityUtilsKt.dpToPx(32.0F);
        tickWidth = ActivityUtilsKt.dipToPx(50);
        tickSpacing = ActivityUtilsKt.dipToPx(50);
        ITEM_HEIGHT = ActivityUtilsKt.dipToPx(50);
    }
}

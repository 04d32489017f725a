package utils.android.common.math;

/**
 * Number helpers of the media picker: a float pixel size rounded to the nearest whole pixel.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    public static int round(float value) {
        return Math.round(value);
    }
}

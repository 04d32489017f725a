package app.view;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Rounding of the position ratios that the editor stores with a sticker. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** The value rounded half-up to the given number of decimals: roundTo(0.4567f, 2) is 0.46f. */
    public static float roundTo(float value, int decimals) {
        return new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP).floatValue();
    }
}

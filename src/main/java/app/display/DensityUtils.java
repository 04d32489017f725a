/*
 * Converts dp values to pixels using the display density. Metrics come from a context's resources,
 * or from the system resources when no context is given. The first metrics read through a non-null
 * context that have positive densityDpi and density are kept in a shared volatile DensityInfo.
 * After that, both conversion methods use the cached scale without querying metrics again.
 */
package app.display;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕密度相关的工具。
 */
public class DensityUtils {
    public static class DensityInfo {
        /**
         * 以 dpi 表示的屏幕密度。
         */
        public int densityDpi;
        /**
         * 显示器的逻辑密度，即 dp 到像素的缩放系数。
         */
        public float density;
    }

    /**
     * Within this class it is written only while still null, so the first valid density stays in
     * use for later conversions.
     */
    public static volatile DensityInfo cachedDensity;

    /**
     * 获取 DisplayMetrics，并缓存首个有效的密度信息。
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        // A null context returns the system display metrics, which are not cached.
        if (context == null) {
            return Resources.getSystem().getDisplayMetrics();
        }
        Resources res = context.getResources();
        if (res == null) {
            res = Resources.getSystem();
        }
        if (res == null) {
            return null;
        }
        DisplayMetrics dm = res.getDisplayMetrics();
        // The positivity check keeps zeroed metrics out of the cache. Two threads may each build a
        // DensityInfo here, and the last write wins.
        if (dm != null && cachedDensity == null) {
            DensityInfo info = new DensityInfo();
            info.densityDpi = dm.densityDpi;
            info.density = dm.density;
            if (info.densityDpi > 0 && info.density > 0) {
                cachedDensity = info;
            }
        }
        return dm;
    }

    public static int dip2px(final Context context, final float dpValue) {
        if (context == null) {
            return dip2pxWithoutContext(dpValue);
        }
        float scale = 0;
        if (cachedDensity != null) {
            scale = cachedDensity.density;
        } else {
            DisplayMetrics dm = getDisplayMetrics(context);
            if (dm != null) {
                scale = dm.density;
            }
        }
        // Adding 0.5 before the int cast rounds non-negative results to nearest: 10 dp at density
        // 2.75 gives 27.5 + 0.5, which casts to 28 px. If no metrics were found, scale stays 0 and
        // the result is 0.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2pxWithoutContext(final float dpValue) {
        float scale = 0;
        if (cachedDensity != null) {
            scale = cachedDensity.density;
        } else {
            // Passing null makes getDisplayMetrics return the system metrics without caching them.
            DisplayMetrics dm = getDisplayMetrics(null);
            if (dm != null) {
                scale = dm.density;
            }
        }
        // When cachedDensity is still null the system display metrics supply the scale.
        return (int) (dpValue * scale + 0.5f);
    }
}

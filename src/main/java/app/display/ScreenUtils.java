/*
 * Reports screen size, density and diagonal. Pixel sizes come from the default display's real
 * metrics, which include system decoration areas. Width and height are cached separately for
 * landscape and portrait in static fields, chosen by the context's current configuration
 * orientation. A non-positive cached value means not yet measured, so a measurement that returned
 * 0 is retried on the next call. getResolution puts width first in portrait and height first
 * otherwise, so on a phone the short side comes first either way.
 */
package app.display;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.math.BigDecimal;

import fingerprint.core.FingerPrintUtils;

/**
 * 用于提供手机屏幕相关的工具。
 */
public class ScreenUtils {

    // -------- Real height and width ---------------
    public static int realWidth = 0;
    public static int realHeight = 0;

    // -------- Cached screen size information -----------
    public static int landscapeHeightCache = 0;
    public static int portraitHeightCache = 0;
    public static int portraitWidthCache = 0;
    public static int landscapeWidthCache = 0;
    public static float screenInches = 0;

    // ----------------------
    public static int densityDpiCache = 0;// 缓存的 densityDpi

    /**
     * 屏幕高度
     */
    public static int getScreenHeight(Context context) {
        int height;
        boolean isLandscape = isLandscape(context);
        if (isLandscape) {
            height = ScreenUtils.landscapeHeightCache;
        } else {
            height = ScreenUtils.portraitHeightCache;
        }
        // A failed measurement (null context or no display) writes 0 back, so the cache stays
        // unset and the next call measures again.
        if (height <= 0) {
            height = getRealHeight(context);
            if (isLandscape) {
                ScreenUtils.landscapeHeightCache = height;
            } else {
                ScreenUtils.portraitHeightCache = height;
            }
        }
        return height;
    }

    public static int getRealHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        fillRealMetrics(context, dm);

        // dm starts with zero fields, so a null context or missing display yields 0.
        return dm.heightPixels;
    }

    public static int getDensityDpi(Context context) {
        // A null context returns DENSITY_DEFAULT (160) without caching it; otherwise the first
        // positive densityDpi is kept in the static field.
        if (densityDpiCache <= 0) {
            if (context == null) {
                return DisplayMetrics.DENSITY_DEFAULT;
            }
            densityDpiCache = context.getResources().getDisplayMetrics().densityDpi;
        }
        return densityDpiCache;
    }

    /**
     * 屏幕对角线尺寸（英寸），保留两位小数
     */
    @SuppressWarnings("deprecation")
    public static float getDiagonalInches(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        try {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getRealMetrics(metrics);
        } catch (Exception e) {
            FingerPrintUtils.logException(e);
        }
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        float dpi = metrics.densityDpi;
        // Also covers a failed getRealMetrics, which leaves the new metrics with densityDpi 0.
        if (dpi <= 0) {
            return 0;
        }
        // Diagonal in pixels divided by dpi, rounded half up to two places. For example, 1080x2340
        // at 440 dpi gives sqrt(1166400 + 5475600) ≈ 2577.2 px, and 2577.2 / 440 = 5.857, which
        // rounds to 5.86. densityDpi is the logical density bucket, so this is an estimate.
        return BigDecimal.valueOf(Math.sqrt(height * height * 1.0 + width * width) / dpi)
                .setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 屏幕宽
     */
    public static int getScreenWidth(Context context) {
        int width;
        boolean isLandscape = isLandscape(context);
        if (isLandscape) {
            width = ScreenUtils.landscapeWidthCache;
        } else {
            width = ScreenUtils.portraitWidthCache;
        }
        if (width <= 0) {
            width = getRealWidth(context);
            if (isLandscape) {
                ScreenUtils.landscapeWidthCache = width;
            } else {
                ScreenUtils.portraitWidthCache = width;
            }
        }
        return width;
    }

    public static int getRealWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        fillRealMetrics(context, dm);

        return dm.widthPixels;
    }

    /**
     * 是否横屏
     */
    public static boolean isLandscape(Context c) {
        // A null context or null resources counts as portrait, so callers read and fill the
        // portrait cache slots.
        if (c == null || c.getResources() == null) {
            return false;
        }
        return c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 获取分辨率
     */
    public static String getResolution(Context context, String separator) {
        // Only ORIENTATION_PORTRAIT puts width first; landscape and undefined orientations put
        // height first.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return getScreenWidth(context) + separator
                    + getScreenHeight(context);
        } else {
            return getScreenHeight(context) + separator
                    + getScreenWidth(context);
        }
    }


    /**
     * Leaves dm untouched on a null context or when the window manager or display cannot be
     * obtained; callers rely on its zero defaults in that case.
     */
    public static void fillRealMetrics(Context context, DisplayMetrics dm) {
        if (context == null) {
            return;
        }
        Display display = null;
        try {
            WindowManager windowMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            display = windowMgr != null ? windowMgr.getDefaultDisplay() : null;
        } catch (Exception e) {
            FingerPrintUtils.logException(e);
        }
        if (display != null) {
            try {
                display.getRealMetrics(dm);
            } catch (RuntimeException e) {
                FingerPrintUtils.logException(e);
            }
        }
    }
}

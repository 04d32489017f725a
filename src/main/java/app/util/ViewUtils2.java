package app.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The view helpers of common.view.ViewUtils2 under the name most of their callers import, with
 * the few more that only these callers use: an intent extra, colours and saving a bitmap to a file.
 */
public final class ViewUtils2 extends common.view.ViewUtils2 {
    private ViewUtils2() {
    }

    public static int argbColor(float alpha, float red, float green, float blue) {
        return colorOf(alpha, red, green, blue);
    }

    public static int getIntExtra(Intent intent, String key, int defaultValue) {
        return core.common.android.extras.ViewUtils2.getIntExtra(intent, key, defaultValue);
    }

    /** Writes the bitmap to the path and leaves the bitmap as it is. */
    public static boolean saveBitmapFile(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path, false, 0);
    }

    public static void throttleClick(View view, Function1<? super View, Unit> block) {
        setThrottledClickListener(view, DEFAULT_CLICK_INTERVAL, block);
    }
}

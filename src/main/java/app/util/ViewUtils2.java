package app.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import dagger.internal.Preconditions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The view helpers of common.view.ViewUtils2 under the name most of their callers import, with
 * the few more that only these callers use: dagger's check on what a provider returns, extras and
 * arguments, colours and saving a bitmap to a file.
 */
public final class ViewUtils2 extends common.view.ViewUtils2 {
    private ViewUtils2() {
    }

    /** What a @Provides method returns must not be null (dagger's check). */
    public static <T> T checkNotNull(T provided) {
        return Preconditions.checkNotNullFromProvides(provided);
    }

    public static int argbColor(float alpha, float red, float green, float blue) {
        return colorOf(alpha, red, green, blue);
    }

    public static boolean getBooleanArgument(Bundle bundle, String key, boolean defaultValue) {
        return bundle.getBoolean(key, defaultValue);
    }

    public static int getIntExtra(Intent intent, String key, int defaultValue) {
        return core.common.android.extras.ViewUtils2.getIntExtra(intent, key, defaultValue);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** Writes the bitmap to the path and leaves the bitmap as it is. */
    public static boolean saveBitmapFile(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path, false, 0);
    }

    public static void throttleClick(View view, Function1<? super View, Unit> block) {
        setThrottledClickListener(view, DEFAULT_CLICK_INTERVAL, block);
    }
}

/*
 * Static helpers for Activities: dp and sp to pixel conversion, screen size, changing orientation
 * with a fallback, toasts and immersive fullscreen. The conversions and the screen size read the
 * system-wide Resources held in the shared resources field, so they follow the default display and
 * not any Activity's configuration.
 */
package app.android;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityUtilsKt {
    public static final float dpToPx(float f) {
        return TypedValue.applyDimension(1, f, resources.getDisplayMetrics());
    }

    public static final float dpToSp(float f) {
        // Unit 2 is COMPLEX_UNIT_SP, which also applies the user's font scale, and the result is
        // in pixels.
        return TypedValue.applyDimension(2, f, resources.getDisplayMetrics());
    }

    public static final int dipToPx(int i) {
        // Unit 1 is COMPLEX_UNIT_DIP, and the cast truncates, so 3 dp at density 2.625 gives 7.875
        // and returns 7.
        return (int) TypedValue.applyDimension(1, (float) i, resources.getDisplayMetrics());
    }

    public static final void setOrientation(Activity activity, int i) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        try {
            activity.setRequestedOrientation(i);
        } catch (Throwable th) {
            th.printStackTrace();
            try {
                // When the requested orientation fails, the code falls back to -1,
                // SCREEN_ORIENTATION_UNSPECIFIED, so the system chooses; a second failure is only
                // printed.
                activity.setRequestedOrientation(-1);
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
        }
    }

    public static final void showToast(Activity activity, CharSequence charSequence, int i) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Toast.makeText(activity, charSequence, i).show();
    }

    public static void showToast$default(Activity activity, CharSequence charSequence, int i, int i2) {
        // Bit 2 of the mask marks the duration as omitted, and it then defaults to 1,
        // Toast.LENGTH_LONG; the overload below uses the same rule.
        if ((i2 & 2) != 0) {
            i = 1;
        }
        showToast(activity, charSequence, i);
    }

    public static final void showToast(Activity activity, int i, int i2) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Toast.makeText(activity, i, i2).show();
    }

    public static void showToast$default(Activity activity, int i, int i2, int i3) {
        if ((i3 & 2) != 0) {
            i2 = 1;
        }
        showToast(activity, i, i2);
    }

    public static final void setFullscreen(Activity activity, boolean z) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Window window = activity.getWindow();
        View decorView = window == null ? null : window.getDecorView();
        int systemUiVisibility = decorView == null ? 0 : decorView.getSystemUiVisibility();
        // Leaving fullscreen clears all system UI flags
        int flags = 0;
        if (z) {
            // Adds HIDE_NAVIGATION (2), FULLSCREEN (4), IMMERSIVE_STICKY (4096), LAYOUT_FULLSCREEN
            // (1024) and LAYOUT_HIDE_NAVIGATION (512) to the flags already set.
            flags = systemUiVisibility | 2 | 4 | 4096 | 1024 | 512;
        }
        Window window2 = activity.getWindow();
        View decorView2 = window2 == null ? null : window2.getDecorView();
        if (decorView2 != null) {
            decorView2.setSystemUiVisibility(flags);
        }
    }

    public static final Resources resources = Resources.getSystem();

    public static final int getScreenWidth() {
        return resources.getDisplayMetrics().widthPixels;
    }

    public static final int getScreenHeight() {
        return resources.getDisplayMetrics().heightPixels;
    }
}

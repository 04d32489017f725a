package common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * View helpers: inflating, margins and padding, clicks that ignore a second tap within an
 * interval, toasts from a Fragment, View, Dialog or Context and view snapshots.
 * The 4-argument forms with a last "mask" are Kotlin default-argument calls: bit 1 of the mask
 * takes the default click interval, bit 2 the default (short) toast duration.
 */
public class ViewUtils2 {
    /** The shortest time between two handled clicks when the caller gives none. */
    public static final long DEFAULT_CLICK_INTERVAL = 500L;

    protected ViewUtils2() {
    }

    /** The Context of a Fragment, View, Dialog or Context; null for anything else. */
    public static Context contextOf(Object target) {
        if (target instanceof Context) {
            return (Context) target;
        }
        if (target instanceof Fragment) {
            return ((Fragment) target).getContext();
        }
        if (target instanceof View) {
            return ((View) target).getContext();
        }
        if (target instanceof Dialog) {
            return ((Dialog) target).getContext();
        }
        return null;
    }

    // ---- inflating

    public static LayoutInflater layoutInflater(Object target) {
        return LayoutInflater.from(contextOf(target));
    }

    public static LayoutInflater getLayoutInflater(Object target) {
        return layoutInflater(target);
    }

    public static LayoutInflater getInflater(Object target) {
        return layoutInflater(target);
    }

    public static LayoutInflater layoutInflaterOf(Object target) {
        return layoutInflater(target);
    }

    public static LayoutInflater inflater(Object target) {
        return layoutInflater(target);
    }

    public static LayoutInflater inflaterOf(Object target) {
        return layoutInflater(target);
    }

    public static View inflate(ViewGroup parent, int layoutId, boolean attach) {
        return layoutInflater(parent).inflate(layoutId, parent, attach);
    }

    /** inflate with its default-argument mask: bit 2 attaches to the parent. */
    public static View inflate(ViewGroup parent, int layoutId, boolean attach, int mask) {
        return inflate(parent, layoutId, (mask & 2) == 0 && attach);
    }

    public static View inflateInto(ViewGroup parent, int layoutId, boolean attach) {
        return inflate(parent, layoutId, attach);
    }

    // ---- layout

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
            view.setLayoutParams(params);
        }
    }

    /** Kotlin's updatePadding with defaults: bits 1, 2, 4 and 8 of mask keep the current left, top, right and bottom. */
    public static void updatePadding(View view, int left, int top, int right, int bottom, int mask) {
        view.setPadding((mask & 1) != 0 ? view.getPaddingLeft() : left, (mask & 2) != 0 ? view.getPaddingTop() : top,
                (mask & 4) != 0 ? view.getPaddingRight() : right, (mask & 8) != 0 ? view.getPaddingBottom() : bottom);
    }

    /** Measures the view at the exact size its layout params give, or as large as it wants where they give none. */
    public static void measureChild(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = params != null && params.width >= 0 ? View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY) : View.MeasureSpec.UNSPECIFIED;
        int height = params != null && params.height >= 0 ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY) : View.MeasureSpec.UNSPECIFIED;
        view.measure(width, height);
    }

    /** A colour from alpha, red, green and blue, each 0 to 1. */
    public static int colorOf(float alpha, float red, float green, float blue) {
        return Color.argb(Math.round(alpha * 255), Math.round(red * 255), Math.round(green * 255), Math.round(blue * 255));
    }

    public static int toArgbColor(float alpha, float red, float green, float blue) {
        return colorOf(alpha, red, green, blue);
    }

    /** Whether (x, y) lies in rect once the rect is turned by rotation degrees about its centre. */
    public static boolean isPointInRotatedRect(float x, float y, RectF rect, float rotation) {
        Matrix matrix = new Matrix();
        matrix.setRotate(-rotation, rect.centerX(), rect.centerY());
        float[] point = {x, y};
        matrix.mapPoints(point);
        return rect.contains(point[0], point[1]);
    }

    /** Empties the field and puts the cursor at its start. */
    public static void resetEditText(EditText editText) {
        editText.setText("");
        editText.setSelection(0);
    }

    /** A single line that scrolls by itself when the text does not fit. */
    public static void setAutoStartMarquee(TextView textView) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(-1);
        textView.setSelected(true);
    }

    public static boolean isFileExists(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    // ---- clicks

    public static void setThrottledClickListener(View view, long intervalMs, Function1<? super View, Unit> block) {
        view.setOnClickListener(new DebounceClickListener(intervalMs, block));
    }

    public static void setThrottledClickListener(View view, long intervalMs, Function1<? super View, Unit> block, int mask) {
        setThrottledClickListener(view, (mask & 1) != 0 ? DEFAULT_CLICK_INTERVAL : intervalMs, block);
    }

    public static void setClickListener(View view, long intervalMs, Function1<? super View, Unit> block, int mask) {
        setThrottledClickListener(view, intervalMs, block, mask);
    }

    public static void setOnSingleClick(View view, long intervalMs, Function1<? super View, Unit> block, int mask) {
        setThrottledClickListener(view, intervalMs, block, mask);
    }

    public static void setOnSingleClick$default(View view, long intervalMs, Function1<? super View, Unit> block, int mask) {
        setThrottledClickListener(view, intervalMs, block, mask);
    }

    public static void setOnClickDefault(View view, long intervalMs, Function1<? super View, Unit> block, int mask) {
        setThrottledClickListener(view, intervalMs, block, mask);
    }

    public static void setOnClickListener$default(View view, long intervalMs, Function1<? super View, Unit> block, int mask) {
        setThrottledClickListener(view, intervalMs, block, mask);
    }

    public static void setOnThrottleClick(View view, long intervalMs, Function1<? super View, Unit> block, int mask) {
        setThrottledClickListener(view, intervalMs, block, mask);
    }

    public static void setOnClick(View view, long intervalMs, Function1<? super View, Unit> block, int mask) {
        setThrottledClickListener(view, intervalMs, block, mask);
    }

    public static void throttleClick$default(View view, long intervalMs, Function1<? super View, Unit> block, int mask) {
        setThrottledClickListener(view, intervalMs, block, mask);
    }

    public static void setDebouncedClickListener(View view, long intervalMs, Function1<? super View, Unit> block) {
        setThrottledClickListener(view, intervalMs, block);
    }

    public static void setDebouncedClickListener(View view, long intervalMs, Function1<? super View, Unit> block, int mask) {
        setThrottledClickListener(view, intervalMs, block, mask);
    }

    public static void setOnThrottledClick(View view, long intervalMs, Function1<? super View, Unit> block) {
        setThrottledClickListener(view, intervalMs, block);
    }

    public static void setOnDebouncedClickListener(View view, long intervalMs, Function1<? super View, Unit> block) {
        setThrottledClickListener(view, intervalMs, block);
    }

    public static void setDebouncedClick(View view, long intervalMs, Function1<? super View, Unit> block) {
        setThrottledClickListener(view, intervalMs, block);
    }

    public static void setDebounceClick(View view, long intervalMs, Function1<? super View, Unit> block) {
        setThrottledClickListener(view, intervalMs, block);
    }

    public static void setOnSingleClickListener(View view, long intervalMs, Function1<? super View, Unit> block) {
        setThrottledClickListener(view, intervalMs, block);
    }

    public static void setOnSingleClickListener$default(View view, long intervalMs, Function1<? super View, Unit> block, int mask) {
        setThrottledClickListener(view, intervalMs, block, mask);
    }

    public static void setOnThrottledClickListener(View view, long intervalMs, Function1<? super View, Unit> block, int mask) {
        setThrottledClickListener(view, intervalMs, block, mask);
    }

    public static void setThrottledClickListener$default(View view, long intervalMs, Function1<? super View, Unit> block, int mask) {
        setThrottledClickListener(view, intervalMs, block, mask);
    }

    public static void setDebouncedClick(View view, long intervalMs, Function1<? super View, Unit> block, int mask) {
        setThrottledClickListener(view, intervalMs, block, mask);
    }

    public static void setThrottledClick(View view, long intervalMs, Function1<? super View, Unit> block) {
        setThrottledClickListener(view, intervalMs, block);
    }

    public static void setThrottledClick$default(View view, long intervalMs, Function1<? super View, Unit> block, int mask) {
        setThrottledClickListener(view, intervalMs, block, mask);
    }

    public static void setThrottleClick$default(View view, long intervalMs, Function1<? super View, Unit> block, int mask) {
        setThrottledClickListener(view, intervalMs, block, mask);
    }

    public static void setThrottleClickListener(View view, long intervalMs, Function1<? super View, Unit> block) {
        setThrottledClickListener(view, intervalMs, block);
    }

    public static void clickWithValidator(View view, long intervalMs, Function1<? super View, Unit> block) {
        setThrottledClickListener(view, intervalMs, block);
    }

    public static void setDebouncedClickListener(View view, Function1<? super View, Unit> block) {
        setThrottledClickListener(view, DEFAULT_CLICK_INTERVAL, block);
    }

    public static void setOnSingleClickListener(View view, Function1<? super View, Unit> block) {
        setThrottledClickListener(view, DEFAULT_CLICK_INTERVAL, block);
    }

    public static void bindDebouncedClick(View view, Function1<? super View, Unit> block) {
        setThrottledClickListener(view, DEFAULT_CLICK_INTERVAL, block);
    }

    // ---- toasts

    public static void showToast(Object target, CharSequence text, int duration) {
        Context context = contextOf(target);
        if (context != null && text != null) {
            Toast.makeText(context, text, duration).show();
        }
    }

    public static void showToast(Object target, int resId, int duration) {
        Context context = contextOf(target);
        if (context != null) {
            Toast.makeText(context, resId, duration).show();
        }
    }

    public static void showToast(Object target, CharSequence text) {
        showToast(target, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Object target, int resId) {
        showToast(target, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Object target, CharSequence text, int duration, int mask) {
        showToast(target, text, (mask & 2) != 0 ? Toast.LENGTH_SHORT : duration);
    }

    public static void showToast(Object target, int resId, int duration, int mask) {
        showToast(target, resId, (mask & 2) != 0 ? Toast.LENGTH_SHORT : duration);
    }

    public static void showToast$default(Object target, CharSequence text, int duration, int mask) {
        showToast(target, text, duration, mask);
    }

    public static void showToast$default(Object target, int resId, int duration, int mask) {
        showToast(target, resId, duration, mask);
    }

    public static void toast$default(Object target, CharSequence text, int duration, int mask) {
        showToast(target, text, duration, mask);
    }

    public static void toast$default(Object target, int resId, int duration, int mask) {
        showToast(target, resId, duration, mask);
    }

    public static void showViewToast$default(Object target, int resId, int duration, int mask) {
        showToast(target, resId, duration, mask);
    }

    public static void showToastRes(Object target, int resId, int duration) {
        showToast(target, resId, duration);
    }

    public static void showToastResDefault(Object target, int resId, int duration, int mask) {
        showToast(target, resId, duration, mask);
    }

    public static void showToastOnView(Object target, CharSequence text, int duration, int mask) {
        showToast(target, text, duration, mask);
    }

    public static void showMessage(Object target, int resId, int duration) {
        showToast(target, resId, duration);
    }

    public static void showMessage$default(Object target, int resId, int duration, int mask) {
        showToast(target, resId, duration, mask);
    }

    public static void showTips(Object target, CharSequence text, int duration) {
        showToast(target, text, duration);
    }

    public static void showTip$default(Object target, CharSequence text, int duration, int mask) {
        showToast(target, text, duration, mask);
    }

    // ---- extras

    public static String getStringExtra(Intent intent, String key) {
        return intent == null ? null : intent.getStringExtra(key);
    }

    // ---- snapshots

    /** What the view shows, from its drawing cache, as a Bitmap of its own; null if it has none. */
    public static Bitmap captureView(View view) {
        boolean wasEnabled = view.isDrawingCacheEnabled();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap cache = view.getDrawingCache();
        Bitmap copy = cache == null ? null : Bitmap.createBitmap(cache);
        view.destroyDrawingCache();
        if (!wasEnabled) {
            view.setDrawingCacheEnabled(false);
        }
        return copy;
    }

    /**
     * Writes the bitmap to the path, PNG for a ".png" path and JPEG otherwise; recycles it after
     * when asked (bit 4 of mask leaves it).
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, boolean recycle, int mask) {
        boolean recycleAfter = (mask & 4) == 0 && recycle;
        boolean png = path != null && path.toLowerCase().endsWith(".png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, png ? 100 : 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (recycleAfter) {
                bitmap.recycle();
            }
        }
    }
}

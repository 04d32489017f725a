package common.view;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** View helpers: inflating, margins, throttled clicks, fonts from assets and toasts. */
public final class ViewUtils2 {
    /** The shortest time between two handled clicks when the caller gives none. */
    public static final long DEFAULT_CLICK_INTERVAL = 500L;

    private ViewUtils2() {
    }

    public static LayoutInflater getLayoutInflater(View view) {
        return LayoutInflater.from(view.getContext());
    }

    public static LayoutInflater layoutInflaterOf(View view) {
        return getLayoutInflater(view);
    }

    public static View inflate(ViewGroup parent, int layoutId, boolean attach) {
        return getLayoutInflater(parent).inflate(layoutId, parent, attach);
    }

    /** inflate with its default-argument mask: bit 2 attaches to the parent. */
    public static View inflate(ViewGroup parent, int layoutId, boolean attach, int mask) {
        return inflate(parent, layoutId, (mask & 2) == 0 && attach);
    }

    public static View inflateInto(ViewGroup parent, int layoutId, boolean attach) {
        return inflate(parent, layoutId, attach);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
            view.setLayoutParams(params);
        }
    }

    public static void setThrottledClickListener(View view, long intervalMs, Function1<? super View, Unit> block) {
        view.setOnClickListener(new DebounceClickListener(intervalMs, block));
    }

    /** setThrottledClickListener with its default-argument mask: bit 1 takes the default interval. */
    public static void setClickListener(View view, long intervalMs, Function1<? super View, Unit> block, int mask) {
        setThrottledClickListener(view, (mask & 1) != 0 ? DEFAULT_CLICK_INTERVAL : intervalMs, block);
    }

    public static void setOnSingleClick$default(View view, long intervalMs, Function1<? super View, Unit> block, int mask) {
        setClickListener(view, intervalMs, block, mask);
    }

    public static Typeface getTypeface(View view, String assetPath) {
        return Typeface.createFromAsset(view.getContext().getAssets(), assetPath);
    }

    /** A toast of the fragment's context; bit 2 of mask takes the short duration. */
    public static void toast$default(Fragment fragment, int resId, int duration, int mask) {
        toast$default(fragment, fragment.getString(resId), duration, mask);
    }

    public static void toast$default(Fragment fragment, CharSequence text, int duration, int mask) {
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), text, (mask & 2) != 0 ? Toast.LENGTH_SHORT : duration).show();
        }
    }
}

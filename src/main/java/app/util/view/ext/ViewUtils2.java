package app.util.view.ext;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import common.view.DebounceClickListener;

public final class ViewUtils2 {
    /** The shortest time between two handled clicks when the caller gives none. */
    public static final long DEFAULT_CLICK_INTERVAL = 500L;

    private ViewUtils2() {
    }

    /** A throttled click listener; bit 1 of mask takes the default interval. */
    public static void setThrottledClickListener(View view, long intervalMs, Function1<? super View, Unit> block, int mask) {
        long interval = (mask & 1) != 0 ? DEFAULT_CLICK_INTERVAL : intervalMs;
        view.setOnClickListener(new DebounceClickListener(interval, block));
    }

    public static boolean getBoolean(Bundle bundle, String key, boolean defaultValue) {
        return bundle.getBoolean(key, defaultValue);
    }

    public static LayoutInflater layoutInflater(View view) {
        return LayoutInflater.from(view.getContext());
    }
}

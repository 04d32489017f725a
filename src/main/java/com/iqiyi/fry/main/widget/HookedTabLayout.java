package com.iqiyi.fry.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout that lets a listener intercept a tab before the inherited handling runs.
 */
public final class HookedTabLayout extends TabLayout {

    public OnPreSelectedListener preSelectedListener;

    public interface OnPreSelectedListener {
        /**
         * Preprocess a tab before the tab layout handles it.
         *
         * @param t the tab
         * @return true if the tab has been handled and the tab layout should skip it, false otherwise.
         */
        boolean onPreSelected(TabLayout.Tab t);
    }

    public HookedTabLayout(Context context) {
        super(context);
    }

    public HookedTabLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public HookedTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The inherited handling runs only when no listener is set or the listener returns false.
     * Returning true skips it entirely.
     */
    @Override
    public void selectTab(TabLayout.Tab t) {
        boolean handled = false;
        if (preSelectedListener != null) {
            handled = preSelectedListener.onPreSelected(t);
        }
        if (!handled) {
            super.selectTab(t);
        }
    }

    public final OnPreSelectedListener getMPreOnPreSelectedListener() {
        return preSelectedListener;
    }

    public final void setMPreOnPreSelectedListener(OnPreSelectedListener listener) {
        preSelectedListener = listener;
    }
}

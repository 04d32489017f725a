/*
 * Page callback that empties the comment input bar, composing text included, each time ViewPager2
 * selects a page.
 */
package app.hottopic;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

public final class PageResetListener extends ViewPager2.OnPageChangeCallback {
    public final TextView view;

    public PageResetListener(final TextView view) {
        this.view = view;
    }

    @Override
    public void onPageSelected(final int n) {
        this.view.clearComposingText();
        this.view.setText("");
    }
}

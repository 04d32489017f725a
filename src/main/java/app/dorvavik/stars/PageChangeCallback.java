package app.dorvavik.stars;

import androidx.viewpager2.widget.ViewPager2;

/**
 * An empty hook; OnPageChangeCallback has no abstract methods to implement.
 */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public void onPageSelected(int page) {
        // no reaction to page changes
    }
}

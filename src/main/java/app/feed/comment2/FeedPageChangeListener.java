/*
 * Empties the given input view, composing text included, each time ViewPager2 selects a page.
 * FeedDetailFragment.createContentView registers it on long screens only.
 */
package app.feed.comment2;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

public final class FeedPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final TextView textView;

    @Override
    public void onPageSelected(int position) {
        textView.clearComposingText();
        textView.setText("");

    }

    public FeedPageChangeListener(TextView tv) {
        this.textView = tv;
    }
}

/*
 * Pager adapter that shows one page of login-platform icons for each position. Each page is a
 * horizontal RecyclerView of PlatformAdapter icons, centred inside its own FrameLayout. Icon
 * clicks pass through PlatformClickRelay to the PageSelectListener given here.
 */
package psdk.switchaccount.widget;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import app.login.ui.BaseLoginActivity;

import java.util.List;

public class IconPagerAdapter extends PagerAdapter {
    public final BaseLoginActivity context;
    /**
     * Looked up with the page position as the key, so keys are expected to run from 0 to size-1. A
     * missing key gives a null list, which PlatformAdapter counts as zero icons.
     */
    public final SparseArray<List<String>> pages;
    public final PageSelectListener listener;

    public interface PageSelectListener {
        void onPlatformSelected(String str);
    }

    /** Lets a page's icon clicks reach this pager's listener. */
    public final class PlatformClickRelay implements PlatformAdapter.PlatformAdapterListener {
        /**
         * PlatformItemClickListener reaches this pager's listener through this field.
         */
        public final IconPagerAdapter outer = IconPagerAdapter.this;
    }

    public IconPagerAdapter(BaseLoginActivity baseLoginActivity, SparseArray<List<String>> sparseArray, PageSelectListener pageSelectListener) {
        this.context = baseLoginActivity;
        this.pages = sparseArray;
        this.listener = pageSelectListener;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        FrameLayout frameLayout = new FrameLayout(this.context);
        RecyclerView recyclerView = new RecyclerView(this.context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        // Orientation 0 is HORIZONTAL, so a page's icons sit in one row, spaced by
        // ItemSpacingDecoration's default gap.
        linearLayoutManager.setOrientation(0);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new ItemSpacingDecoration());
        List<String> list = this.pages.get(i);
        BaseLoginActivity baseLoginActivity = this.context;
        recyclerView.setAdapter(new PlatformAdapter(baseLoginActivity, list, new PlatformClickRelay()));
        // Both -2 values are WRAP_CONTENT and gravity 1 is CENTER_HORIZONTAL, so a row narrower
        // than the page is centred.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 1;
        frameLayout.addView(recyclerView, layoutParams);
        viewGroup.addView(frameLayout, new ViewGroup.LayoutParams(-2, -2));
        // The page view itself is returned as the key object, which isViewFromObject compares by
        // identity and destroyItem removes.
        return frameLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}

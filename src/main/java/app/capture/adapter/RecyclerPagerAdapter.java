/*
 * Serves a list of RecyclerViews as ViewPager pages: page i is recyclerViews.get(i), the page
 * count is the list size, and each page object is the view itself, which is why isViewFromObject
 * only compares the two. Outside code fills the list, and as with any PagerAdapter the pager must
 * be told of changes through notifyDataSetChanged.
 */
package app.capture.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import androidx.viewpager.widget.PagerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class RecyclerPagerAdapter extends PagerAdapter {
    public final ArrayList<RecyclerView> recyclerViews;
    public final ViewPager viewPager;

    public RecyclerPagerAdapter(ViewPager viewPager) {
        Intrinsics.checkNotNullParameter(viewPager, "viewPager");
        this.viewPager = viewPager;
        this.recyclerViews = new ArrayList<>();
    }

    @Override // o.d0.a.PagerAdapter
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Intrinsics.checkNotNullParameter(obj, "obj");
        viewGroup.removeView((View) obj);
    }

    @Override // o.d0.a.PagerAdapter
    public int getCount() {
        return this.recyclerViews.size();
    }

    @Override // o.d0.a.PagerAdapter
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        // position must lie within the list, because get throws IndexOutOfBoundsException
        // otherwise.
        RecyclerView recyclerView = this.recyclerViews.get(i);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "mRecyclerViews[position]");
        RecyclerView recyclerView2 = recyclerView;
        ViewParent parent = recyclerView2.getParent();
        // A view can have only one parent, and addView throws IllegalStateException if the
        // RecyclerView is still attached elsewhere, so it is detached first.
        if (parent != null) {
            ((ViewGroup) parent).removeView(recyclerView2);
        }
        viewGroup.addView(recyclerView2);
        return recyclerView2;
    }

    @Override // o.d0.a.PagerAdapter
    public boolean isViewFromObject(View view, Object obj) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(obj, "obj");
        return Intrinsics.areEqual(view, obj);
    }
}

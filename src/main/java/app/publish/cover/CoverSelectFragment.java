/*
 * Fragment that shows the cover picker: a TabLayout above a ViewPager2 filled by
 * CoverPagerAdapter, a close icon that goes back, and a title text that refreshes the visible
 * page. onCreate reads the CoverInfo argument, and onCreateView inflates the layout and builds the
 * binding by hand. onViewCreated then reads the only-local flag, creates the adapter and wires up
 * the tabs. That order matters, because onViewCreated needs a non-null coverInfo and an assigned
 * binding. The pages live in this fragment's child FragmentManager, which
 * ChildFragmentRefreshAction searches.
 */
package app.publish.cover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.publish.cover.model.CoverInfo;
import com.iqiyi.jiandan.R;

import androidx.lifecycle.Lifecycle;

import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.jvm.internal.Intrinsics;

import app.feed.share.BasePageFragment;
import app.clip.cover.CoverPagerAdapter;
import app.ui.binding.TabViewPagerBinding;
import common.view.ViewUtils;

public final class CoverSelectFragment extends BasePageFragment {
    /**
     * Read from the arguments in onViewCreated, passed to the adapter, and used by
     * configureTabTitle to label the single local tab.
     */
    public boolean onlyShowLocal;
    /**
     * Null until onViewCreated assigns it; ChildFragmentRefreshAction throws if it is still unset.
     */
    public CoverPagerAdapter pagerAdapter;
    public TabViewPagerBinding binding;

    /**
     * Static so the click lambda in onViewCreated can forward to it; it does nothing while the
     * fragment is not attached to an activity.
     */
    public static final void onBackClicked(CoverSelectFragment coverSelectFragment, View view) {
        Intrinsics.checkNotNullParameter(coverSelectFragment, "this$0");
        ComponentActivity activity = coverSelectFragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * With onlyShowLocal set, every tab reads "本地照片"; otherwise position 0 reads "视频图片", position
     * 1 reads "本地照片", and any other position keeps its default text.
     */
    public static final void configureTabTitle(CoverSelectFragment coverSelectFragment, TabLayout.Tab tab, int position) {
        String title;
        Intrinsics.checkNotNullParameter(coverSelectFragment, "this$0");
        Intrinsics.checkNotNullParameter(tab, "tab");
        if (coverSelectFragment.onlyShowLocal) {
            tab.setText("本地照片");
        } else if (position != 0) {
            if (position == 1) {
                title = "本地照片";
            } else {
                return;
            }
            tab.setText(title);
        } else {
            tab.setText("视频图片");
        }
    }

    /**
     * Throws the uninitialized-property exception if called before onCreateView has assigned the
     * binding.
     */
    public final TabViewPagerBinding getBinding() {
        TabViewPagerBinding tabViewPagerBinding = binding;
        if (tabViewPagerBinding != null) {
            return tabViewPagerBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }

    /**
     * Implemented by pager pages that can reload their content; ChildFragmentRefreshAction calls
     * it on the visible page.
     */
    public interface TabRefreshListener {
        void refreshContent();
    }

    public CoverInfo coverInfo;

    @Override
    public void onCreate(Bundle bundle) {
        CoverInfo coverInfo2;
        super.onCreate(bundle);
        setAnimationType(1);
        Bundle arguments = getArguments();
        // Without arguments coverInfo stays null, and onViewCreated then fails its non-null check.
        if (arguments == null) {
            coverInfo2 = null;
        } else {
            coverInfo2 = (CoverInfo) arguments.getParcelable("com.iqiyi.fry.publish.cover.JDCoverSelectFragment.COVER_INFO");
        }
        this.coverInfo = coverInfo2;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated with no parent and not attached, because the returned root is attached by the
        // fragment framework.
        View inflate = getLayoutInflater().inflate(R.layout.cover_select_activity_layout, null, false);
        String missingId;
        // The required children are checked in nesting order, and the first missing one names the
        // ID in the NullPointerException thrown at the end.
        TextView textView = (TextView) inflate.findViewById(R.id.select_application);
        if (textView != null) {
            ImageView imageView = (ImageView) inflate.findViewById(R.id.select_close);
            if (imageView != null) {
                TabLayout tabLayout = (TabLayout) inflate.findViewById(R.id.select_TabLayout);
                if (tabLayout != null) {
                    ViewPager2 viewPager2 = (ViewPager2) inflate.findViewById(R.id.view_pager);
                    if (viewPager2 != null) {
                        TabViewPagerBinding tabViewPagerBinding = new TabViewPagerBinding((ConstraintLayout) inflate, textView, imageView, tabLayout, viewPager2);
                        Intrinsics.checkNotNullExpressionValue(tabViewPagerBinding, "inflate(layoutInflater)");
                        Intrinsics.checkNotNullParameter(tabViewPagerBinding, "<set-?>");
                        binding = tabViewPagerBinding;
                        ConstraintLayout constraintLayout = getBinding().rootView;
                        Intrinsics.checkNotNullExpressionValue(constraintLayout, "mBinding.root");
                        return constraintLayout;
                    }
                    missingId = "viewPager";
                } else {
                    missingId = "selectTabLayout";
                }
            } else {
                missingId = "selectClose";
            }
        } else {
            missingId = "selectApplication";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        boolean onlyLocal;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        boolean adapterOnlyLocal = false;
        if (arguments == null) {
            onlyLocal = false;
        } else {
            onlyLocal = arguments.getBoolean("com.iqiyi.fry.publish.cover.JDCoverSelectFragment.ONLY_SHOW_LOCAL", false);
        }
        this.onlyShowLocal = onlyLocal;
        getBinding().imageView.setOnClickListener(clicked -> onBackClicked(this, clicked));
        TextView textView = getBinding().textView;
        Intrinsics.checkNotNullExpressionValue(textView, "mBinding.selectApplication");
        // Title taps go through ViewUtils' debounced listener with a 2000 ms interval, and each
        // accepted tap refreshes the visible page.
        ViewUtils.setOnDebouncedClickListener(textView, 2000L, new ChildFragmentRefreshAction(this));
        CoverInfo coverInfo2 = this.coverInfo;
        Intrinsics.checkNotNull(coverInfo2);
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        Lifecycle lifecycle = getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
        if (this.onlyShowLocal) {
            adapterOnlyLocal = true;
        }
        this.pagerAdapter = new CoverPagerAdapter(coverInfo2, childFragmentManager, lifecycle, adapterOnlyLocal);
        ViewPager2 viewPager2 = getBinding().viewPager;
        CoverPagerAdapter coverPagerAdapter = this.pagerAdapter;
        if (coverPagerAdapter != null) {
            viewPager2.setAdapter(coverPagerAdapter);
            // Swiping is turned off, so pages change only through the tabs; an offscreen limit of
            // 2 keeps up to two pages on each side of the current one created.
            getBinding().viewPager.setUserInputEnabled(false);
            getBinding().viewPager.setOffscreenPageLimit(2);
            TabLayout tabLayout = getBinding().tabLayout;
            EmptyTabListener tabListener = new EmptyTabListener();
            tabLayout.addOnTabSelectedListener(tabListener);
            // attach creates one tab per adapter item and has configureTabTitle label each one.
            new TabLayoutMediator(getBinding().tabLayout, getBinding().viewPager,
                    (tab, position) -> configureTabTitle(this, tab, position)).attach();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mCoverActivityFragVPAdapter");
        throw null;
    }
}

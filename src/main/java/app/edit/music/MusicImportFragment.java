/*
 * Hosts three music import pages behind a tab row: external link, extraction and local selection.
 * onCreateView inflates the layout into binding. onViewCreated then adds one custom tab view per
 * source and a ViewPager2 adapter holding the three matching fragments in the same order. Swiping
 * is turned off, so a tab selection is what moves the pager, while a TabLayoutPageListener
 * receives the pager's page changes. Tab and page positions line up only because both lists keep
 * this order.
 */
package app.edit.music;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.main.widget.HookedTabLayout;
import com.iqiyi.jiandan.R;

import androidx.lifecycle.Lifecycle;

import core.widget.helper.TabListenerFactory;

import app.feed.action.TabLayoutPageListener;
import app.feed.share.FragmentTabAdapter;
import app.ui.binding.TabPagerBinding6;


import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MusicImportFragment extends Fragment {
    /**
     * Set in onCreateView; read through getBinding, which throws if called before that.
     */
    public TabPagerBinding6 binding;
    /**
     * Assigned in onViewCreated just before the pager uses it.
     */
    public FragmentTabAdapter pageAdapter;

    public TabPagerBinding6 getBinding() {
        TabPagerBinding6 binding = this.binding;
        if (binding != null) return binding;

        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View root = inflater.inflate(R.layout.music_import_fragment, viewGroup, false);

        HookedTabLayout tabLayout = root.findViewById(R.id.mTab);
        if (tabLayout != null) {
            ViewPager2 pager = root.findViewById(R.id.mViewPager);
            if (pager != null) {
                TabPagerBinding6 binding = new TabPagerBinding6((ConstraintLayout) root, tabLayout, pager);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");

                Intrinsics.checkNotNullParameter(binding, "<set-?>");
                this.binding = binding;

                ConstraintLayout layout = getBinding().root;
                Intrinsics.checkNotNullExpressionValue(layout, "mBinding.root");
                return layout;
            }
            String id = "mViewPager";
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }
        String id = "mTab";
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MusicSourceTab[] tabs;

        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        Context context = getContext();
        // With no context no tabs are added, yet the adapter and listeners below are still
        // installed.
        if (context != null) {
            // Order matters: tab index i selects adapter page i, so this array and the
            // addFragmentWithDefaults calls below must stay in step.
            tabs = new MusicSourceTab[]{
                    MusicSourceTab.ExternalLinkTab.INSTANCE,
                    MusicSourceTab.ExtractTab.INSTANCE,
                    MusicSourceTab.LocalTab.INSTANCE
            };

            for (MusicSourceTab tabItem : CollectionsKt.listOf(tabs)) {
                TabLayout.Tab tab = getBinding().tabs.newTab();
                Intrinsics.checkNotNullExpressionValue(tab, "mBinding.mTab.newTab()");

                ImportMenuView menuView = new ImportMenuView(context);
                menuView.setImportMenuItem(tabItem.getBuildItem());

                tab.setCustomView(menuView);

                // The false flag adds each tab without selecting it.
                getBinding().tabs.addTab(tab, false);
            }
        }

        FragmentManager fm = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fm, "childFragmentManager");
        Lifecycle lifecycle = getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");

        FragmentTabAdapter adapter = new FragmentTabAdapter(fm, lifecycle);
        // Pages follow the same order as the tabs: external link, extract, local select.
        FragmentTabAdapter.addFragmentWithDefaults(adapter, new ExternalMusicFragment(), false, 2, null);
        FragmentTabAdapter.addFragmentWithDefaults(adapter, new MusicExtractFragment(), false, 2, null);
        FragmentTabAdapter.addFragmentWithDefaults(adapter, new MusicSelectFragment(), false, 2, null);

        this.pageAdapter = adapter;

        ViewPager2 pager = getBinding().pager;
        // User swipes are disabled, so page changes come from setCurrentItem calls such as the one
        // in the tab listener.
        pager.setUserInputEnabled(false);

        if (pageAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPageAdapter");
            throw null;
        }
        pager.setAdapter(pageAdapter);

        HookedTabLayout tabLayout = getBinding().tabs;
        Intrinsics.checkNotNullExpressionValue(tabLayout, "mBinding.mTab");

        TabLayoutPageListener pageListener = new TabLayoutPageListener(tabLayout);
        // Receives the pager's page changes, bound to this tab layout.
        pager.registerOnPageChangeCallback(pageListener);

        final class TabSelectListener extends Lambda<Unit> implements Function1<TabLayout.Tab, Unit> {
            @Override
            public Unit invoke(TabLayout.Tab tab) {
                Intrinsics.checkNotNullParameter(tab, "tab");
                // Jumps without smooth scrolling, so the pager does not pass through the pages in
                // between.
                getBinding().pager.setCurrentItem(tab.getPosition(), false);
                return Unit.INSTANCE;
            }

            public TabSelectListener() {
                super(1);
            }
        }

        Function1 onTabSelected = new TabSelectListener();

        // Only the selection callback is supplied; the other two callback slots are left null.
        TabLayout.OnTabSelectedListener listener = TabListenerFactory.create$default(
                null,
                onTabSelected,
                null,
                5
        );

        tabLayout.addOnTabSelectedListener(listener);
    }
}

/*
 * Drives the music picker screen: a title bar whose search box opens a search screen, a horizontal
 * row of category pages, and a two-page pager of material and imported music. The view model comes
 * from the host activity in onAttach, and createHeaderView and createContentView must set both
 * bindings before onViewCreated reads them. onViewCreated builds the pager, ties tabs and pages
 * together in both directions, subscribes to categories and play state, and starts the first load.
 * Loaded categories fill the row in groups of six and seed the first tab. Play-state updates are
 * routed to the adapter of the page that shows the changed item. Tapping a category or the search
 * box stops playback and adds a new fragment over the activity content on the back stack.
 */
package app.edit.music;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.edit.musicmaterial.MusicCategory;
import com.iqiyi.fry.edit.musicmaterial.MusicMaterialActivity;
import com.iqiyi.fry.main.widget.JDTitleBar;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.fry.widget.JDSearchView;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.transition.TransitionSet;
import androidx.transition.ChangeBounds;
import androidx.transition.ChangeTransform;

import core.widget.helper.TabListenerFactory;
import app.feed.share.FragmentTabAdapter;
import app.analytics.PingbackReporter;
import app.ui.binding.SearchTitleBinding;
import app.ui.binding.CoordinatorTabBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.android.ActivityUtilsKt;

import app.feed.share.TitleBarFragment;
import app.editor.menu.BaseListAdapter;
import app.editor.menu.OnItemClickListener;


import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class MusicMaterialFragment2 extends TitleBarFragment {
    /**
     * Set by createContentView and holding the category row, tab row and pager; onViewCreated,
     * TabSelectedHandler and TabSyncPageCallback throw if they read it while it is still null.
     */
    public CoordinatorTabBinding mBinding;
    /**
     * Obtained from the host activity in onAttach; every load, stop and release call on this
     * screen goes through it, and each access throws if onAttach has not run.
     */
    public MusicMaterialViewModel mViewModel;
    /**
     * Set by createHeaderView; its search view doubles as the shared element that animates into
     * the search screen.
     */
    public SearchTitleBinding mTitleBarBinding;
    /**
     * Built in onViewCreated; getFirstTabFragment and onMusicItemUpdated find pages through it by
     * index.
     */
    public FragmentTabAdapter mMusicTabAdapter;
    /**
     * First category of the latest successful load, or null when that load returned an empty list.
     */
    public MusicCategory selectedCategory;

    /**
     * Backs the horizontal category row; onMusicListLoaded hands it lists of up to six categories
     * rather than single categories.
     */
    public MusicCategoryAdapter categoryAdapter = new MusicCategoryAdapter();

    /**
     * Opens the song list for a tapped category. It reports the tap, stops and releases playback,
     * then adds a MusicListFragment over the activity content and pushes it on the back stack, so
     * Back returns to this screen. A null item does nothing.
     */
    public final OnItemClickListener categoryClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(Object o, View view, int position) {
            MusicCategory musicCategory = (MusicCategory) o;
            Intrinsics.checkNotNullParameter(view, "itemView");
            if (musicCategory != null) {
                // Reports the tap with the category's position in the row and its name before any
                // navigation starts.
                PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "createmusic", "block", String.valueOf(position), "type", null, musicCategory.name, null, null, null, null, 976);
                MusicMaterialViewModel mViewModel = MusicMaterialFragment2.this.mViewModel;
                if (mViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                    throw null;
                }
                // Playback is stopped and the player released before the list opens, so no song
                // keeps playing beneath the new screen.
                mViewModel.notifyPlayStopped();
                MusicMaterialViewModel mViewModel2 = MusicMaterialFragment2.this.mViewModel;
                if (mViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                    throw null;
                }
                mViewModel2.releasePlayer();
                FragmentManager parentFragmentManager = MusicMaterialFragment2.this.getParentFragmentManager();
                Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "parentFragmentManager");
                FragmentTransaction beginTransaction = parentFragmentManager.beginTransaction();
                Intrinsics.areEqual(beginTransaction, "beginTransaction()");
                // 4097 is FragmentTransaction.TRANSIT_FRAGMENT_OPEN, the standard open animation.
                FragmentTransaction transition = beginTransaction.setTransition(4097);
                Intrinsics.checkNotNullParameter(musicCategory, "musicCategory");
                Fragment musicListFragment = new MusicListFragment();
                Bundle bundle = new Bundle();
                // The category travels as a Parcelable under this key, so MusicListFragment has to
                // read it back with the same key.
                bundle.putParcelable("com.iqiyi.fry.edit.musicMaterial.MusicListFragment.CATEGORY", musicCategory);
                musicListFragment.setArguments(bundle);
                // Adding to android.R.id.content places the list over this screen instead of
                // replacing it; the back-stack entry lets Back pop it off.
                transition.add(android.R.id.content, musicListFragment, "MusicListFragment").addToBackStack("MusicListFragment");
                // commit only schedules the transaction; it runs later on the main thread.
                beginTransaction.commit();
            }
        }
    };

    @Override
    public void onRetry() {
        MusicMaterialViewModel mViewModel = this.mViewModel;
        if (mViewModel != null) {
            mViewModel.loadCategoryList();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            throw null;
        }
    }

    /**
     * Returns pager page 0 when the adapter has at least one page and that page is a
     * MusicMaterialFragment, otherwise null. It throws if onViewCreated has not built the adapter
     * yet.
     */
    public final MusicMaterialFragment getFirstTabFragment() {
        Fragment fragment;
        FragmentTabAdapter fragmentTabAdapter = this.mMusicTabAdapter;
        MusicMaterialFragment musicMaterialFragment = null;
        if (fragmentTabAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMusicTabAdapter");
            throw null;
        }
        if (!(fragmentTabAdapter.getItemCount() >= 1)) {
            fragmentTabAdapter = null;
        }
        if (fragmentTabAdapter == null) {
            fragment = null;
        } else {
            fragment = fragmentTabAdapter.getFragment(0);
        }
        if (fragment instanceof MusicMaterialFragment) {
            musicMaterialFragment = (MusicMaterialFragment) fragment;
        }
        return musicMaterialFragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        MusicMaterialViewModel mViewModel = this.mViewModel;
        if (mViewModel != null) {
            mViewModel.loadCategoryList();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            throw null;
        }
    }

    @Override
    public View createHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.layout_music_material_titlebar, container, false);
        View findViewById = inflate.findViewById(R.id.mSearchView);
        if (findViewById == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("mSearchView"));
        }
        JDSearchView mSearchView = (JDSearchView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.mTitleBar);
        if (findViewById2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("mTitleBar"));
        }
        JDTitleBar mTitleBar = (JDTitleBar) findViewById2;
        SearchTitleBinding binding = new SearchTitleBinding((LinearLayout) inflate, mSearchView, mTitleBar);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
        this.mTitleBarBinding = binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitleBarBinding");
            throw null;
        }
        binding.rootView.setBackgroundResource(R.color.background_dark_5);
        SearchTitleBinding searchTitleBinding = this.mTitleBarBinding;
        if (searchTitleBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitleBarBinding");
            throw null;
        }
        searchTitleBinding.titleBar.getMTitleTextView().setTextColor(ContextCompat.getColor(inflater.getContext(), R.color.text_high));
        SearchTitleBinding searchTitleBinding2 = this.mTitleBarBinding;
        if (searchTitleBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitleBarBinding");
            throw null;
        }
        // Style 1 is Typeface.BOLD; with a null typeface TextView uses the default family in bold.
        searchTitleBinding2.titleBar.getMTitleTextView().setTypeface(null, 1);
        SearchTitleBinding searchTitleBinding3 = this.mTitleBarBinding;
        if (searchTitleBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitleBarBinding");
            throw null;
        }
        searchTitleBinding3.titleBar.getMTitleTextView().setText("音乐选择");
        SearchTitleBinding searchTitleBinding4 = this.mTitleBarBinding;
        if (searchTitleBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitleBarBinding");
            throw null;
        }
        // The left button gets a close icon; its click reaches onLeftClick through the listener
        // set just below.
        searchTitleBinding4.titleBar.setLeftButtonIcon(R.drawable.edit_icon_close);
        SearchTitleBinding searchTitleBinding5 = this.mTitleBarBinding;
        if (searchTitleBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitleBarBinding");
            throw null;
        }
        searchTitleBinding5.titleBar.setOnTitleBarClickListener(this);
        SearchTitleBinding searchTitleBinding6 = this.mTitleBarBinding;
        if (searchTitleBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitleBarBinding");
            throw null;
        }
        JDTitleBar jDTitleBar = searchTitleBinding6.titleBar;
        Intrinsics.checkNotNullExpressionValue(jDTitleBar, "mTitleBarBinding.mTitleBar");
        setTitleBar(jDTitleBar);
        SearchTitleBinding searchTitleBinding7 = this.mTitleBarBinding;
        if (searchTitleBinding7 != null) {
            return searchTitleBinding7.rootView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mTitleBarBinding");
        throw null;
    }

    @Override
    public void onLeftClick() {
        MusicMaterialViewModel mViewModel = this.mViewModel;
        if (mViewModel != null) {
            mViewModel.releasePlayer();
            ComponentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        throw null;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        MusicMaterialActivity musicMaterialActivity = (MusicMaterialActivity) context;
        MusicMaterialViewModel mViewModel = musicMaterialActivity.getViewModel();
        this.mViewModel = mViewModel;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends a page action report on every resume, so coming back from the background reports
        // again.
        PingbackReporter.sendActionReport$default(PingbackReporter.INSTANCE, "createmusic", "22", null, null, null, null, null, null, null, null, 1020);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        Lifecycle lifecycle = getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(childFragmentManager, lifecycle);
        // Tab order matters: index 0 must stay MusicMaterialFragment and index 1
        // MusicImportFragment, because getFirstTabFragment and onMusicItemUpdated look pages up by
        // these indices.
        FragmentTabAdapter.addFragmentWithDefaults(fragmentTabAdapter, new MusicMaterialFragment(), false, 2, null);
        FragmentTabAdapter.addFragmentWithDefaults(fragmentTabAdapter, new MusicImportFragment(), false, 2, null);
        this.mMusicTabAdapter = fragmentTabAdapter;
        setRefreshEnabled(true);
        setPreloadEnabled(false);
        CoordinatorTabBinding coordinatorTabBinding = this.mBinding;
        if (coordinatorTabBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        ViewPager2 viewPager2 = coordinatorTabBinding.viewPager;
        // Swiping is turned off, so pages change only through code, such as tab taps handled by
        // TabSelectedHandler.
        viewPager2.setUserInputEnabled(false);
        FragmentTabAdapter fragmentTabAdapter2 = this.mMusicTabAdapter;
        if (fragmentTabAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMusicTabAdapter");
            throw null;
        }
        viewPager2.setAdapter(fragmentTabAdapter2);
        // A limit of 1 keeps the neighbouring page created, so with two pages both fragments
        // exist, not just the visible one.
        viewPager2.setOffscreenPageLimit(1);
        // Passing false jumps to page 0 without a scroll animation.
        viewPager2.setCurrentItem(0, false);
        TabSyncPageCallback pageCallback = new TabSyncPageCallback(this);
        // Registers the page callback directly on the pager's callback list
        viewPager2.registerOnPageChangeCallback(pageCallback);
        CoordinatorTabBinding coordinatorTabBinding2 = this.mBinding;
        if (coordinatorTabBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        TabLayout tabLayout = coordinatorTabBinding2.tabLayout;
        TabLayout.OnTabSelectedListener tabListener = TabListenerFactory.create$default(null, new TabSelectedHandler(this), null, 5);
        tabLayout.addOnTabSelectedListener(tabListener);
        categoryAdapter.setListener(categoryClickListener);
        CoordinatorTabBinding coordinatorTabBinding3 = this.mBinding;
        if (coordinatorTabBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        RecyclerView recyclerView = coordinatorTabBinding3.quickRv;
        // A horizontal, non-reversed row, one group of categories per item.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
        // With no item animator, changes to the row redraw at once without fade or move effects.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(categoryAdapter);
        int inactiveColor = ContextCompat.getColor(recyclerView.getContext(), R.color.color_indicator_inactive);
        int activeColor = ContextCompat.getColor(recyclerView.getContext(), R.color.color_main);
        int dipToPx = ActivityUtilsKt.dipToPx(40);
        float dpToPx = ActivityUtilsKt.dpToPx(2.0F);
        int dipToPx2 = ActivityUtilsKt.dipToPx(16);
        int dipToPx3 = ActivityUtilsKt.dipToPx(6);
        // Each size is turned from dp into pixels for the screen's density before the decoration
        // is built; the two colours are its inactive and active shades.
        recyclerView.addItemDecoration(new IndicatorItemDecoration(inactiveColor, activeColor, dipToPx, dpToPx, dipToPx2, dipToPx3));
        // PagerSnapHelper makes the row settle on one item at a time, so each group of six
        // categories acts as a page.
        new androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(recyclerView);
        SearchTitleBinding searchTitleBinding = this.mTitleBarBinding;
        if (searchTitleBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitleBarBinding");
            throw null;
        }
        // The search box acts only as a button here: taps go to onSearchClicked, which opens the
        // real search screen.
        searchTitleBinding.searchView.setSearchEnabled(false);
        SearchTitleBinding searchTitleBinding2 = this.mTitleBarBinding;
        if (searchTitleBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitleBarBinding");
            throw null;
        }
        searchTitleBinding2.searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                MusicMaterialFragment2.onSearchClicked(MusicMaterialFragment2.this, view2);
            }
        });
        MusicMaterialViewModel mViewModel = this.mViewModel;
        if (mViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            throw null;
        }
        // Observers are bound to the view lifecycle, so they stop receiving updates once the view
        // is destroyed and never write into a stale binding.
        mViewModel.categories.observe(getViewLifecycleOwner(), result -> MusicMaterialFragment2.onMusicListLoaded(this, (Result) result));
        MusicMaterialViewModel mViewModel2 = this.mViewModel;
        if (mViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            throw null;
        }
        // Each value pairs an adapter position with the item whose play state changed.
        mViewModel2.playingStateLive.observe(getViewLifecycleOwner(), pair -> MusicMaterialFragment2.onMusicItemUpdated(this, (Pair) pair));
        MusicMaterialViewModel mViewModel3 = this.mViewModel;
        if (mViewModel3 != null) {
            // The load starts only after both observers are attached; its result arrives through
            // onMusicListLoaded.
            mViewModel3.loadCategoryList();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            throw null;
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_music_material, container, false);
        View findViewById = inflate.findViewById(R.id.musicCategoryList);
        if (findViewById == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("musicCategoryList"));
        }
        RecyclerView recyclerView = (RecyclerView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.musicTypeTab);
        if (findViewById2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("musicTypeTab"));
        }
        TabLayout tabLayout = (TabLayout) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.musicViewPager);
        if (findViewById3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("musicViewPager"));
        }
        ViewPager2 viewPager2 = (ViewPager2) findViewById3;
        CoordinatorTabBinding binding = new CoordinatorTabBinding((CoordinatorLayout) inflate, recyclerView, tabLayout, viewPager2);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
        this.mBinding = binding;
        CoordinatorLayout coordinatorLayout = binding.rootView;
        Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "mBinding.root");
        return coordinatorLayout;
    }

    /**
     * Opens search over this screen. It stops and releases playback, then adds MusicSearchFragment
     * over the activity content with the search box as a shared element, and pushes it on the back
     * stack. It throws if the view model or title binding is still null.
     */
    public static final void onSearchClicked(MusicMaterialFragment2 musicMaterialFragment2, View view) {
        Intrinsics.checkNotNullParameter(musicMaterialFragment2, "this$0");
        FragmentManager parentFragmentManager = musicMaterialFragment2.getParentFragmentManager();
        Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "parentFragmentManager");
        FragmentTransaction beginTransaction = parentFragmentManager.beginTransaction();
        Intrinsics.areEqual(beginTransaction, "beginTransaction()");
        MusicMaterialViewModel musicMaterialViewModel = musicMaterialFragment2.mViewModel;
        if (musicMaterialViewModel != null) {
            musicMaterialViewModel.notifyPlayStopped();
            MusicMaterialViewModel musicMaterialViewModel2 = musicMaterialFragment2.mViewModel;
            if (musicMaterialViewModel2 != null) {
                musicMaterialViewModel2.releasePlayer();
                Fragment musicSearchFragment = new MusicSearchFragment();
                // One set that combines bounds and transform changes serves as the enter and
                // return transition of both fragments, so the box animates the same way going in
                // and coming back.
                TransitionSet sharedTransition = new TransitionSet();
                sharedTransition.addTransition(new ChangeBounds());
                sharedTransition.addTransition(new ChangeTransform());
                musicMaterialFragment2.setSharedElementEnterTransition(sharedTransition);
                musicMaterialFragment2.setSharedElementReturnTransition(sharedTransition);
                musicSearchFragment.setSharedElementEnterTransition(sharedTransition);
                musicSearchFragment.setSharedElementReturnTransition(sharedTransition);
                SearchTitleBinding searchTitleBinding = musicMaterialFragment2.mTitleBarBinding;
                if (searchTitleBinding != null) {
                    // The shared-element name is read from a string resource; the search screen
                    // must give its own view the same transition name, or the box will not animate
                    // between the two screens.
                    beginTransaction.addSharedElement(searchTitleBinding.searchView, musicMaterialFragment2.getString(R.string.shared_search_view)).add(android.R.id.content, musicSearchFragment, "MusicSearchFragment").addToBackStack("MusicSearchFragment");
                    beginTransaction.commit();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mTitleBarBinding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        throw null;
    }

    /**
     * Rebinds the single row whose play state changed, at the position held in the pair's first
     * value. Local items sit inside page 1's own inner pager and every other item sits on page 0.
     * Each lookup checks page count and type first and drops the update quietly when either check
     * fails.
     */
    public static final void onMusicItemUpdated(MusicMaterialFragment2 musicMaterialFragment2, Pair pair) {
        Fragment fragment;
        Intrinsics.checkNotNullParameter(musicMaterialFragment2, "this$0");
        MusicMaterialVO musicMaterialVO = (MusicMaterialVO) pair.getSecond();
        // A null item skips this branch and goes to page 0 below.
        if (musicMaterialVO != null && musicMaterialVO.isLocal) {
            FragmentTabAdapter fragmentTabAdapter = musicMaterialFragment2.mMusicTabAdapter;
            if (fragmentTabAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mMusicTabAdapter");
                throw null;
            }
            // At least two pages must exist before index 1 is read; otherwise the update is
            // dropped.
            if (!(fragmentTabAdapter.getItemCount() >= 2)) {
                fragmentTabAdapter = null;
            }
            if (fragmentTabAdapter == null) {
                fragment = null;
            } else {
                fragment = fragmentTabAdapter.getFragment(1);
            }
            MusicImportFragment musicPagerFragment = fragment instanceof MusicImportFragment ? (MusicImportFragment) fragment : null;
            if (musicPagerFragment == null) {
                return;
            }
            int intValue = ((Number) pair.getFirst()).intValue();
            MusicMaterialVO musicMaterialVO2 = (MusicMaterialVO) pair.getSecond();
            boolean isExtract = false;
            if (musicMaterialVO2 != null && musicMaterialVO2.isExtract) {
                isExtract = true;
            }
            Fragment pageFragment;
            // Local items split three ways by flag. Extract plus external goes to inner page 0,
            // extract alone to inner page 1, and anything else to inner page 2. For example, pair
            // (3, item with isLocal and isExtract true, isExternal false) calls
            // notifyItemChanged(3) on the MusicExtractFragment adapter.
            if (isExtract) {
                if (musicMaterialVO2.isExternal) {
                    FragmentTabAdapter fragmentTabAdapter2 = musicPagerFragment.pageAdapter;
                    // Throws if the import page has not built its inner page adapter yet.
                    if (fragmentTabAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mPageAdapter");
                        throw null;
                    }
                    if (!(fragmentTabAdapter2.getItemCount() >= 1)) {
                        fragmentTabAdapter2 = null;
                    }
                    if (fragmentTabAdapter2 == null) {
                        pageFragment = null;
                    } else {
                        pageFragment = fragmentTabAdapter2.getFragment(0);
                    }
                    ExternalMusicFragment externalMusicFragment = pageFragment instanceof ExternalMusicFragment ? (ExternalMusicFragment) pageFragment : null;
                    if (externalMusicFragment != null) {
                        // Only the changed row rebinds, so its play state shows without redrawing
                        // the whole list.
                        externalMusicFragment.adapter.notifyItemChanged(intValue);
                    }
                } else {
                    FragmentTabAdapter fragmentTabAdapter3 = musicPagerFragment.pageAdapter;
                    if (fragmentTabAdapter3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mPageAdapter");
                        throw null;
                    }
                    if (!(fragmentTabAdapter3.getItemCount() >= 2)) {
                        fragmentTabAdapter3 = null;
                    }
                    if (fragmentTabAdapter3 == null) {
                        pageFragment = null;
                    } else {
                        pageFragment = fragmentTabAdapter3.getFragment(1);
                    }
                    MusicExtractFragment musicExtractFragment = pageFragment instanceof MusicExtractFragment ? (MusicExtractFragment) pageFragment : null;
                    if (musicExtractFragment != null) {
                        musicExtractFragment.adapter.notifyItemChanged(intValue);
                    }
                }
            } else {
                FragmentTabAdapter fragmentTabAdapter4 = musicPagerFragment.pageAdapter;
                if (fragmentTabAdapter4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPageAdapter");
                    throw null;
                }
                if (!(fragmentTabAdapter4.getItemCount() >= 3)) {
                    fragmentTabAdapter4 = null;
                }
                if (fragmentTabAdapter4 == null) {
                    pageFragment = null;
                } else {
                    pageFragment = fragmentTabAdapter4.getFragment(2);
                }
                MusicSelectFragment musicSelectFragment = pageFragment instanceof MusicSelectFragment ? (MusicSelectFragment) pageFragment : null;
                if (musicSelectFragment != null) {
                    musicSelectFragment.audioAdapter.notifyItemChanged(intValue);
                }
            }
        } else {
            // Non-local or null items update the page-0 adapter at the same position; nothing
            // happens if page 0 is missing.
            MusicMaterialFragment firstTabFragment = musicMaterialFragment2.getFirstTabFragment();
            if (firstTabFragment != null) {
                firstTabFragment.adapter.notifyItemChanged(((Number) pair.getFirst()).intValue());
            }
        }
    }

    /**
     * On success the list is split into groups of six for the category row. The first category is
     * then selected and loaded into the first tab. On failure only setState(2) runs.
     */
    public static final void onMusicListLoaded(MusicMaterialFragment2 musicMaterialFragment2, Result result) {
        Intrinsics.checkNotNullParameter(musicMaterialFragment2, "this$0");
        // State 1 is set on every result and then replaced by state 2 on failure.
        musicMaterialFragment2.setState(1);
        // When the content is empty, the old category groups are cleared and load-more is finished
        // before any new groups are added.
        if (musicMaterialFragment2.isContentEmpty()) {
            musicMaterialFragment2.categoryAdapter.clear(true);
            musicMaterialFragment2.finishLoadMore();
        }
        // The refresh indicator is stopped only while the content reports that it is scrolling.
        if (musicMaterialFragment2.isContentScrolling()) {
            musicMaterialFragment2.finishRefresh();
        }
        Intrinsics.checkNotNullExpressionValue(result, "it");
        Object obj = ResultBoxes.payload(result);
        if (!ResultBoxes.isFailure(result)) {
            // Rethrows if the value holds a failure, so the cast below only ever sees the list.
            ResultKt.throwOnFailure(obj);
            List iterable = (List) obj;
            List groups = new ArrayList();
            ArrayList musicCategoryListGroup = new MusicCategoryListGroup();
            Intrinsics.checkNotNullParameter(iterable, "$this$chunked");
            Intrinsics.checkNotNullParameter(iterable, "$this$windowed");
            // Splits the categories into pages of six
            ArrayList chunks;
            // RandomAccess lists are cut by index; any other list falls back to Kotlin's chunked
            // with the same size of six.
            if (iterable instanceof RandomAccess) {
                int size = iterable.size();
                // The capacity is the chunk count, size divided by six and rounded up: 14
                // categories gives 2 + 1 = 3.
                chunks = new ArrayList((size / 6) + (size % 6 == 0 ? 0 : 1));
                // start >= 0 stops the loop if start += 6 overflows on a very large size.
                for (int start = 0; start >= 0 && size > start; start += 6) {
                    int chunkSize = size - start;
                    // The last chunk takes whatever is left: with 14 items, start 12 gives
                    // chunkSize 2.
                    if (6 <= chunkSize) {
                        chunkSize = 6;
                    }
                    ArrayList chunk = new ArrayList(chunkSize);
                    for (int offset = 0; offset < chunkSize; offset++) {
                        chunk.add(iterable.get(offset + start));
                    }
                    chunks.add(chunk);
                }
            } else {
                chunks = new ArrayList();
                chunks.addAll(kotlin.collections.CollectionsKt.chunked(iterable, 6));
            }
            Iterator it2 = chunks.iterator();
            while (it2.hasNext()) {
                // Each chunk is copied into its own MusicCategoryList, and all of them are
                // collected in a single group list for the adapter.
                ArrayList musicCategoryList = new MusicCategoryList();
                musicCategoryList.addAll((List) it2.next());
                musicCategoryListGroup.add(musicCategoryList);
            }
            groups.addAll(musicCategoryListGroup);
            BaseListAdapter.addAllDefault(musicMaterialFragment2.categoryAdapter, groups, false, 2, null);
            // An empty list produces no groups, leaves selectedCategory null, and loads nothing
            // into the first tab.
            MusicCategory musicCategory = iterable.isEmpty() ? null : (MusicCategory) iterable.get(0);
            musicMaterialFragment2.selectedCategory = musicCategory;
            if (musicCategory != null) {
                MusicMaterialFragment firstTabFragment = musicMaterialFragment2.getFirstTabFragment();
                // A page the pager has not attached yet has no view model to load with: it takes
                // selectedCategory itself when its view is created.
                if (firstTabFragment != null && firstTabFragment.isAdded()) {
                    Intrinsics.checkNotNullParameter(musicCategory, "musicCategory");
                    // The category is set on the page before loadMusic, so the load uses the newly
                    // selected category.
                    firstTabFragment.musicCategory = musicCategory;
                    firstTabFragment.loadMusic(true);
                    return;
                }
                return;
            }
            return;
        }
        musicMaterialFragment2.setState(2);
    }
}

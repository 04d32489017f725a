/*
 * Shows the music-choosing screen: a title bar and tab strip above a horizontal ViewPager2 with
 * one page per music category. Five IDs are set as fragment arguments by Factory.newInstance and
 * read back in onCreate. They go to the host activity's JDOKProcedureViewModel, taken in onAttach,
 * and to every category page. onViewCreated sets up the adapter, the tab mediator and a selection
 * listener, observes the category resource and schedules a load. handleMusicCategories then copies
 * each new list into the fragment and the adapter. createHeaderView must run before onViewCreated,
 * because it sets the tab field that setup reads.
 */
package app.oneclick.edit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.main.widget.JDTitleBar;
import com.iqiyi.fry.repository.dorvavik.vo.MusicCategoryVO;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.analytics.PingbackReporter;
import app.chat.net.Resource;
import app.clip.widget.MusicHistoryTabView;
import app.feed.share.TitleBarFragment;
import app.helpers.Helpers;
import app.tabs.TabListenerFactory;
import app.ui.binding.MusicChooseBinding;
import app.android.AndroidUtilsKt;
import core.common.android.extras.ViewUtils2;
import androidx.lifecycle.Lifecycle;
import com.google.android.material.tabs.TabLayoutMediator;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MusicFragment extends TitleBarFragment {
    /**
     * Shared receiver for newInstance, which throws when it is given a null factory.
     */
    public static final Factory FACTORY = new Factory(null);
    /**
     * Argument values read in onCreate. They are passed unchanged to loadMusic and to every page
     * the adapter creates.
     */
    public String videoId;
    public String starId;
    public String groupId;
    public String subjectId;
    public String collectionIds;
    /**
     * Set only when a category named "历史" arrives, then placed on that category's tab.
     * TabBlockListener selects or deselects it whenever the tab selection changes.
     */
    public MusicHistoryTabView customTabView;
    /**
     * Set in createContentView. It is read through getBinding, which throws while it is still
     * null.
     */
    public MusicChooseBinding binding;
    /**
     * The host activity's view model, set in onAttach. Every method that uses it throws if it has
     * not been set.
     */
    public JDOKProcedureViewModel oneClickViewModel;
    /**
     * Set by createHeaderView. onViewCreated throws if the header has not been created first.
     */
    public TabLayout tab;
    /**
     * Created in onViewCreated. handleMusicCategories throws if categories arrive before that.
     */
    public MusicTabAdapter musicTabAdapter;

    /**
     * The fragment's copy of the current categories. bindTabTitle and TabBlockListener index it by
     * tab position, so it must stay in step with the adapter's list.
     */
    public List<MusicCategoryVO> categories = new ArrayList();

    /**
     * Observer body for the category resource. SUCCESS sets state 1 and rebuilds the tabs from the
     * new list.
     */
    public static final void handleMusicCategories(MusicFragment this$0, Resource<List<MusicCategoryVO>> resource) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Null values, such as the one set in onDestroyView, leave the screen unchanged.
        if (resource == null) {
            return;
        }
        switch (resource.status) {
            case SUCCESS:
                this$0.setState(1);
                List<MusicCategoryVO> dataList = resource.data;
                // A SUCCESS resource must carry a list, or this check throws.
                Intrinsics.checkNotNull(dataList);
                // A list equal to the one already held is ignored, so a repeated success does not
                // rebuild the pages.
                if (Intrinsics.areEqual(this$0.categories, dataList)) {
                    return;
                }
                this$0.categories.clear();
                this$0.categories.addAll(dataList);
                // Keeps every category page alive instead of only the neighbours of the current
                // page.
                this$0.getBinding().vPager2.setOffscreenPageLimit(this$0.categories.size());
                MusicTabAdapter adapter = this$0.musicTabAdapter;
                if (adapter != null) {
                    // The adapter is emptied and notified before it is refilled, so the pager
                    // first sees an empty list and then the new one.
                    adapter.categories.clear();
                    adapter.notifyDataSetChanged();
                    adapter.categories.addAll(this$0.categories);
                    adapter.notifyDataSetChanged();
                    // Scans every category for the name "历史". Each match gets a
                    // MusicHistoryTabView on its tab, and that tab is selected. Example: with
                    // categories [A, 历史, B] the match is at i = 1, tab 1 gets the custom view and
                    // is selected, and setCurrentItem is then called with next = 2.
                    int size = this$0.categories.size();
                    if (size > 0) {
                        int i = 0;
                        while (true) {
                            int next = i + 1;
                            if (Intrinsics.areEqual(this$0.categories.get(i).name, "历史")) {
                                Context context = this$0.getContext();
                                // With no context the custom view is skipped, but the pager call
                                // below still runs.
                                if (context != null) {
                                    this$0.customTabView = new MusicHistoryTabView(context);
                                    TabLayout tabLayout = this$0.tab;
                                    if (tabLayout == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("mTab");
                                        throw null;
                                    }
                                    // The custom view goes on the matched category's tab.
                                    // TabBlockListener checks for this view type on selection.
                                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                                    if (tab != null) {
                                        tab.setCustomView(this$0.customTabView);
                                        tab.select();
                                    }
                                }
                                if (this$0.categories.size() > i) {
                                    this$0.getBinding().vPager2.setCurrentItem(next);
                                }
                            }
                            if (next >= size) {
                                break;
                            } else {
                                i = next;
                            }
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mMusicTabAdapter");
                    throw null;
                }
                break;
            // Any status other than SUCCESS sets state 2 and keeps the current tabs.
            default:
                this$0.setState(2);
                break;
        }
    }

    /**
     * Returns the content binding, or throws when createContentView has not yet run.
     */
    public final MusicChooseBinding getBinding() {
        MusicChooseBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        return binding;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        final MusicChooseBinding inflate = MusicChooseBinding.inflate(inflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        Intrinsics.checkNotNullParameter(inflate, "<set-?>");
        this.binding = inflate;
        return getBinding().rootView;
    }

    @Override
    public View createHeaderView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_quick_creation_step_3_toptab, parent, false);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.mTab);
        String missingId;
        if (tabLayout != null) {
            JDTitleBar titleBar = (JDTitleBar) view.findViewById(R.id.mTitleBar);
            if (titleBar != null) {
                titleBar.setOnTitleBarClickListener(this);
                setTitleBar(titleBar);
                LinearLayout linearLayout = (LinearLayout) view;
                Intrinsics.checkNotNullExpressionValue(tabLayout, "binding.mTab");
                this.tab = tabLayout;
                return linearLayout;
            }
            missingId = "mTitleBar";
        } else {
            missingId = "mTab";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onRetry() {
        JDOKProcedureViewModel viewModel = this.oneClickViewModel;
        if (viewModel != null) {
            viewModel.loadMusic(this.videoId, this.starId, this.groupId, this.subjectId, this.collectionIds);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
            throw null;
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.oneClickViewModel = ((VideoEditingActivity2) context).getViewModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnimationType(0);
        Bundle arguments = getArguments();
        this.videoId = arguments == null ? null : ViewUtils2.getString(arguments, "com.iqiyi.fry.quick.MusicFragment.VIDEO_ID");
        Bundle arguments2 = getArguments();
        this.starId = arguments2 == null ? null : ViewUtils2.getString(arguments2, "com.iqiyi.fry.quick.MusicFragment.STAR_ID");
        Bundle arguments3 = getArguments();
        this.groupId = arguments3 == null ? null : ViewUtils2.getString(arguments3, "com.iqiyi.fry.quick.MusicFragment.GROUP_ID");
        Bundle arguments4 = getArguments();
        this.subjectId = arguments4 == null ? null : ViewUtils2.getString(arguments4, "com.iqiyi.fry.quick.MusicFragment.SUBJECT_ID");
        Bundle arguments5 = getArguments();
        this.collectionIds = arguments5 != null ? ViewUtils2.getString(arguments5, "com.iqiyi.fry.quick.MusicFragment.COLLECTION_IDS") : null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        JDOKProcedureViewModel viewModel = this.oneClickViewModel;
        if (viewModel != null) {
            viewModel.musicCategories.setValue((Resource<List<MusicCategoryVO>>) null);
            this.categories.clear();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
            throw null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            PingbackReporter.INSTANCE.sendActionReport("starsmusic", "22", null, null, null, null, null, null, null, null);
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        setRootBackground(R.color.background_dark_5);
        setPreloadEnabled(false);
        setRefreshEnabled(false);
        Activity activity = getActivity();
        Window window = activity == null ? null : activity.getWindow();
        if (window != null) {
            window.setStatusBarColor(-14803426);
        }
        getTitleBar().setBackgroundColor(-14803426);
        TabLayout tabLayout = this.tab;
        if (tabLayout != null) {
            tabLayout.setBackgroundColor(-14803426);
            tabLayout.setTabIndicatorFullWidth(false);
            getTitleBar().setTitle(R.string.choose_a_music);
            final ViewPager2 viewPager = getBinding().vPager2;
            // 0 is ViewPager2's horizontal orientation.
            viewPager.setOrientation(0);
            FragmentManager childFragmentManager = getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            Lifecycle lifecycle = getLifecycle();
            Intrinsics.checkNotNullExpressionValue(lifecycle, "this@JDOKMusicFragment.lifecycle");
            // The category pages are child fragments of this fragment and follow its lifecycle.
            MusicTabAdapter adapter = new MusicTabAdapter(childFragmentManager, lifecycle);
            this.musicTabAdapter = adapter;
            viewPager.setAdapter(adapter);
            TabLayout tabLayout2 = this.tab;
            if (tabLayout2 != null) {
                final ViewPager2 viewPager2 = getBinding().vPager2;
                // The mediator asks bindTabTitle for each tab's text. The adapter is set on the
                // pager before attach, which TabLayoutMediator requires.
                TabLayoutMediator.TabConfigurationStrategy strategy = (tab, position) -> bindTabTitle(this, tab, position);
                new TabLayoutMediator(tabLayout2, viewPager2, strategy).attach();
                TabLayout tabLayout3 = this.tab;
                if (tabLayout3 != null) {
                    // Only the selection callback is supplied; the other two slots of the factory
                    // are null.
                    TabLayout.OnTabSelectedListener listener = TabListenerFactory.observeTabSelection(null, new TabBlockListener(this), null);
                    tabLayout3.addOnTabSelectedListener(listener);
                    JDOKProcedureViewModel viewModel = this.oneClickViewModel;
                    if (viewModel != null) {
                        // Observes with the view's lifecycle owner, so updates stop once the view
                        // is destroyed.
                        viewModel.musicCategoriesLive.observe(getViewLifecycleOwner(), resource -> handleMusicCategories(this, resource));

                        // Loads the music categories with the fragment's current arguments
                        final class LoadMusicAction extends Lambda implements Function0 {
                            LoadMusicAction() {
                                super(0);
                            }

                            @Override
                            public Object invoke() {
                                MusicFragment fragment = MusicFragment.this;
                                JDOKProcedureViewModel model = fragment.oneClickViewModel;
                                if (model == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
                                    throw null;
                                }
                                model.loadMusic(fragment.videoId, fragment.starId, fragment.groupId, fragment.subjectId, fragment.collectionIds);
                                return Unit.INSTANCE;
                            }
                        }
                        // The first load runs after a delay of 400 instead of immediately. It
                        // makes the same call as onRetry.
                        AndroidUtilsKt.postDelayedOnMainThread(this, 400, new LoadMusicAction());
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mTab");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mTab");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mTab");
        throw null;
    }

    /**
     * Sets a tab's text from the category at the same position. The position is valid because the
     * tabs are created from the adapter's list, which is filled from the same categories.
     */
    public static final void bindTabTitle(MusicFragment this$0, TabLayout.Tab tab, int position) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(tab, "tab");
        tab.setText(this$0.categories.get(position).name);
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * Each bit of mask restores a default for one parameter. Example: mask 24 (8 + 16) sets
         * subjectId to null and collectionIds to an empty string, and keeps the other three
         * values. A null factory throws, and the five values are stored under the keys that
         * onCreate reads.
         */
        public static MusicFragment newInstance(Factory factory, String videoId, String starId, String groupId, String subjectId, String collectionIds, int mask) {
            if ((mask & 1) != 0) {
                videoId = null;
            }
            if ((mask & 2) != 0) {
                starId = null;
            }
            if ((mask & 4) != 0) {
                groupId = null;
            }
            if ((mask & 8) != 0) {
                subjectId = null;
            }
            if ((mask & 16) != 0) {
                collectionIds = "";
            }
            if (factory != null) {
                MusicFragment fragment = new MusicFragment();
                Bundle arguments = Helpers.bundleOfPairs("com.iqiyi.fry.quick.MusicFragment.VIDEO_ID", videoId,
                        "com.iqiyi.fry.quick.MusicFragment.STAR_ID", starId);
                arguments.putString("com.iqiyi.fry.quick.MusicFragment.GROUP_ID", groupId);
                arguments.putString("com.iqiyi.fry.quick.MusicFragment.SUBJECT_ID", subjectId);
                arguments.putString("com.iqiyi.fry.quick.MusicFragment.COLLECTION_IDS", collectionIds);
                fragment.setArguments(arguments);
                return fragment;
            }
            throw null;
        }
    }

    /**
     * Inner class, so createFragment reads the fragment's IDs at the moment each page is created.
     * Its categories list is filled only by handleMusicCategories.
     */
    public final class MusicTabAdapter extends FragmentStateAdapter {
        public final LinkedList<MusicCategoryVO> categories;

        public MusicTabAdapter(final FragmentManager fragmentManager, final Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
            this.categories = new LinkedList<>();
        }

        @Override
        public int getItemCount() {
            // Zero until the first successful load, so no page exists before then.
            return this.categories.size();
        }

        @Override
        public Fragment createFragment(int position) {
            Object item = this.categories.get(position);
            Intrinsics.checkNotNullExpressionValue(item, "categories[position]");
            MusicCategoryVO musicCategoryVO = (MusicCategoryVO) item;
            // Only a first page whose category id is 0 gets OneClickMusicListFragment; all others
            // get OneClickMusicListFragment2. Every page receives the same five IDs.
            return (position != 0 || musicCategoryVO.id != 0L)?
                    OneClickMusicListFragment2.Companion.newInstance(musicCategoryVO, MusicFragment.this.videoId, MusicFragment.this.starId, MusicFragment.this.groupId, MusicFragment.this.subjectId, MusicFragment.this.collectionIds)
                     : OneClickMusicListFragment.newInstance(musicCategoryVO, MusicFragment.this.videoId, MusicFragment.this.starId, MusicFragment.this.groupId, MusicFragment.this.subjectId, MusicFragment.this.collectionIds);
        }
    }
}

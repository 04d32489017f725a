/*
 * Shows one subject's stars in a grouped vertical grid and reports picks back to the host.
 * onAttach takes the view model factory and the shared selection view model from the host
 * activity. onActivityCreated then builds the adapter and grid, observes the list view model's
 * stars and tips state plus the host's selection and loading streams, and starts loadSub with the
 * subject id from the arguments. Each successful load rebuilds the adapter, tagging stars with
 * group and selection and padding groups to whole rows. onStarsChanged writes the chosen stars
 * into the host's OneClickVO before calling nextCallBack.
 */
package app.dorvavik.starselect;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity;
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO;
import com.iqiyi.fry.repository.dorvavik.vo.Star;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.helpers.Helpers;
import app.analytics.PingbackReporter;
import app.oneclick.edit.StarListViewModel;
import app.oneclick.edit.StarListener;
import app.clip.music.adapter.StarSelectAdapter;
import app.obravex.listener.ClipEventListener;
import app.model.params.UpdateData;
import app.obravex.viewmodel.ObraVexSelectViewModel;
import app.clip.widget.EqualSpacingDecoration;
import app.media.source.SelectableProvider;
import app.media.model.Selectable;
import app.content.model.SubjectContentStar;
import app.di.AppComponent2.SubcomponentImpl;
import app.di.AppComponent2.ViewComponentImpl;
import app.editor.menu.BaseListAdapter;
import app.chat.net.LoadStatus;
import app.chat.net.Resource;
import app.settings.ViewModelFactory;
import app.ui.binding.ImageItemBinding;
import app.android.ActivityUtilsKt;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Grid of stars grouped by subject, four cells per row. Selection state lives in the host's
 * ObraVexSelectViewModel, which is null unless the host is ObraVexMaterialSelectActivity.
 */
public final class SubjectMaterialFragment extends StarListener {
    /**
     * Starts as true, but onCreateView replaces it with the argument flag whenever arguments
     * exist; it is passed to the adapter in onActivityCreated.
     */
    public boolean enableMultiSelect;
    /**
     * Read from the arguments in onCreateView; when true a tips bar is inflated there, and
     * onActivityCreated pushes this value to the list view model.
     */
    public boolean showStarClickTips;

    /**
     * Called at the end of onStarsChanged. Set only by newInstance and not kept in the arguments,
     * so an instance made without it throws there.
     */
    public Function0<Unit> nextCallBack;

    /**
     * Receives every tapped star through StarClickHandler; it follows the same ownership rule as
     * nextCallBack.
     */
    public Function1<? super Star, Unit> starClickListener;

    /**
     * Created in onActivityCreated; any method that reaches it before then throws the
     * uninitialized-property exception.
     */
    public StarSelectAdapter adapter;

    /**
     * Page name for the action report sent on each onResume; when null, no report is sent.
     */
    public String rPage;

    /**
     * Assigned in onAttach from the host's component and read the first time viewModelLazy
     * resolves, so getViewModel must not run before attach.
     */
    public ViewModelFactory viewModelFactory;

    /**
     * Columns for the grid layout and its spacing decoration; the row padding in
     * onStarsStateChanged counts in fours on its own.
     */
    public int spanCount;

    /**
     * Null unless showStarClickTips was true when the view was created; updateTipsVisibility and
     * onViewCreated check for that.
     */
    public ImageItemBinding tipsBinding;

    /**
     * The host's shared selection view model, set in onAttach; null when the host is not
     * ObraVexMaterialSelectActivity, and every use here checks for null.
     */
    public ObraVexSelectViewModel viewModel;

    public static final Companion Companion = new Companion(null);

    /**
     * Resolves a StarListViewModel on the first getViewModel call. FragmentOwnerProvider yields
     * this fragment and ViewModelStoreProvider takes its store, so the view model is scoped to
     * this fragment. It is created by viewModelFactory, and the factory lambda throws if onAttach
     * found none.
     */
    public final Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(StarListViewModel.class), new ViewModelStoreProvider(new FragmentOwnerProvider(this)), () -> {
        ViewModelFactory factory = this.viewModelFactory;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
        }
        return factory;
    });


    public SubjectMaterialFragment() {
        this.spanCount = 4;
        this.enableMultiSelect = true;
    }

    /**
     * Observer for clickTipsVisible: shows or hides the tips bar and gives the grid 20 dp of top
     * padding while the tips are shown, none otherwise.
     */
    public static final void updateTipsVisibility(SubjectMaterialFragment fragment, Boolean it) {
        ImageItemBinding imageItemBinding = fragment.tipsBinding;
        View view = null;
        if (imageItemBinding != null) {
            view = imageItemBinding.rootView;
        }


        if (view != null) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            // 0 and 8 are View.VISIBLE and View.GONE, so a hidden bar takes no space.
            view.setVisibility(it.booleanValue() ? 0 : 8);
        }


        Intrinsics.checkNotNullExpressionValue(it, "it");
        int paddingTop = it.booleanValue() ? ActivityUtilsKt.dipToPx(20) : 0;

        fragment.getRecyclerView().setPadding(0, paddingTop, 0, 0);
    }


    /**
     * Click handler for the tips bar's image: passes false to the list view model's
     * showStarClickTips, the same call onActivityCreated makes with the argument flag.
     */
    public static final void onRetryClick(SubjectMaterialFragment fragment, View it) {
        fragment.getViewModel().showStarClickTips(false);
    }

    /**
     * Observer for subStarsSource. Refresh and preload are switched off for every status; SUCCESS
     * rebuilds the grid and any other status only changes the page state.
     */
    public static final void onStarsStateChanged(SubjectMaterialFragment fragment, Resource starsResource) {
        LoadStatus status = starsResource.status;

        fragment.setPreloadEnabled(false);
        fragment.setRefreshEnabled(false);

        switch (status) {
        case SUCCESS:
            StarSelectAdapter starSelectAdapter = fragment.adapter;
            if (starSelectAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
            // Clearing first means every successful load, including one started by onLoadMore,
            // replaces the whole list instead of appending to it.
            BaseListAdapter.clearDefault(starSelectAdapter, false, 1, null);

            fragment.setRefreshEnabled(false);
            fragment.setPreloadEnabled(false);

            fragment.setState(1);

            // A null data list on success leaves the grid empty, and load more is still enabled
            // below.
            List<SubjectContentStar> groups = (List<SubjectContentStar>)starsResource.data;
            if (groups != null) {
                Iterator<? extends SubjectContentStar> iterator2 = groups.iterator();

                while (iterator2.hasNext()) {

                    SubjectContentStar group = (SubjectContentStar)iterator2.next();

                    Iterator<Star> iterator = group.starList.iterator();

                    boolean isFirst = true;

                    while (iterator.hasNext()) {
                        Star imStar = (Star)iterator.next();

                        // Only the first star of each group gets isGroupFirst and groupName; later
                        // stars keep whatever those fields already held.
                        if (isFirst) {
                            if (imStar != null)
                                ((Star)imStar).isGroupFirst = true;
                            if (imStar != null) {
                                ((Star)imStar).groupName = group.name;
                            }


                            isFirst = false;
                        }

                        if (imStar != null)
                            ((Star)imStar).groupId = group.groupId;
                        // Each non-null star's selected flag is recomputed from the host's
                        // selectedIds, so stars picked before a reload show as picked again;
                        // without a host the flag is left unchanged.
                        if (imStar != null) {

                            ObraVexSelectViewModel obraVexSelectViewModel = fragment.viewModel;
                            if (obraVexSelectViewModel != null) {
                                ArrayList<Long> selectedIds = obraVexSelectViewModel.selectedIds;
                                if (selectedIds != null) {
                                    ((Star)imStar).selected = selectedIds.contains(((Star)imStar).starId);
                                }
                            }
                        }

                        StarSelectAdapter starSelectAdapter2 = fragment.adapter;
                        if (starSelectAdapter2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                            throw null;
                        }
                        // A null entry in starList is added too and takes a cell, just like the
                        // padding entries below.
                        BaseListAdapter.addDefault(starSelectAdapter2, imStar, false, 2, null);
                    }
                    // Fill the last row of each group with empty cells so the next group starts on a new row.
                    if (group.starList.size() % 4 != 0) {
                        // Example: a group of 6 stars gives 6 % 4 = 2 and padCount = 4 - 2 = 2, so
                        // two null cells finish its second row; a group of 8 skips this block.
                        int padCount = 4 - group.starList.size() % 4;

                        int next = 1;
                        if (next <= padCount) {
                            int current = next;
                            // current runs from 1 to padCount, and the loop breaks right after the
                            // padCount-th null is added.
                            do {
                                next++;

                                StarSelectAdapter starSelectAdapter2 = fragment.adapter;
                                if (starSelectAdapter2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                                    throw null;
                                }
                                BaseListAdapter.addDefault((BaseListAdapter)starSelectAdapter2, null, false, 2, (Object)null);
                                if (current == padCount) {
                                    break;
                                }
                                current = next;
                            } while (true);
                        }
                    }
                }
            }
            // Load more is turned on after each success while refresh and preload stay off;
            // onLoadMore reloads the same subject.
            fragment.setLoadMoreEnabled(true);

            ObraVexSelectViewModel selectViewModel = fragment.viewModel;
            // When the host already has a selection pending, the grid is switched to its loading
            // look at once, as if onLoadingStateChanged(true) had arrived.
            if (selectViewModel != null && selectViewModel.hasPendingSelection) {
                fragment.onLoadingStateChanged(true);
            }


            break;
        default:
            // The adapter's current contents are left as they are for any status other than
            // SUCCESS.
            fragment.setState(2);
        }

    }

    /**
     * Observer for the host's pagedResult: type 0 adds the id to the adapter's selected set, type
     * 1 removes it, and any other type changes nothing but still redraws every cell.
     */
    public static final void handleSelectionChange(SubjectMaterialFragment fragment, UpdateData it) {
        switch (it.updateType) {
        case 0:
            StarSelectAdapter adapter = fragment.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
            adapter.selectedIds.add(it.id);

            break;
        case 1:
            StarSelectAdapter adapter2 = fragment.adapter;
            if (adapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
            adapter2.selectedIds.remove(Long.valueOf(it.id));

            break;
        }


        StarSelectAdapter adapter3 = fragment.adapter;
        if (adapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        adapter3.notifyDataSetChanged();
    }

    /**
     * Resolves viewModelLazy, which needs viewModelFactory from onAttach on the first call.
     */
    public final StarListViewModel getViewModel() {
        return (StarListViewModel)this.viewModelLazy.getValue();
    }

    /**
     * Observer for the host's loadingState: while true the grid gets 100 dp of bottom padding,
     * otherwise none.
     */
    public static final void applyBottomPadding(SubjectMaterialFragment fragment, Boolean isMultiSelect) {
        fragment.getRecyclerView().setPadding(0, 0, 0, isMultiSelect.booleanValue() ? ActivityUtilsKt.dipToPx(100) : 0);
    }

    /**
     * Retry from the state page: empties the grid and reloads the subject named in the arguments;
     * without a subject id nothing is requested and the grid stays empty.
     */
    @Override
    public void onRetry() {
        StarSelectAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        BaseListAdapter.clearDefault(adapter, false, 1, null);
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            String subjectId;
            if ((subjectId = mBundle.getString("subject_content_by_id")) != null) {
                getViewModel().loadSub(subjectId);
            }

        }
    }

    /**
     * Reloads the whole subject rather than a next page; the SUCCESS branch of onStarsStateChanged
     * clears the adapter, so the list is replaced.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            String subjectId;
            if ((subjectId = mBundle.getString("subject_content_by_id")) != null) {
                getViewModel().loadSub(subjectId);
            }

        }
    }

    /**
     * Receives the chosen stars, writes them into the host's OneClickVO, then always calls
     * nextCallBack, even when there is no host view model.
     */
    @Override
    public void onStarsChanged(List<Star> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        ObraVexSelectViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            ArrayList<Long> arrayListOf = new ArrayList<Long>();
            ArrayList<String> arrayListOf2 = new ArrayList<String>();
            if (viewModel.oneClick != null) {
                viewModel.oneClick.getThemeNames().clear();
                viewModel.oneClick.getPictures().clear();
            }
            for (Iterator<Star> iterator2 = list.iterator(); iterator2.hasNext(); ) {
                Star star = (Star)iterator2.next();
                arrayListOf.add(star.starId);
                arrayListOf2.add(String.valueOf(star.groupId));
                viewModel.oneClick.getThemeNames().add(star.starName);
                // themeNames and pictures are cleared before the loop, so repeated calls replace
                // them. A null picture is stored as "".
                ArrayList<String> arrayList = viewModel.oneClick.getPictures();
                String picture = star.picture;
                arrayList.add(picture == null ? "" : picture);
            }

            // Example: stars 11 and 12 from group 3 give starId "11,12" and tag "3,3". A limit of
            // -1 means joinToString never truncates, so the "..." marker is not used.
            viewModel.oneClick.setStarId(kotlin.collections.CollectionsKt.joinToString(arrayListOf, ",", "", "", -1, "...", null));
            viewModel.oneClick.setTag(kotlin.collections.CollectionsKt.joinToString(arrayListOf2, ",", "", "", -1, "...", null));
        }
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            String themeName;
            // The subject name passed to newInstance is appended after the star names, so it ends
            // up as the last theme name.
            if ((themeName = mBundle.getString("com.iqiyi.fry.quick.MusicFragment.THEME_NAME")) != null) {
                ObraVexSelectViewModel obraVexSelectViewModel = this.viewModel;
                if (obraVexSelectViewModel != null) {
                    OneClickVO oneClickVO = obraVexSelectViewModel.oneClick;
                    if (oneClickVO != null) {
                        ArrayList<String> arrayList3 = oneClickVO.getThemeNames();
                        if (arrayList3 != null)
                            arrayList3.add(themeName);
                    }
                }
            }
        }
        Function0<Unit> nextCallBack = this.nextCallBack;
        if (nextCallBack == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mNextCallBack");
            throw null;
        }
        nextCallBack.invoke();
    }

    /**
     * Switches the grid between two looks: one background with cells selectable while loading,
     * another with cells not selectable otherwise, then redraws every cell.
     */
    @Override
    public void onLoadingStateChanged(boolean isLoading) {
        if (isLoading) {
            getRecyclerView().setBackgroundColor(-2147483648);
            StarSelectAdapter adapter = this.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
            adapter.setSelectable(isLoading);
            adapter.notifyDataSetChanged();

        } else {
            getRecyclerView().setBackgroundColor(-15592942);
            StarSelectAdapter adapter2 = this.adapter;
            if (adapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
            adapter2.setSelectable(isLoading);
            adapter2.notifyDataSetChanged();

        }
    }

    /**
     * Runs after onCreateView and onViewCreated, so tipsBinding is already settled when
     * clickTipsVisible is observed.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The page is put in state 1 during setup and in state 0 once the grid is ready, until the
        // first load result sets it again.
        setState(1);
        // updateTipsVisibility touches only the tips bar and the RecyclerView, so it may run
        // before the adapter below exists.
        getViewModel().clickTipsVisible.observe(getViewLifecycleOwner(), given0 -> updateTipsVisibility(this, given0));

        getViewModel().showStarClickTips(showStarClickTips);
        // The adapter is created here and not earlier, so any path that reaches it before this
        // line throws.
        this.adapter = new StarSelectAdapter(this.enableMultiSelect, (Function1<? super Star, Unit>)new StarClickHandler(this));

        RecyclerView recyclerView = getRecyclerView();
        // 1 is vertical orientation, with spanCount cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), this.spanCount, 1, false));

        // With no item animator, the full redraws from notifyDataSetChanged do not animate each
        // cell.
        recyclerView.setItemAnimator(null);
        StarSelectAdapter starSelectAdapter = this.adapter;
        if (starSelectAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        recyclerView.setAdapter(starSelectAdapter);
        recyclerView.addItemDecoration(new EqualSpacingDecoration(this.spanCount, ActivityUtilsKt.dpToPx(93.0F), false, false, 12));
        // The state page first measures the list at its wrap height (base_state_fragment's min=wrap), so the grid
        // lays its cells out before the list has a width; the spacing read from that width 0 is redone once it has one.
        recyclerView.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> { if (r - l != oldR - oldL) v.post(recyclerView::invalidateItemDecorations); });
        setState(0);
        // Observed only after the adapter is attached, because onStarsStateChanged writes into it.
        getViewModel().subStarsSource.observe(getViewLifecycleOwner(), given0 -> onStarsStateChanged(this, given0));

        // Host streams are observed only when the host view model exists; every observer here is
        // bound to the view lifecycle and stops with the view.
        ObraVexSelectViewModel obraVexSelectViewModel = this.viewModel;
        if (obraVexSelectViewModel != null) {
            LiveData pagedResult;
            if ((pagedResult = obraVexSelectViewModel.pagedResult) != null)
                pagedResult.observe(getViewLifecycleOwner(), (Observer<UpdateData>) given0 -> handleSelectionChange(this, given0));
        }

        ObraVexSelectViewModel obraVexSelectViewModel2 = this.viewModel;
        if (obraVexSelectViewModel2 != null) {
            LiveData loadingState;
            if ((loadingState = obraVexSelectViewModel2.loadingState) != null)
                loadingState.observe(getViewLifecycleOwner(), (Observer<Boolean>) given0 -> applyBottomPadding(this, given0));
        }
        // Initial load; its result reaches the grid through the subStarsSource observer above.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            String subjectId;
            if ((subjectId = mBundle.getString("subject_content_by_id")) != null)
                getViewModel().loadSub(subjectId);
        }
    }

    /**
     * Runs before any view method, so viewModelFactory and viewModel are set before getViewModel
     * is first used. If the host is neither ObraVexMaterialSelectActivity with a component nor a
     * SelectableProvider that returns one, the factory stays unset and the first getViewModel
     * throws.
     */
    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        boolean isSelectActivity = context instanceof ObraVexMaterialSelectActivity;
        SelectableProvider selectableProvider = null;

        ObraVexMaterialSelectActivity obraVexMaterialSelectActivity2;
        if (isSelectActivity) {
            obraVexMaterialSelectActivity2 = (ObraVexMaterialSelectActivity)context;
        } else {
            obraVexMaterialSelectActivity2 = null;
        }
        if (obraVexMaterialSelectActivity2 != null) {
            ClipEventListener quickCreationComponent = obraVexMaterialSelectActivity2.getQuickCreationComponent();
            if (quickCreationComponent != null) {
                viewModelFactory = ((ViewModelFactory)((ViewComponentImpl)quickCreationComponent).appComponent.viewModelFactoryProvider.get());
            }
        }

        ObraVexMaterialSelectActivity obraVexMaterialSelectActivity1;
        if (isSelectActivity) {
            obraVexMaterialSelectActivity1 = (ObraVexMaterialSelectActivity)context;
        } else {
            obraVexMaterialSelectActivity1 = null;
        }

        viewModel = obraVexMaterialSelectActivity1 == null ? null : obraVexMaterialSelectActivity1.getViewModel();

        if (context instanceof SelectableProvider) {
            selectableProvider = (SelectableProvider)context;
        }

        // Assigned after the activity branch, so a host that is both kinds ends up with this
        // factory.
        if (selectableProvider != null) {
            Selectable quickAEImportComponent = selectableProvider.get();
            if (quickAEImportComponent != null) {
                viewModelFactory = ((ViewModelFactory)((SubcomponentImpl)quickAEImportComponent).appComponent.viewModelFactoryProvider.get());
            }
        }
        // super is called last, after the fields above are in place.
        super.onAttach(context);
    }

    /**
     * Reads the arguments before building the base view so the flags are known. The base view must
     * be a ConstraintLayout or the cast throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        Bundle mBundle = getArguments();
        if (mBundle != null) {
            // getBoolean without a default gives false for a missing key, replacing the
            // constructor's true.
            this.enableMultiSelect = mBundle.getBoolean("enable_multi_select_flag");
            this.showStarClickTips = mBundle.getBoolean("show_star_click_tips", false);
            this.rPage = mBundle.getString("com.iqiyi.fry.quick.MusicFragment.RPAGE");
        }
        ViewGroup root = (ConstraintLayout) super.onCreateView(inflater, container, savedInstanceState);

        if (this.showStarClickTips) {
            // Inflated without attaching, then added to root with match-parent width and
            // wrap-content height.
            View tipsView = inflater.inflate(R.layout.tips_bar_layout, container, false);
            ImageView tipCloseBtn = (ImageView) tipsView.findViewById(R.id.tipCloseBtn);
            String missingId;
            if (tipCloseBtn != null) {
                TextView tips = (TextView) tipsView.findViewById(R.id.tips);
                if (tips != null) {
                    ImageItemBinding imageItemBinding = new ImageItemBinding((ConstraintLayout) tipsView, tipCloseBtn, tips);
                    this.tipsBinding = imageItemBinding;
                    Intrinsics.checkNotNull(imageItemBinding);
                    root.addView(imageItemBinding.rootView, new ConstraintLayout.LayoutParams(-1, -2));
                    return root;
                }
                missingId = "tips";
            } else {
                missingId = "tipCloseBtn";
            }
            // Reached only when the tips layout lacks one of its two views; the message names the
            // missing id.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return root;

    }

    @Override
    public void onResume() {
        super.onResume();

        // The report is sent on every resume, not only the first, and only when rPage was given.
        if (rPage != null) {

            PingbackReporter.INSTANCE.sendActionReport(this.rPage, "22", null, null, null, null, null, null, null, null);
        }

    }


    /**
     * Hooks the tips bar image to onRetryClick; when tips are off tipsBinding is null and no
     * listener is set.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ImageItemBinding imageItemBinding = this.tipsBinding;
        if (imageItemBinding != null) {
            ImageView imageView;
            if ((imageView = imageItemBinding.image) != null)
                imageView.setOnClickListener(given0 -> onRetryClick(this, given0));
        }
    }

    /** The companion's factory as a static member, as Kotlin callers reach it. */
    public static SubjectMaterialFragment newInstance(String subId, String subjectName, Function0<Unit> nextCallBack, Function1<? super Star, Unit> starClick, String rPage, boolean enableMultiSelect, boolean showStarClickTips) {
        return Companion.newInstance(subId, subjectName, nextCallBack, starClick, rPage, enableMultiSelect, showStarClickTips);
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Builds the fragment. The two callbacks go into fields, while subject id, subject name,
         * both flags and rPage go into the arguments that the lifecycle methods read back. subId,
         * subjectName and both callbacks must be non-null; rPage may be null.
         */
        public final SubjectMaterialFragment newInstance(String subId, String subjectName, Function0<Unit> nextCallBack, Function1<? super Star, Unit> starClick, String rPage, boolean enableMultiSelect, boolean showStarClickTips) {
            Intrinsics.checkNotNullParameter(subId, "subId");
            Intrinsics.checkNotNullParameter(subjectName, "subjectName");
            Intrinsics.checkNotNullParameter(nextCallBack, "nextCallBack");
            Intrinsics.checkNotNullParameter(starClick, "starClick");


            SubjectMaterialFragment subjectFragment = new SubjectMaterialFragment();
            subjectFragment.nextCallBack = nextCallBack;
            subjectFragment.starClickListener = starClick;
            // subjectName is stored under the theme-name key, which onStarsChanged reads and
            // appends to the theme names.
            Bundle lowMemory = Helpers.bundleOfPairs("subject_content_by_id", subId, "com.iqiyi.fry.quick.MusicFragment.THEME_NAME", subjectName);


            lowMemory.putBoolean("enable_multi_select_flag", enableMultiSelect);
            lowMemory.putBoolean("show_star_click_tips", showStarClickTips);
            lowMemory.putString("com.iqiyi.fry.quick.MusicFragment.RPAGE", rPage);
            subjectFragment.setArguments(lowMemory);
            return subjectFragment;
        }

    }


}

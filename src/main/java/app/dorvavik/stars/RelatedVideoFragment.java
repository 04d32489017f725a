/*
 * Lists related productions in pages and keeps each row's check state in step with a shared
 * selection. onAttach takes the view-model factory and the selection view model from the host.
 * onActivityCreated builds the adapter with the toggle, no-op and episode-dialog callbacks, wires
 * the RecyclerView, observes three LiveData streams and starts the first load. Load results are
 * merged with the current selection before they are shown, and selection updates are applied row
 * by row. Episode-dialog confirmations are posted back as selection updates. adapter,
 * itemClickListener and viewModel throw an uninitialized-property exception when read before they
 * are set.
 */
package app.dorvavik.stars;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.android.ActivityUtilsKt;
import app.analytics.PingbackReporter;
import app.chat.net.LoadStatus;
import app.chat.net.Resource;
import app.clip.music.adapter.RelationSelectAdapter;
import app.di.AppComponent2.ViewComponentImpl;
import app.editor.menu.BaseListAdapter;
import app.feed.share.RecyclerViewPagerFragment;
import app.obravex.viewmodel.ObraVexMovieListViewModel;
import app.obravex.viewmodel.ObraVexSelectViewModel;
import app.model.params.UpdateData;
import app.oneclick.edit.MaterialMovieAdapter;
import app.search.advanced.AdvancedEpisodeDialog;
import app.settings.ViewModelFactory;

import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity;
import com.iqiyi.fry.quick.advance.vo.EpisodeItemVO;
import com.iqiyi.fry.quick.advance.vo.EpisodeVO;
import com.iqiyi.fry.quick.vo.RelationProductions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Page of productions related to the subject given by the "subject_content_by_id" argument. The
 * list is loaded by a ObraVexMovieListViewModel scoped to this fragment. Selection lives in the
 * host activity's ObraVexSelectViewModel. The host must be a ObraVexMaterialSelectActivity.
 */
public final class RelatedVideoFragment extends RecyclerViewPagerFragment {
    /**
     * Created in onActivityCreated. Every handler below that touches it throws if it runs earlier.
     */
    public RelationSelectAdapter adapter;
    /**
     * Called with (production, requested selected state, row index, item count). Nothing in this
     * class assigns it, so it must be set from outside before a row is clicked or a type-2 update
     * arrives.
     */
    public Function4<? super RelationProductions, ? super Boolean, ? super Integer, ? super Integer, Unit> itemClickListener;
    /**
     * Resolved on the first getContentViewModel call from this fragment's own ViewModelStore,
     * using viewModelFactory.
     */
    public final Lazy contentViewModelLazy;
    public ObraVexSelectViewModel viewModel;
    public ViewModelFactory viewModelFactory;

    /**
     * Observer for content load results. Both the refresh and the load-more indicators are stopped
     * on every result. On SUCCESS the adapter is emptied and refilled with the returned list, each
     * production wrapped as a type-2 MaterialMovieInfo. Any other status sets state 2 and leaves
     * the rows as they are.
     */
    public static final void onLoadStateChanged(RelatedVideoFragment fragment, Resource resource) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.finishRefresh();
        fragment.finishLoadMore();
        LoadStatus status = resource.status;
        switch (status) {
            case SUCCESS:
                RelationSelectAdapter adapter2 = fragment.adapter;
                if (adapter2 != null) {
                    // Existing rows are dropped before the new list is added, so the adapter holds
                    // only the latest result.
                    BaseListAdapter.clearDefault(adapter2, false, 1, null);
                    fragment.finishLoadMore();
                    fragment.finishRefresh();
                    fragment.setState(1);
                    ArrayList arrayList = new ArrayList();
                    List<RelationProductions> list2 = (List<RelationProductions>) resource.data;
                    if (list2 != null) {
                        for (RelationProductions relationProductions : list2) {
                            ObraVexSelectViewModel viewModel2 = fragment.viewModel;
                            if (viewModel2 != null) {
                                // Nested scan over loaded and selected productions, costing one
                                // pass over the selection per loaded item.
                                Iterable selectedProductions = viewModel2.getSelectedProductions();
                                if (selectedProductions != null) {
                                    Iterator it = selectedProductions.iterator();
                                    while (it.hasNext()) {
                                        RelationProductions relationProductions2 = (RelationProductions) it.next();
                                        if (relationProductions2.getIdentifier() == relationProductions.getIdentifier()) {
                                            relationProductions.selected = true;
                                            // The selected entry's episode list is shared by
                                            // reference, not copied, so later edits through either
                                            // production show in both.
                                            relationProductions.episodeSelected = relationProductions2.episodeSelected;
                                        }
                                    }
                                }
                                arrayList.add(new MaterialMovieAdapter.MaterialMovieInfo(2, relationProductions, null));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                                throw null;
                            }
                        }
                    }
                    RelationSelectAdapter adapter3 = fragment.adapter;
                    if (adapter3 != null) {
                        BaseListAdapter.addAllDefault(adapter3, arrayList, false, 2, null);
                        // Load-more is switched on after each successful result.
                        fragment.setLoadMoreEnabled(true);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            default:
                fragment.setState(2);
                return;
        }
    }

    /**
     * Observer for selection updates. It walks the adapter items with a running index and acts on
     * each type-2 row whose production identifier equals update.id. updateType 0 selects the row,
     * 1 deselects it, and 2 replaces its episode list from update.obj and reports the change to
     * itemClickListener. Every matched row is redrawn, even for an unknown updateType, which
     * changes nothing. The loop does not stop at the first match, so duplicate identifiers are all
     * updated.
     */
    public static final void onItemsUpdated(RelatedVideoFragment fragment, UpdateData update) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        BaseListAdapter baseListAdapter = fragment.adapter;
        if (baseListAdapter != null) {
            LinkedList items = baseListAdapter.items;
            Iterator it = items.iterator();
            int i = 0;
            while (it.hasNext()) {
                Object next = it.next();
                int nextIndex = i + 1;
                // The index can only turn negative by overflowing past Integer.MAX_VALUE, which
                // this guard turns into an exception.
                if (i >= 0) {
                    MaterialMovieAdapter.MaterialMovieInfo materialMovieInfo = (MaterialMovieAdapter.MaterialMovieInfo) next;
                    if (materialMovieInfo.getType() == 2) {
                        RelationProductions relationProductions = materialMovieInfo.getValue();
                        if (relationProductions != null && relationProductions.getIdentifier() == update.id) {
                            int updateType = update.updateType;
                            boolean selected = true;
                            if (updateType != 0) {
                                if (updateType != 1) {
                                    if (updateType == 2) {
                                        ArrayList arrayList2 = (ArrayList) update.obj;
                                        // no episode list means the whole production is selected
                                        boolean fullSelected = arrayList2 == null;
                                        relationProductions.isFullSelected = fullSelected;
                                        if (!fullSelected) {
                                            Intrinsics.checkNotNull(arrayList2);
                                            // Worked cases: a null list gives selected true and
                                            // isFullSelected true. A list of 3 episodes gives
                                            // selected true and isFullSelected false. An empty
                                            // list gives selected false.
                                            if (arrayList2.size() <= 0) {
                                                selected = false;
                                            }
                                        }
                                        relationProductions.selected = selected;
                                        relationProductions.episodeSelected = arrayList2;
                                        Function4<? super RelationProductions, ? super Boolean, ? super Integer, ? super Integer, Unit> itemClick = fragment.itemClickListener;
                                        if (itemClick != null) {
                                            // The listener receives the row index and the total
                                            // number of items, for example (production, true, 4,
                                            // 20).
                                            Unit result = (Unit) itemClick.invoke(relationProductions, Boolean.valueOf(selected), Integer.valueOf(i), Integer.valueOf(items.size()));
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("mItemClick");
                                            throw null;
                                        }
                                    }
                                } else {
                                    relationProductions.selected = false;
                                }
                            } else {
                                // isFullSelected is only ever set here, never cleared. A row that
                                // already holds a non-empty episode list keeps its earlier value.
                                relationProductions.selected = true;
                                List<EpisodeItemVO> list2 = relationProductions.episodeSelected;
                                if (list2 != null) {
                                    Intrinsics.checkNotNull(list2);
                                    if (list2.isEmpty()) {
                                        relationProductions.isFullSelected = true;
                                    }
                                } else {
                                    relationProductions.isFullSelected = true;
                                }
                            }
                            RelationSelectAdapter adapter2 = fragment.adapter;
                            if (adapter2 != null) {
                                // Only the changed row is rebound. The item animator is off, so
                                // the change is not animated.
                                adapter2.notifyItemChanged(i);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                                throw null;
                            }
                        }
                    }
                    i = nextIndex;
                } else {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }

    /**
     * Observer of the selection view model's loadingState. true reserves 100 dp below the last row
     * and false removes that space. A posted null fails the not-null check and throws.
     */
    public static final void onBottomPaddingChanged(RelatedVideoFragment fragment, Boolean bool) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ViewGroup recyclerView = fragment.getRecyclerView();
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        recyclerView.setPadding(0, 0, 0, bool.booleanValue() ? ActivityUtilsKt.dipToPx(100) : 0);
    }

    /**
     * Confirm handler for AdvancedEpisodeDialog. It converts the episode into a production
     * identifier and posts a type-2 UpdateData to itemsResult, which onItemsUpdated then applies.
     * When allSelected is true the list is sent as null, which onItemsUpdated treats as a full
     * selection. Otherwise a fresh ArrayList copy of the chosen episodes is sent. setValue must be
     * called on the main thread.
     */
    public static final void onEpisodeSelected(RelatedVideoFragment fragment, EpisodeVO episodeVO, List episodesSelected, boolean allSelected) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(episodeVO, "episode");
        Intrinsics.checkNotNullParameter(episodesSelected, "episodesSelected");
        ObraVexSelectViewModel viewModel2 = fragment.viewModel;
        if (viewModel2 != null) {
            androidx.lifecycle.MutableLiveData<UpdateData> itemsResult = viewModel2.itemsResult;
            EpisodeVO episodeVO2 = EpisodeVO.EMPTY;
            itemsResult.setValue(new UpdateData(EpisodeVO.toRelationProductions(episodeVO).getIdentifier(), 2, !allSelected ? new ArrayList(episodesSelected) : null));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        throw null;
    }

    /**
     * The factoryProducer reads viewModelFactory only when the lazy is first resolved.
     * getContentViewModel therefore works only after onAttach has set the factory.
     */
    public RelatedVideoFragment() {
        Function0 factoryProducer = new Function0() {
            @Override
            public Object invoke() {
                ViewModelFactory factory = RelatedVideoFragment.this.viewModelFactory;
                if (factory != null) {
                    return factory;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }
        };
        // OwnerProducer returns this fragment, so StoreProducer yields the fragment's own store.
        // The list view model lives with this fragment, not with the activity.
        OwnerProducer ownerProducer = new OwnerProducer(this);
        this.contentViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ObraVexMovieListViewModel.class), new StoreProducer(ownerProducer), factoryProducer);
    }

    /**
     * Empties the list and reloads the subject named by the argument. With no arguments or no id,
     * the list just stays empty.
     */
    @Override
    public void onRetry() {
        RelationSelectAdapter relationSelectAdapter = this.adapter;
        if (relationSelectAdapter != null) {
            BaseListAdapter.clearDefault(relationSelectAdapter, false, 1, null);
            Bundle arguments = getArguments();
            if (arguments != null) {
                String string = arguments.getString("subject_content_by_id");
                if (string != null) {
                    getContentViewModel().loadSub(string);
                    return;
                }
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }

    public final ObraVexMovieListViewModel getContentViewModel() {
        return (ObraVexMovieListViewModel) this.contentViewModelLazy.getValue();
    }

    /**
     * Loads the same subject id again without clearing the adapter. The indicators are released
     * when onLoadStateChanged receives the result.
     */
    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        Bundle arguments = getArguments();
        if (arguments != null) {
            String string = arguments.getString("subject_content_by_id");
            if (string != null) {
                getContentViewModel().loadSub(string);
            }
        }
    }

    /**
     * Order matters here. viewModel from onAttach is needed before the adapter is built, the
     * adapter before the RecyclerView is set up, and all observers before the first load.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setState(1);
        ItemToggleCallback itemToggleCallback = new ItemToggleCallback(this);
        NoopAction noopAction = NoopAction.INSTANCE;
        ObraVexSelectViewModel obraVexSelectViewModel = this.viewModel;
        if (obraVexSelectViewModel != null) {
            boolean isDefaultSource = obraVexSelectViewModel.isDefaultSource();
            OpenEpisodeDialogCallback openEpisodeDialogCallback = new OpenEpisodeDialogCallback(this);
            // isDefaultSource is read once as a plain boolean, so later changes in the view model
            // do not reach this adapter.
            this.adapter = new RelationSelectAdapter(itemToggleCallback, noopAction, isDefaultSource, openEpisodeDialogCallback);
            RecyclerView recyclerView = getRecyclerView();
            recyclerView.getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
            // With no item animator, notifyItemChanged redraws rows without a change animation.
            recyclerView.setItemAnimator(null);
            RelationSelectAdapter relationSelectAdapter = this.adapter;
            if (relationSelectAdapter != null) {
                recyclerView.setAdapter(relationSelectAdapter);
                setState(0);
                // Observers are tied to the view's lifecycle owner. They stop when the view is
                // destroyed and are added again when onActivityCreated runs for a new view.
                getContentViewModel().getRelationProductions().observe(getViewLifecycleOwner(), resource -> onLoadStateChanged(this, resource));
                ObraVexSelectViewModel obraVexSelectViewModel2 = this.viewModel;
                if (obraVexSelectViewModel2 != null) {
                    obraVexSelectViewModel2.itemsResult.observe(getViewLifecycleOwner(), update -> onItemsUpdated(this, update));
                    ObraVexSelectViewModel obraVexSelectViewModel3 = this.viewModel;
                    if (obraVexSelectViewModel3 != null) {
                        obraVexSelectViewModel3.loadingState.observe(getViewLifecycleOwner(), showing -> onBottomPaddingChanged(this, showing));
                        // The first load starts only after every observer is registered, so its
                        // result is delivered to onLoadStateChanged.
                        Bundle arguments = getArguments();
                        if (arguments != null) {
                            String string = arguments.getString("subject_content_by_id");
                            if (string != null) {
                                getContentViewModel().loadSub(string);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        throw null;
    }

    /**
     * The cast throws ClassCastException for any other host activity. The factory and the shared
     * selection view model are captured here, before onActivityCreated or any view-model lookup
     * needs them.
     */
    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        ObraVexMaterialSelectActivity activity = (ObraVexMaterialSelectActivity) context;
        this.viewModelFactory = ((ViewComponentImpl) activity.getQuickCreationComponent()).appComponent.viewModelFactoryProvider.get();
        this.viewModel = activity.getViewModel();
    }

    /**
     * Each AdvancedEpisodeDialog attached as a child, such as the ones OpenEpisodeDialogCallback
     * shows, gets its confirm listener here.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "childFragment");
        super.onAttachFragment(fragment);
        if (fragment instanceof AdvancedEpisodeDialog) {
            ((AdvancedEpisodeDialog) fragment).setConfirmListener((episode, episodesSelected, allSelected) -> {
                onEpisodeSelected(this, episode, episodesSelected, allSelected);
            });
        }
    }

    /**
     * Sends an action report carrying the selection's content type name on every resume, not just
     * the first.
     */
    @Override
    public void onResume() {
        super.onResume();
        PingbackReporter reporter = PingbackReporter.INSTANCE;
        ObraVexSelectViewModel obraVexSelectViewModel = this.viewModel;
        if (obraVexSelectViewModel != null) {
            // mask 892: every argument passed as null takes its default value
            reporter.sendActionReport("starsworks", "22", null, null, null, null, null, obraVexSelectViewModel.getContentTypeName(), null, null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            throw null;
        }
    }

    /**
     * Supplies the ViewModelStoreOwner for the lazy view model. Here that is always the wrapped
     * fragment.
     */
    public static final class OwnerProducer extends Lambda implements Function0 {
        public final Fragment fragment;

        @Override
        public Object invoke() {
            return fragment;
        }

        public OwnerProducer(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }
    }

    /**
     * Fetches the store from the owner each time it is invoked, so nothing is cached between
     * calls.
     */
    public static final class StoreProducer extends Lambda implements Function0 {
        public final Function0 ownerProducer;

        @Override
        public Object invoke() {
            ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
            Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "ownerProducer().viewModelStore");
            return viewModelStore;
        }

        public StoreProducer(Function0 ownerProducer) {
            super(0);
            this.ownerProducer = ownerProducer;
        }
    }
}

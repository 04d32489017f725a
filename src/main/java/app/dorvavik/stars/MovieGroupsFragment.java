/*
 * Shows a selectable list of productions, either grouped by star or flat, and keeps it in step
 * with a bottom panel of chosen videos. onAttach takes the host activity's view model,
 * createContentView binds the list and panel, onViewCreated wires the panel and its slide
 * animators, and onActivityCreated builds the adapter, observes three LiveData streams and starts
 * loading. Loaded lists arrive through relationResult or productionsResult and are rendered with
 * earlier selections from the view model's select bean restored. Episode choices from the dialog
 * go out on itemsResult and come back into refreshItemSelection, which updates the row and the
 * panel.
 */
package app.dorvavik.stars;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import r.l.h.p0.dorvavik.model.KeyedList;
import app.editor.menu.BaseListAdapter;
import app.analytics.PingbackReporter;
import app.android.ActivityUtilsKt;
import app.clip.music.adapter.RelationSelectAdapter;
import app.ui.binding.VideoSelectPanelBinding;
import app.editor.GsonHolder;
import app.feed.share.BaseRefreshFragment;
import app.chat.net.LoadStatus;
import app.chat.net.Resource;
import app.obravex.viewmodel.ObraVexSelectViewModel;
import app.obravex.viewmodel.ProductionsByCartoonIdCoroutine;
import app.obravex.viewmodel.RelatedProductionsFetcher;
import app.model.params.UpdateData;
import app.oneclick.edit.MaterialMovieAdapter;
import app.search.advanced.AdvancedEpisodeDialog;

import com.google.gson.Gson;
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity;
import com.iqiyi.fry.quick.advance.vo.EpisodeItemVO;
import com.iqiyi.fry.quick.advance.vo.EpisodeVO;
import com.iqiyi.fry.quick.bean.ObraVexSelectBean;
import com.iqiyi.fry.quick.vo.RelationProductions;
import com.iqiyi.fry.quick.widget.VideoSelectBottomView;
import com.iqiyi.fry.repository.dorvavik.vo.Star;
import com.iqiyi.jiandan.R;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import com.scwang.smart.refresh.layout.api.RefreshLayout;


import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MovieGroupsFragment extends BaseRefreshFragment implements SelectedVideosProvider {
    /**
     * Shared with the host activity and set in onAttach, so every method below assumes onAttach
     * has already run.
     */
    public ObraVexSelectViewModel mViewModel;
    /**
     * Set in createContentView; each uninitialized-property check on it throws if it is read
     * before then.
     */
    public VideoSelectPanelBinding mViewBinding;
    /**
     * Created in onActivityCreated. Its rows are MaterialMovieInfo entries where type 1 is a star
     * header and type 2 is a production.
     */
    public RelationSelectAdapter mAdapter;
    /**
     * Slides the bottom panel up from 100 dp below into place; created in onViewCreated and
     * cancelled in onDestroyView.
     */
    public ObjectAnimator showAnimator;
    /**
     * Slides the panel back down and hides it when the slide ends; built in onViewCreated with a
     * 200 ms duration.
     */
    public ObjectAnimator hideAnimator;

    /**
     * Turns a confirmed episode choice from the dialog into an update of type 2 on itemsResult,
     * keyed by the production's identifier. When isSelected is true the payload is null, which
     * refreshItemSelection reads as a full selection; when false, the episode list is sent.
     */
    public static void postEpisodeSelection(MovieGroupsFragment p, EpisodeVO episode, List episodesList, boolean isSelected) {
        Intrinsics.checkNotNullParameter(episode, "episode");
        Intrinsics.checkNotNullParameter(episodesList, "episodesList");
        androidx.lifecycle.MutableLiveData<UpdateData> itemsResult = p.mViewModel.itemsResult;
        RelationProductions print = EpisodeVO.toRelationProductions(episode);
        ArrayList log = null;
        long selection = print.getIdentifier();
        if (!isSelected) {
            // A copy, so later changes to the dialog's own list do not reach the posted update.
            log = new ArrayList(episodesList);
        }
        itemsResult.setValue(new UpdateData(selection, 2, log));
    }

    /**
     * Renders a star-grouped result from relationResult. Each star gets a header row built from
     * its key and a fixed suffix, followed by its productions. Refresh and preload are turned off
     * on entry and again on success; any status other than SUCCESS sets state 2 and leaves the
     * rows untouched.
     */
    public static void applyGroupedResult(MovieGroupsFragment p, Resource resource) {
        p.setPreloadEnabled(false);
        p.setRefreshEnabled(false);
        LoadStatus status = resource.status;
        switch (status) {
            case SUCCESS: {
                RelationSelectAdapter adapter = p.mAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
                // Old rows are cleared before new ones are added, so each result replaces the list
                // instead of appending. A success with null data therefore ends with an empty
                // list.
                BaseListAdapter.clearDefault(adapter, false, 1, null);
                p.setRefreshEnabled(false);
                p.setPreloadEnabled(false);
                p.setState(1);
                ArrayList arrayList = new ArrayList();
                List list = (List) resource.data;
                if (list != null) {
                    // Star names are written onto productions only when two or more groups arrive.
                    // For example, with three groups each production gets its own group's key,
                    // while with one group starName is left as it was.
                    boolean multipleStars = list.size() >= 2;
                    for (KeyedList keyedList : (List<KeyedList>) list) {
                        // Groups with no productions get no header, so a star without work shows
                        // nothing.
                        if (!keyedList.listData.isEmpty()) {
                            arrayList.add(new MaterialMovieAdapter.MaterialMovieInfo(1, null, keyedList.key + "出演"));
                        }
                        for (Iterator iterator = keyedList.listData.iterator(); iterator.hasNext();) {
                            RelationProductions relationProductions = (RelationProductions) iterator.next();
                            if (multipleStars) {
                                relationProductions.starName = (String) keyedList.key;
                            }
                            // Restores earlier choices by matching identifiers against the select
                            // bean's movie list. A freshly loaded object therefore picks up the
                            // selected flag and the episode selection of the entry chosen before.
                            ObraVexSelectBean selectBean = p.mViewModel.selectBean;
                            if (selectBean != null) {
                                Iterable list2 = selectBean.getMovieList();
                                if (list2 != null) {
                                    for (RelationProductions relationProductions2 : (Iterable<RelationProductions>) list2) {
                                        if (relationProductions2.getIdentifier() == relationProductions.getIdentifier()) {
                                            relationProductions.selected = true;
                                            relationProductions.episodeSelected = relationProductions2.episodeSelected;
                                        }
                                    }
                                }
                            }
                            arrayList.add(new MaterialMovieAdapter.MaterialMovieInfo(2, relationProductions, null));
                        }
                    }
                    RelationSelectAdapter adapter2 = p.mAdapter;
                    if (adapter2 != null) {
                        BaseListAdapter.addAllDefault(adapter2, arrayList, false, 2, null);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                        throw null;
                    }
                }
                // Load-more is enabled after any success, even with null data, so onLoadMore can
                // call loadMovies again.
                p.setLoadMoreEnabled(true);
                break;
            }
            default:
                p.setState(2);
                break;
        }
    }

    /**
     * Same flow as applyGroupedResult for an ungrouped list from productionsResult. It adds no
     * headers and sets no starName, only production rows with earlier selections restored.
     */
    public static void applyMovieList(MovieGroupsFragment p, Resource resource) {
        p.setPreloadEnabled(false);
        p.setRefreshEnabled(false);
        LoadStatus status = resource.status;
        switch (status) {
            case SUCCESS: {
                RelationSelectAdapter adapter = p.mAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
                BaseListAdapter.clearDefault(adapter, false, 1, null);
                p.setRefreshEnabled(false);
                p.setPreloadEnabled(false);
                p.setState(1);
                ArrayList arrayList = new ArrayList();
                Iterable list = (List) resource.data;
                if (list != null) {
                    for (RelationProductions print : (Iterable<RelationProductions>) list) {
                        ObraVexSelectBean selectBean = p.mViewModel.selectBean;
                        if (selectBean != null) {
                            Iterable list2 = selectBean.getMovieList();
                            if (list2 != null) {
                                for (RelationProductions relationProductions2 : (Iterable<RelationProductions>) list2) {
                                    if (relationProductions2.getIdentifier() == print.getIdentifier()) {
                                        print.selected = true;
                                        print.episodeSelected = relationProductions2.episodeSelected;
                                    }
                                }
                            }
                        }
                        arrayList.add(new MaterialMovieAdapter.MaterialMovieInfo(2, print, null));
                    }
                    RelationSelectAdapter adapter2 = p.mAdapter;
                    if (adapter2 != null) {
                        BaseListAdapter.addAllDefault(adapter2, arrayList, false, 2, null);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                        throw null;
                    }
                }
                p.setLoadMoreEnabled(true);
                break;
            }
            default:
                p.setState(2);
                break;
        }
    }

    /**
     * Applies one UpdateData to every production row whose identifier equals updateData.id, then
     * redraws that row. Type 0 marks it selected, type 1 clears the selection, and type 2 takes
     * the episode list from obj and adds the production to the bottom panel or removes it. Any
     * other type changes nothing but still redraws the matching row.
     */
    public static void refreshItemSelection(MovieGroupsFragment p, UpdateData updateData) {
        BaseListAdapter listAdapter = p.mAdapter;
        if (listAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        Iterator iterator = listAdapter.items.iterator();
        int position = 0;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int nextPosition = position + 1;
            // Fails fast if the running index wraps negative, the same check Kotlin's indexed
            // iteration makes.
            if (position < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            MaterialMovieAdapter.MaterialMovieInfo moviesInfo = (MaterialMovieAdapter.MaterialMovieInfo) item;
            // Header rows are skipped, but position still advances so it stays equal to the
            // adapter index passed to notifyItemChanged.
            if (moviesInfo.getType() == 2) {
                RelationProductions vo = moviesInfo.getValue();
                if (vo != null) {
                    long id = vo.getIdentifier();
                    long id2 = updateData.id;
                    boolean selected = true;
                    // A non-matching row is dropped here. There is no early exit, so every row
                    // with that identifier is updated.
                    if (id != id2) {
                        vo = null;
                    }
                    if (vo != null) {
                        int updateType = updateData.updateType;
                        if (updateType != 0) {
                            if (updateType != 1) {
                                if (updateType == 2) {
                                    // obj must be an ArrayList or null for this cast to hold.
                                    ArrayList<EpisodeItemVO> arrayList = (ArrayList) updateData.obj;
                                    // Worked cases: null obj gives isFullSelected true and
                                    // selected true; a list of three episodes gives isFullSelected
                                    // false and selected true; an empty list gives selected false,
                                    // and the production is removed from the panel.
                                    vo.isFullSelected = arrayList == null;
                                    if (!vo.isFullSelected) {
                                        if (arrayList.size() <= 0) {
                                            selected = false;
                                        }
                                    }
                                    vo.selected = selected;
                                    vo.episodeSelected = arrayList;
                                    // The panel follows the row's selected flag, so the row and
                                    // the panel agree after the update.
                                    if (selected) {
                                        VideoSelectPanelBinding videoSelectPanelBinding = p.mViewBinding;
                                        if (videoSelectPanelBinding != null) {
                                            videoSelectPanelBinding.bottomView.addProduction(vo);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                                            throw null;
                                        }
                                    } else {
                                        VideoSelectPanelBinding videoSelectPanelBinding2 = p.mViewBinding;
                                        if (videoSelectPanelBinding2 != null) {
                                            videoSelectPanelBinding2.bottomView.removeProduction(vo);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                                            throw null;
                                        }
                                    }
                                }
                            } else {
                                vo.selected = false;
                            }
                        } else {
                            // Type 0 keeps any existing episode list and sets full-selected only
                            // when that list is missing or empty. A non-empty list leaves
                            // isFullSelected as it was.
                            vo.selected = true;
                            List<EpisodeItemVO> list = vo.episodeSelected;
                            if (list != null) {
                                if (list.isEmpty()) {
                                    vo.isFullSelected = true;
                                }
                            } else {
                                vo.isFullSelected = true;
                            }
                        }
                        RecyclerView.Adapter adapter = p.mAdapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                            throw null;
                        }
                        // Only this position is redrawn, unlike a row tap, where
                        // SelectedVideoCallback refreshes the whole list.
                        adapter.notifyItemChanged(position);
                    }
                }
            }
            position = nextPosition;
        }
    }

    /**
     * Picks the data source. With no stars in the select bean and a collection id set, it loads
     * productions for that collection; otherwise, including when the collection id is null, it
     * fetches related productions on the IO dispatcher. Results come back later through the view
     * model's observed streams, not from this call.
     */
    public final void loadMovies() {
        ObraVexSelectBean selectBean = this.mViewModel.selectBean;
        int starCount = 0;
        if (selectBean != null) {
            List<Star> starList = selectBean.getStarList();
            if (starList != null) {
                starCount = starList.size();
            }
        }
        if (starCount == 0) {
            Number number = this.mViewModel.collectionId;
            if (number != null) {
                long longValue = number.longValue();
                ObraVexSelectViewModel viewModel = this.mViewModel;
                // Launched with an empty context, so this coroutine runs on the view model scope's
                // own dispatcher rather than IO.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProductionsByCartoonIdCoroutine(viewModel, longValue));
                return;
            }
        }
        ObraVexSelectViewModel viewModel = this.mViewModel;
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new RelatedProductionsFetcher(viewModel));
    }

    /**
     * Needs mViewModel, so onAttach must have run. The panel's ready count comes from the select
     * bean's max movie size; when the bean or that size is null, it falls back to the panel's
     * current READY_COUNT.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Binds views by hand. missingId records which id was being looked up, so the exception names
        // the missing view.
        View view = inflater.inflate(R.layout.fragment_movies_group_by_star, null, false);
        String missingId = "movieGroups";
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.movieGroups);
        if (recyclerView != null) {
            missingId = "selectBottomView";
            VideoSelectBottomView videoSelectBottomView = (VideoSelectBottomView) view.findViewById(R.id.selectBottomView);
            if (videoSelectBottomView != null) {
                VideoSelectPanelBinding videoSelectPanelBinding = new VideoSelectPanelBinding((RelativeLayout) view, recyclerView, videoSelectBottomView);
                Intrinsics.checkNotNullExpressionValue(videoSelectPanelBinding, "inflate(inflater)");
                this.mViewBinding = videoSelectPanelBinding;
                VideoSelectBottomView videoSelectBottomView2 = videoSelectPanelBinding.bottomView;
                ObraVexSelectBean selectBean = this.mViewModel.selectBean;
                Integer requiredMovieCount = selectBean == null ? null : selectBean.getMaxMovieSize();
                if (requiredMovieCount == null) {
                    VideoSelectPanelBinding videoSelectPanelBinding2 = this.mViewBinding;
                    if (videoSelectPanelBinding2 != null) {
                        requiredMovieCount = Integer.valueOf(videoSelectPanelBinding2.bottomView.getREADY_COUNT());
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                        throw null;
                    }
                }
                videoSelectBottomView2.setREADY_COUNT(requiredMovieCount.intValue());
                VideoSelectPanelBinding videoSelectPanelBinding3 = this.mViewBinding;
                if (videoSelectPanelBinding3 != null) {
                    return videoSelectPanelBinding3.root;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(String.valueOf(missingId)));
    }

    /**
     * Reloads through loadMovies. Because both apply methods clear the adapter on success, this
     * replaces the list rather than extending it.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        loadMovies();
    }

    /**
     * Serialises the panel's current selection with the shared Gson instance. It throws if called
     * before createContentView has set the binding.
     */
    @Override
    public String getSelectedVideosJson() {
        Gson gson = GsonHolder.GsonUtils.getGson();
        VideoSelectPanelBinding videoSelectPanelBinding = this.mViewBinding;
        if (videoSelectPanelBinding != null) {
            String json = gson.toJson(videoSelectPanelBinding.bottomView.getSelectVideos());
            Intrinsics.checkNotNullExpressionValue(json, "GsonUtils.g().toJson(mVi…omView.getSelectVideos())");
            return json;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
        throw null;
    }

    /**
     * Relies on mViewModel from onAttach and mViewBinding from createContentView, both of which
     * run earlier in the fragment lifecycle.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setState(1);
        SelectedVideoCallback selectedVideoCallback = new SelectedVideoCallback(this);
        NoOpAction noOpAction = NoOpAction.instance;
        ObraVexSelectViewModel relationViewModel = this.mViewModel;
        // Row taps go to SelectedVideoCallback and episode picks to EpisodeSelectHandler2; the
        // second callback does nothing.
        RelationSelectAdapter relationSelectAdapter = new RelationSelectAdapter(selectedVideoCallback, noOpAction, relationViewModel.isDefaultSource(), new EpisodeSelectHandler2(this));
        this.mAdapter = relationSelectAdapter;
        VideoSelectPanelBinding videoSelectPanelBinding = this.mViewBinding;
        if (videoSelectPanelBinding != null) {
            RecyclerView recyclerView = videoSelectPanelBinding.list;
            recyclerView.getContext();
            // Vertical, non-reversed list.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
            // With no item animator, notifyItemChanged redraws rows in place without a change
            // animation.
            recyclerView.setItemAnimator(null);
            if (relationSelectAdapter != null) {
                recyclerView.setAdapter(relationSelectAdapter);
                setState(0);
                // Observers are bound to the view's lifecycle owner, so they stop when the view is
                // destroyed and are registered again each time this method runs.
                this.mViewModel.relationResult.observe(getViewLifecycleOwner(), resource -> applyGroupedResult(this, resource));
                this.mViewModel.productionsResult.observe(getViewLifecycleOwner(), resource -> applyMovieList(this, resource));
                this.mViewModel.itemsResult.observe(getViewLifecycleOwner(), updateData -> refreshItemSelection(this, updateData));
                // Seeds the bottom panel with previously chosen productions before the first load,
                // so the restored rows and the panel start out in agreement.
                ObraVexSelectBean selectBean = this.mViewModel.selectBean;
                if (selectBean != null) {
                    Iterable list = selectBean.getMovieList();
                    if (list != null) {
                        for (RelationProductions relationProductions : (Iterable<RelationProductions>) list) {
                            VideoSelectPanelBinding videoSelectPanelBinding2 = this.mViewBinding;
                            if (videoSelectPanelBinding2 != null) {
                                videoSelectPanelBinding2.bottomView.addProduction(relationProductions);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                                throw null;
                            }
                        }
                    }
                    VideoSelectPanelBinding videoSelectPanelBinding3 = this.mViewBinding;
                    if (videoSelectPanelBinding3 != null) {
                        // Overwrites the ready count set in createContentView with the bean's max
                        // size, without the fallback used there.
                        videoSelectPanelBinding3.bottomView.setREADY_COUNT(selectBean.getMaxMovieSize());
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                        throw null;
                    }
                }
                // First load; its result reaches applyGroupedResult or applyMovieList through the
                // observers registered above.
                loadMovies();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
        throw null;
    }

    /**
     * Runs before view creation, so every later method can read mViewModel.
     */
    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The host must be ObraVexMaterialSelectActivity; any other host fails with a
        // ClassCastException. The view model is the activity's, so selections are shared with it.
        this.mViewModel = ((ObraVexMaterialSelectActivity) context).getViewModel();
    }

    /**
     * Attaches the confirm listener to each episode dialog when it attaches as a child, so
     * confirmations are routed to postEpisodeSelection.
     */
    @Override
    public void onAttachFragment(Fragment childFragment) {
        Intrinsics.checkNotNullParameter(childFragment, "childFragment");
        super.onAttachFragment(childFragment);
        if (childFragment instanceof AdvancedEpisodeDialog) {
            ((AdvancedEpisodeDialog) childFragment).setConfirmListener((episode, episodesList, isSelected) -> postEpisodeSelection(this, episode, episodesList, isSelected));
        }
    }

    /**
     * Stops any running slide before the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        ObjectAnimator objectAnimator = this.hideAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        ObjectAnimator objectAnimator2 = this.showAnimator;
        if (objectAnimator2 != null) {
            objectAnimator2.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Sends an action report each time the fragment resumes, tagged with the view model's content
     * type name.
     */
    @Override
    public void onResume() {
        super.onResume();
        PingbackReporter pingbackReporter = PingbackReporter.INSTANCE;
        PingbackReporter.INSTANCE.sendActionReport("starsworkslimit", "22", null, null, null, null, null, this.mViewModel.getContentTypeName(), null, null);
    }

    /**
     * Connects the bottom panel's hide, show, ready, data-update and next-step callbacks to this
     * fragment and builds the two slide animators.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        VideoSelectPanelBinding videoSelectPanelBinding = this.mViewBinding;
        if (videoSelectPanelBinding != null) {
            // The bottom panel starts hidden below the list and slides in when videos are selected.
            videoSelectPanelBinding.bottomView.setTranslationY(ActivityUtilsKt.dpToPx(100.0f));
            VideoSelectPanelBinding videoSelectPanelBinding2 = this.mViewBinding;
            if (videoSelectPanelBinding2 != null) {
                VideoSelectBottomView videoSelectBottomView = videoSelectPanelBinding2.bottomView;
                videoSelectBottomView.setHideCallBack(new HideProgressAction(this));
                videoSelectBottomView.setShowCallBack(new ShowProgressAction(this));
                videoSelectBottomView.setReadyCallback(BooleanNoopCallback.INSTANCE);
                videoSelectBottomView.setDataUpdateCallback(new SelectionChangedCallback(this));
                videoSelectBottomView.setNextStepClick(new MovieSelectConfirm(this));
                VideoSelectPanelBinding videoSelectPanelBinding3 = this.mViewBinding;
                if (videoSelectPanelBinding3 != null) {
                    // No duration is set here, so the show slide uses the animator default, unlike
                    // the 200 ms hide slide.
                    this.showAnimator = ObjectAnimator.ofFloat(videoSelectPanelBinding3.bottomView, "translationY", new float[]{ActivityUtilsKt.dpToPx(100.0f), 0.0f});
                    VideoSelectPanelBinding videoSelectPanelBinding4 = this.mViewBinding;
                    if (videoSelectPanelBinding4 != null) {
                        ObjectAnimator e2 = ObjectAnimator.ofFloat(videoSelectPanelBinding4.bottomView, "translationY", new float[]{0.0f, ActivityUtilsKt.dpToPx(100.0f)});
                        e2.setDuration(200L);
                        e2.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                ObjectAnimator show = showAnimator;
                                // The panel is set to GONE only if the show slide is not running,
                                // so a quick hide followed by a show does not leave the panel
                                // invisible.
                                if (mViewBinding != null && (show == null || !show.isRunning())) {
                                    mViewBinding.bottomView.setVisibility(8);
                                }
                            }
                        });
                        this.hideAnimator = e2;
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
        throw null;
    }

    /**
     * Clears the list at once, then reloads through loadMovies.
     */
    @Override
    public void onRetry() {
        RelationSelectAdapter relationSelectAdapter = this.mAdapter;
        if (relationSelectAdapter != null) {
            BaseListAdapter.clearDefault(relationSelectAdapter, false, 1, null);
            loadMovies();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }
}

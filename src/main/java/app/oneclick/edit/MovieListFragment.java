/*
 * Shows the productions linked to the stars of a one-click edit, lets the user pick some, and
 * hands the picks on to a music step. The shared OneClickVO comes from the host activity's
 * procedure view model, which onAttach stores. A fragment-scoped MovieListViewModel, built from
 * the injected factory, loads the list with startLoad and publishes loadState and movieLists.
 * onViewCreated observes both and fills the adapter. Pressing next step writes video ids,
 * collection ids, theme names and a production id string into the OneClickVO, then adds a
 * MusicFragment. onAttach must run first, since both view models and the factory are set there.
 */
package app.oneclick.edit;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.quick.vo.RelationProductions;
import com.iqiyi.fry.quick.widget.SuspendFilmModeView;
import com.iqiyi.fry.quick.widget.VideoSelectBottomView;
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO;
import com.iqiyi.fry.repository.dorvavik.vo.Star;
import com.iqiyi.fry.user.feedback.FeedbackActivity;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.fry.JDAppDelegate;
import app.android.ActivityUtilsKt;
import app.analytics.PingbackReporter;
import app.chat.net.LoadStatus;
import app.editor.menu.BaseListAdapter;
import app.feed.share.BaseFragment;
import app.feed.share.SafeDialogFragment;
import app.helpers.Helpers;
import app.settings.ViewModelFactory;
import app.ui.binding.VideoSelectBinding;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class MovieListFragment extends BaseFragment {
    /**
     * Shared procedure view model taken from the host activity in onAttach; its OneClickVO is read
     * for the star list and written on next step.
     */
    public JDOKProcedureViewModel viewModel;
    public MaterialMovieAdapter adapter;
    public VideoSelectBinding binding;
    public ViewModelFactory viewModelFactory;
    /**
     * Resolves the list view model on the first getValue, in this fragment's own ViewModelStore,
     * through viewModelFactory. It must not be read before onAttach has injected the factory, or
     * the factory producer throws.
     */
    public final Lazy viewModelLazy;
    /**
     * The two slide animators for the bottom bar are built in createContentView and cancelled in
     * onDestroyView.
     */
    public ObjectAnimator showAnimator;
    public ObjectAnimator hideAnimator;
    /** Set once a final load state (success, empty, no more) has switched the status page. */
    public boolean statusShown;
    /** The theme names (the stars' names) held before the first next-step press, or -1 before it. */
    public int themeNameCount = -1;

    /**
     * Only wires up the lazy; no view model is created or looked up until getViewModel is first
     * called.
     */
    public MovieListFragment() {
        super();
        Function0 factoryProducer = (Function0) (new Function0() {
            public Object invoke() {
                ViewModelFactory factory = MovieListFragment.this.viewModelFactory;
                if (factory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                }

                return factory;
            }
        });
        Function0 ownerProducer = (new Function0() {
            public Object invoke() {
                return MovieListFragment.this;
            }
        });
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MovieListViewModel.class),
                (Function0) (new Function0() {
                    public Object invoke() {
                        ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
                        Intrinsics.areEqual(viewModelStore, "ownerProducer().viewModelStore");
                        return viewModelStore;
                    }
                }), factoryProducer);
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the caller attaches the returned root itself.
        View root = inflater.inflate(R.layout.fragment_movie_list, container, false);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.mRecyclerView);
        String missingId;
        // The three required children are checked in turn, and the first one missing is named in
        // the exception thrown below.
        if (recyclerView != null) {
            VideoSelectBottomView selectBottomView = (VideoSelectBottomView) root.findViewById(R.id.selectBottomView);
            if (selectBottomView != null) {
                SuspendFilmModeView suspendFilmModeView = (SuspendFilmModeView) root.findViewById(R.id.suspendFilmModeView);
                if (suspendFilmModeView != null) {
                    VideoSelectBinding binding = new VideoSelectBinding((LinearLayout) root, recyclerView,
                            selectBottomView, suspendFilmModeView);
                    Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
                    this.binding = binding;
                    // Reads the shared view model, so it relies on onAttach having run. With fewer
                    // than two stars there is nothing to combine, so the film-mode control is GONE
                    // (8); for example one star hides it and two show it.
                    if (viewModel.getOneClickInfo().getStars().size() < 2) {
                        this.getBinding().filmMode.setVisibility(8);
                    } else {
                        this.getBinding().filmMode.setVisibility(View.VISIBLE);
                    }

                    // The show animation moves the bar's translationY from 100dp down to 0 over
                    // 200 ms; the hide animation below runs the reverse path.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(this.getBinding().selectBottom, "translationY",
                            ActivityUtilsKt.dpToPx((float) 100), 0.0F)
                            .setDuration(200L);
                    this.showAnimator = animator;
                    animator = ObjectAnimator.ofFloat(this.getBinding().selectBottom, "translationY", 0.0F,
                            ActivityUtilsKt.dpToPx((float) 100))
                            .setDuration(200L);
                    this.hideAnimator = animator;
                    return this.getBinding().root;
                }

                missingId = "suspendFilmModeView";
            } else {
                missingId = "selectBottomView";
            }
        } else {
            missingId = "mRecyclerView";
        }

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    /**
     * Throws if called before createContentView has stored the binding.
     */
    public final VideoSelectBinding getBinding() {
        VideoSelectBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        return currentBinding;
    }

    public final MovieListViewModel getViewModel() {
        return (MovieListViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Injection fills viewModelFactory, which getViewModel needs, so this must come before any
        // list view model access.
        JDAppDelegate.Companion.from(context).getAppComponent().inject(this);
        // The host must be a VideoEditingActivity2, or this cast throws ClassCastException.
        viewModel = ((VideoEditingActivity2) context).getViewModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setAnimationType(0);
    }

    @Override
    public void onDestroyView() {
        // Stops any slide still running, so it does not keep animating a bar whose layout is being
        // torn down.
        if (this.hideAnimator != null) {
            this.hideAnimator.cancel();
        }

        if (this.showAnimator != null) {
            this.showAnimator.cancel();
        }

        super.onDestroyView();
    }

    @Override
    public void onRetry() {
        // Restarts the list load with the star id and star list of the shared OneClickVO, the same
        // arguments as the first load.
        MovieListViewModel listViewModel = this.getViewModel();
        JDOKProcedureViewModel procedureViewModel = this.viewModel;
        if (procedureViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }

        OneClickVO info = procedureViewModel.getOneClickInfo();
        listViewModel.startLoad(info.getStarId(), info.getStars());
    }

    /**
     * Pull-to-refresh restarts the same load as onRetry.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        MovieListViewModel listViewModel = this.getViewModel();
        JDOKProcedureViewModel procedureViewModel = this.viewModel;
        if (procedureViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }

        OneClickVO info = procedureViewModel.getOneClickInfo();
        listViewModel.startLoad(info.getStarId(), info.getStars());
    }

    /**
     * Pull-down refresh does nothing here; refresh is also switched off once a list arrives.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
    }


    @Override
    public View createHeaderView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Returns null, so no header view is supplied.
        return null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Sends a page-show report under "starsworks" each time the fragment resumes.
        PingbackReporter.INSTANCE.sendActionReport("starsworks", "22", null, null, null, null, null, null, null, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.setRootBackground(R.color.background_dark_5);
        // Opens the picker for how several stars are combined in the result
        Function0 filmModeClick = (Function0) (new Function0() {
            public Object invoke() {
                ArrayList list = new ArrayList();
                // Builds three options with strategy codes 1, 3 and 2. Each is handed the current
                // match strategy through updateSelected. Only the first item's last argument
                // depends on state, namely whether tipsVisible is true; the other two pass true.
                FilmModeDialog.FilmModeItem islandItem = new FilmModeDialog.FilmModeItem("多明星优先同框",
                        R.drawable.export_icon_abab, 1, false,
                        Intrinsics.areEqual(getViewModel().tipsVisible.getValue(), Boolean.valueOf(true)));
                islandItem.updateSelected(viewModel.getOneClickInfo().getMatchStrategy());
                list.add(islandItem);
                FilmModeDialog.FilmModeItem aggregateItem = new FilmModeDialog.FilmModeItem("多明星人物聚合",
                        R.drawable.export_icon_aaabbb, 3, false, true);
                aggregateItem.updateSelected(viewModel.getOneClickInfo().getMatchStrategy());
                list.add(aggregateItem);
                FilmModeDialog.FilmModeItem staggerItem = new FilmModeDialog.FilmModeItem("多明星人物穿插",
                        R.drawable.export_icon_ababab, 2, false, true);
                staggerItem.updateSelected(viewModel.getOneClickInfo().getMatchStrategy());
                list.add(staggerItem);
                // The user's choice is delivered to a TagSearchObserver bound to this fragment.
                SafeDialogFragment dialog = FilmModeDialog.Factory.create(list,
                        new TagSearchObserver(MovieListFragment.this), null);
                FragmentManager fragmentManager = getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
                dialog.showSafelyByClassName(fragmentManager);
                return Unit.INSTANCE;
            }
        });
        this.getBinding().filmMode.setClick(filmModeClick);
        this.viewModel.getOneClickInfo().getStars().size();
        // Preload stays on until the first list arrives; the movieLists observer switches it off.
        this.setPreloadEnabled(true);

        Activity activity = this.getActivity();
        Window window;
        if (activity == null) {
            window = null;
        } else {
            window = activity.getWindow();
        }

        if (window != null) {
            window.setStatusBarColor(-14803426);
        }

        // Reads tipsVisible's current value rather than the delivered one. When it is true, the
        // strategy becomes "1"; otherwise it becomes "3". The label is set to the text of the
        // dialog option with the same code.
        this.getViewModel().tipsVisible.observe(this.getViewLifecycleOwner(), selected -> {
            if (Intrinsics.areEqual(this.getViewModel().tipsVisible.getValue(), Boolean.valueOf(true))) {
                this.viewModel.getOneClickInfo().setMatchStrategy("1");
                this.getBinding().filmMode.setText("多明星优先同框");
            } else {
                this.viewModel.getOneClickInfo().setMatchStrategy("3");
                this.getBinding().filmMode.setText("多明星人物聚合");
            }
        });
        VideoSelectBottomView bottomView = this.getBinding().selectBottom;
        // Receives the productions chosen in the bottom bar and rebuilds the selection fields of
        // the OneClickVO from them.
        Function1 nextStepClick = (Function1) (new Function1() {
            public Object invoke(Object value) {
                List it = (List) value;
                Intrinsics.checkNotNullParameter(it, "it");
                ArrayList videoList = new ArrayList();
                ArrayList collectionList = new ArrayList();
                // Stays true only if no chosen production's key is found in selectedIds. In that
                // case a strategy of "1" is changed to "3" below.
                boolean shouldResetToConfirm = true;
                // Cleared first so a second press does not add its ids to those of the first.
                viewModel.getOneClickInfo().getCollectionIds().clear();
                // Only the titles an earlier press appended are dropped; the stars' names stay first.
                ArrayList<String> themeNames = viewModel.getOneClickInfo().getThemeNames();
                if (themeNameCount < 0) {
                    themeNameCount = themeNames.size();
                }
                // Worked example: with two star names, the first press records 2; it then appends
                // three titles, so the size is 5. The next press clears sublist(2, 5), leaving the
                // two names. The min keeps the range valid if the list has become shorter than the
                // recorded count.
                themeNames.subList(Math.min(themeNameCount, themeNames.size()), themeNames.size()).clear();
                Iterator item = it.iterator();
                while (item.hasNext()) {
                    RelationProductions production = (RelationProductions) item.next();
                    // Selected entries are keyed as "videoId:&collectionId"
                    if (getViewModel().selectedIds.contains(production.videoId + ":&" + production.collectionId)) {
                        shouldResetToConfirm = false;
                    }
                    viewModel.getOneClickInfo().getThemeNames().add(production.title);
                    Number videoIdValue = production.videoId;
                    // A production may carry a video id, a collection id or both. Each non-null id
                    // adds one JSON object; for example videoId 7 with no collection id adds
                    // {"video_id":7}.
                    if (videoIdValue != null) {
                        long videoId = videoIdValue.longValue();
                        videoList.add(Long.valueOf(videoId));
                        collectionList.add("{\"video_id\":" + videoId + "}");
                    }

                    Number collectionIdValue = production.collectionId;
                    if (collectionIdValue != null) {
                        long index = collectionIdValue.longValue();
                        viewModel.getOneClickInfo().getCollectionIds().add(Long.valueOf(index));
                        collectionList.add("{\"collection_id\":" + index + "}");
                    }
                }

                // Example: strategy "1" with none of the chosen keys in selectedIds becomes "3";
                // any other strategy is left as it is.
                if (shouldResetToConfirm && Intrinsics.areEqual(viewModel.getOneClickInfo().getMatchStrategy(), "1")) {
                    viewModel.getOneClickInfo().setMatchStrategy("3");
                }

                // Joins the video ids with commas and no limit, so ids 7 and 9 give "7,9"; no ids
                // give an empty string.
                viewModel.getOneClickInfo().setVideoId(CollectionsKt.joinToString((Iterable) videoList, (CharSequence) ",", "", "", -1, "...", null));
                // The builder starts at '[', the JSON objects are joined by commas, and ']' closes
                // it, for example [{"video_id":7},{"collection_id":12}].
                viewModel.getOneClickInfo().setProductionId((String) Helpers.charToBuilder('[').append(CollectionsKt
                        .joinToString((Iterable) collectionList, ",", "", "", -1, "...", null))
                        .append(']').toString());
                FragmentManager manager = getParentFragmentManager();
                Intrinsics.checkNotNullExpressionValue(manager, "parentFragmentManager");
                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                Intrinsics.areEqual(fragmentTransaction, "beginTransaction()");
                // 4097 is FragmentTransaction.TRANSIT_FRAGMENT_OPEN.
                FragmentTransaction transition = fragmentTransaction.setTransition(4097);
                MusicFragment.Factory factory = MusicFragment.FACTORY;
                OneClickVO info = viewModel.getOneClickInfo();
                String starId = info.getStarId();
                String subjectId = info.getSubjectId();
                // Adds the MusicFragment over R.id.frameLayout in the parent manager. Collection
                // ids pass through toSet before joining, so [12, 12, 15] becomes "12,15", while
                // the stored list keeps its duplicates.
                Helpers.commitBackStack(MusicFragment.class, transition.add(R.id.frameLayout,
                        MusicFragment.Factory.newInstance(factory, info.getVideoId(), starId, null, subjectId,
                                CollectionsKt.joinToString(CollectionsKt.toSet((Iterable) info.getCollectionIds()), ",", "", "", -1, "...", null), 4)),
                        fragmentTransaction);
                return Unit.INSTANCE;
            }
        });
        bottomView.setNextStepClick(nextStepClick);


        // Leaves select mode, clears every item's selected flag, redraws, slides the bar out and
        // removes the list's bottom padding.
        bottomView.setHideCallBack((Function0) (new Function0() {
            public Object invoke() {
                MaterialMovieAdapter movieAdapter = MovieListFragment.this.adapter;
                if (movieAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                }

                movieAdapter.setSelectMode(false);
                Iterator iterator = movieAdapter.items.iterator();

                while (iterator.hasNext()) {
                    // Rows whose info holds no production are skipped.
                    RelationProductions production = ((MaterialMovieAdapter.MaterialMovieInfo) iterator.next()).getValue();
                    if (production == null) {
                        continue;
                    }

                    production.selected = false;
                }

                movieAdapter.notifyDataSetChanged();
                // Cancelled before starting so that a repeated hide begins the slide again from
                // its start value.
                ObjectAnimator animator = MovieListFragment.this.hideAnimator;
                if (animator != null) {
                    animator.cancel();
                }

                animator = MovieListFragment.this.hideAnimator;
                if (animator != null) {
                    animator.start();
                }

                MovieListFragment.this.getBinding().list.setPadding(0, 0, 0, 0);
                return Unit.INSTANCE;
            }
        }));
        bottomView.setShowCallBack((Function0) (new Function0() {
            public Object invoke() {
                ObjectAnimator animator = MovieListFragment.this.showAnimator;
                if (animator != null) {
                    animator.cancel();
                }

                animator = MovieListFragment.this.showAnimator;
                if (animator != null) {
                    animator.start();
                }

                // The 100dp bottom padding matches the bar's slide distance, so the last rows stay
                // visible above the shown bar.
                MovieListFragment.this.getBinding().list
                        .setPadding(0, 0, 0, ActivityUtilsKt.dipToPx(100));
                return Unit.INSTANCE;
            }
        }));
        // Sets the adapter's select mode to the boolean reported by the bar and redraws every row.
        bottomView.setReadyCallback((Function1) (new Function1() {
            public Object invoke(Object value) {
                boolean ready = (Boolean) value;
                MaterialMovieAdapter movieAdapter = MovieListFragment.this.adapter;
                if (movieAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                }

                movieAdapter.setSelectMode(ready);
                movieAdapter.notifyDataSetChanged();
                return Unit.INSTANCE;
            }
        }));
        RecyclerView list = this.getBinding().list;
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        // The second argument, the position, is unboxed but not used.
        Function2 itemClick = (Function2) (new Function2() {
            public Object invoke(Object first, Object second) {
                RelationProductions it = (RelationProductions) first;
                ((Number) second).intValue();
                Intrinsics.checkNotNullParameter(it, "it");
                String position = String.valueOf(it.pingbackPosition);
                Long videoId = it.videoId;
                PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "starsworks", "block",
                        position, "choose", (String) null,
                        videoId == null ? String.valueOf(it.collectionId) : videoId.toString(),
                        (String) null, (String) null, (String) null, (String) null, 976);
                // Toggles the production in the bar first, then redraws all rows so they show the
                // new selection.
                MovieListFragment.this.getBinding().selectBottom.toggleProduction(it);
                MaterialMovieAdapter movieAdapter = MovieListFragment.this.adapter;
                if (movieAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                }

                movieAdapter.notifyDataSetChanged();
                return Unit.INSTANCE;
            }
        });
        // Opens feedback with a preset text built from the star names joined by a full-width
        // comma, for example stars A and B give 【我想找A，B的作品】.
        Function0 feedbackClick = (Function0) (new Function0() {
            public Object invoke() {
                Intent intent = new Intent(list.getContext(), FeedbackActivity.class);
                Iterable stars = viewModel.getOneClickInfo().getStars();
                ArrayList starNames = new ArrayList();
                for (Star star : (Iterable<Star>) stars) {
                    starNames.add(star.starName);
                }
                PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "starsworks", "block",
                        "0", "feedback", null, null, null, null, null, null, 1008);
                intent.putExtra("intent_string",
                        (String) Helpers.newBuilderOf("【我想找").append(CollectionsKt
                                .joinToString(starNames, "，", "", "", -1, "...", null))
                                .append("的作品】").toString());
                intent.putExtra("key_from", 2);
                Context context = list.getContext();
                // The context can be null once the view is detached; in that case no activity is
                // started.
                if (context != null) {
                    context.startActivity(intent);
                }

                return Unit.INSTANCE;
            }
        });
        // The adapter exists only from here on, so the callbacks above that read this.adapter
        // throw if they fire earlier.
        list.setAdapter(adapter = new MaterialMovieAdapter(itemClick, feedbackClick));
        // The bar starts 100dp down, the same place the hide animation ends, so it is off screen
        // until the show callback runs.
        this.getBinding().selectBottom.setTranslationY((float) ActivityUtilsKt.dpToPx(100.0F));
        // Any new load state first hides a loading indicator that is still showing.
        this.getViewModel().loadState.observe(this.getViewLifecycleOwner(), it -> {
            if (this.isLoadingShown()) {
                this.hideLoading();
            }

            if (it != null) {
                // The status page is switched only until the first final state arrives
                switch (it) {
                    // Page states map as LOADING 0, SUCCESS 1, ERROR 2 and EMPTY 3, and NO_MORE
                    // also uses 1. ERROR and LOADING do not set statusShown, so a later success or
                    // empty result still replaces them.
                    case SUCCESS:
                        if (!this.statusShown) {
                            this.setState(1);
                            this.statusShown = true;
                        }
                        break;
                    case EMPTY:
                        if (!this.statusShown) {
                            this.setState(3);
                            this.statusShown = true;
                        }
                        break;
                    case NO_MORE:
                        if (!this.statusShown) {
                            this.setState(1);
                            this.setLoadMoreEnabled(true);
                            this.statusShown = true;
                        }
                        break;
                    case ERROR:
                        if (!this.statusShown) {
                            this.setState(2);
                        }
                        break;
                    case LOADING:
                        if (!this.statusShown) {
                            this.setState(0);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // A second observer that, unlike the first, acts on every emission. It ends a running
        // refresh after SUCCESS, ERROR or NO_MORE and enables load more on each NO_MORE.
        this.getViewModel().loadState.observe(this.getViewLifecycleOwner(), it -> {
            if (it != null) {
                switch (it) {
                    case SUCCESS:
                    case ERROR:
                        if (this.isContentScrolling()) {
                            this.finishRefresh();
                        }
                        break;
                    case NO_MORE:
                        if (this.isContentScrolling()) {
                            this.finishRefresh();
                        }

                        this.setLoadMoreEnabled(true);
                        break;
                    default:
                        break;
                }
            }
        });
        // Each emitted list replaces all adapter items. Refresh and preload are then switched off,
        // which is why preload lasts only until the first list.
        this.getViewModel().movieLists.observe(this.getViewLifecycleOwner(), it -> {
            this.setRefreshEnabled(false);
            MaterialMovieAdapter movieAdapter = this.adapter;
            if (movieAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            }

            Intrinsics.checkNotNullExpressionValue(it, "it");
            BaseListAdapter.replaceAllDefault(movieAdapter, it, false, 2, null);
            this.setPreloadEnabled(false);
        });
        // The first load starts here with the same arguments as onRetry.
        MovieListViewModel listViewModel = this.getViewModel();
        JDOKProcedureViewModel procedureViewModel = this.viewModel;
        if (procedureViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }

        OneClickVO info = procedureViewModel.getOneClickInfo();
        listViewModel.startLoad(info.getStarId(), info.getStars());
    }
}

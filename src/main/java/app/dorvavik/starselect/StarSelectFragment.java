/*
 * Lets the user pick stars inside ObraVexMaterialSelectActivity, either as the characters of a
 * collection without movies or as stars grouped under each movie. onAttach takes the activity's
 * view model and factory, and createContentView builds the binding. onViewCreated wires the bottom
 * selection view and its slide animators. onActivityCreated builds both adapters, attaches the one
 * for the current mode, observes the two result streams of ObraVexStarViewModel and starts the
 * load. The bottom view owns the chosen stars; taps reach it through addStar, and the adapters
 * mirror its list.
 */
package app.dorvavik.starselect;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity;
import com.iqiyi.fry.quick.bean.ObraVexSelectBean;
import com.iqiyi.fry.quick.bean.TitledGridStarBean;
import com.iqiyi.fry.quick.vo.RelationProductions;
import com.iqiyi.fry.quick.widget.StarSelectBottomView;
import com.iqiyi.fry.repository.dorvavik.vo.CartoonId;
import com.iqiyi.fry.repository.dorvavik.vo.Star;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.obravex.viewmodel.CharacterListCoroutine;
import app.obravex.viewmodel.LoadSubCoroutine;
import app.obravex.viewmodel.ObraVexSelectViewModel;
import app.obravex.viewmodel.ObraVexStarViewModel;
import app.settings.ViewModelFactory;
import app.analytics.PingbackReporter;
import app.ui.binding.StarSelectBinding;
import app.editor.GsonHolder;
import app.di.AppComponent2;
import app.chat.net.LoadStatus;
import app.chat.net.Resource;
import app.clip.music.adapter.StarSelectAdapter;
import app.clip.music.adapter.TitledStarAdapter;
import r.l.h.p0.dorvavik.model.KeyedList;
import app.feed.share.BaseRefreshFragment;
import app.dorvavik.stars.SelectedVideosProvider;
import app.android.ActivityUtilsKt;
import app.editor.menu.BaseListAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * 该Fragment隶属于MixClipMaterialSelectActivity
 */
public final class StarSelectFragment extends BaseRefreshFragment implements SelectedVideosProvider {

    /**
     * Set in onAttach. The view model lazy reads it, so getViewModel must not run before onAttach.
     */
    public ViewModelFactory viewModelFactory;

    /**
     * The activity's shared view model. Its collectionId and selectBean decide the mode and seed
     * the selection.
     */
    public ObraVexSelectViewModel oneClickViewModel;

    /**
     * Builds ObraVexStarViewModel on the first getValue and keeps it in this fragment's own
     * ViewModelStore.
     */
    public final Lazy viewModel$delegate;
    /**
     * Set in createContentView; every later view step reads it.
     */
    public StarSelectBinding binding;

    public StarSelectFragment() {
        final class ViewModelFactoryProvider extends Lambda implements Function0 {
            ViewModelFactoryProvider() {
                super(0);
            }

            @Override
            public Object invoke() {
                // This is read only when the view model is first built, so a factory set in
                // onAttach after construction is still seen.
                ViewModelFactory factory = StarSelectFragment.this.viewModelFactory;
                if (factory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                    throw null;
                }
                return factory;
            }
        }
        ViewModelFactoryProvider factoryProvider = new ViewModelFactoryProvider();
        viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ObraVexStarViewModel.class), new ViewModelStoreProvider(new FragmentProvider( this)), factoryProvider);
    }

    @Override
    public void onRetry() {
        TitledStarAdapter adapter = gridAdapter;
        if (adapter != null) {
            // Only the grid's items are cleared here; the character list is replaced when its
            // result arrives.
            adapter.getItems().clear();
            reloadStars();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }

    public final ObraVexStarViewModel getViewModel() {
        return (ObraVexStarViewModel) viewModel$delegate.getValue();
    }

    /**
     * Both adapters exist after onActivityCreated, but only the one for the current mode is
     * attached to the list.
     */
    public TitledStarAdapter gridAdapter;
    public StarSelectAdapter characterAdapter;

    /**
     * Both animators are built in onViewCreated and move the bottom view's translationY. The show
     * and hide callbacks and onDestroyView drive them.
     */
    public ObjectAnimator showAnimator;

    public ObjectAnimator hideAnimator;

    /**
     * A collection without any movies shows its characters instead of stars grouped by movie.
     */
    public final boolean isCharacterMode() {
        // A collectionId of 7 with no selectBean, or with a bean holding no movies, counts 0
        // movies and returns true. A null collectionId returns false.
        Long l = oneClickViewModel.collectionId;
        if (l != null) {
            ObraVexSelectViewModel oneClick = this.oneClickViewModel;
            ObraVexSelectBean selectBean = oneClick.selectBean;
            List<RelationProductions> movies;
            int size = selectBean != null && (movies = selectBean.getMovieList()) != null ? movies.size() : 0;
            if (size == 0) {
                return true;
            }
        }
        return false;
    }

    public final void reloadStars() {
        if (isCharacterMode()) {
            // Character mode loads the characters of the collection through CharacterListCoroutine
            // on the view model's scope.
            Number l = oneClickViewModel.collectionId;

            if (l != null) {
                long collId = l.longValue();
                ObraVexStarViewModel viewModel = getViewModel();
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CharacterListCoroutine(viewModel, collId));
            }
        } else {
            ObraVexSelectViewModel oneClick = this.oneClickViewModel;
            ObraVexSelectBean selectBean = oneClick.selectBean;
            if (selectBean != null) {
                List<RelationProductions> movies = selectBean.getMovieList();
                if (movies != null) {
                    ObraVexStarViewModel viewModel = getViewModel();
                    Long collId = this.oneClickViewModel.collectionId;

                    // Grid mode passes the movie list and the possibly null collection id to
                    // LoadSubCoroutine on the default dispatcher. With no selectBean or movie list
                    // nothing is launched.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new LoadSubCoroutine(viewModel, movies, collId));
                }
            }
        }
    }

    /**
     * Static entry used by the list callbacks; it only delegates to addStar.
     */
    public static final void selectStar(StarSelectFragment fragment, Star starData) {
        fragment.addStar(starData);

    }

    public static final boolean isCharacterModeOf(StarSelectFragment fragment) {
        return fragment.isCharacterMode();
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        reloadStars();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setState(1);
        this.gridAdapter = new TitledStarAdapter(new GridStarSelectCallback(this),
                oneClickViewModel.selectBean == null ? 2 : oneClickViewModel.selectBean.getMaxStarSize());
        this.characterAdapter = new StarSelectAdapter(false, new CharacterStarSelectCallback(this));
        StarSelectBinding binding = this.binding;

        RecyclerView recyclerView = binding.starList;
        boolean isCharacter = isCharacterMode();
        Context context = recyclerView.getContext();
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
        // With no item animator, notifyDataSetChanged redraws without change animations.
        recyclerView.setItemAnimator(null);
        RecyclerView.Adapter adapter;
        // The mode is fixed here; a later change to collectionId or to the movie list does not
        // swap the adapter.
        if (isCharacter) {
            adapter = characterAdapter;
        } else {
            adapter = gridAdapter;
        }
        recyclerView.setAdapter(adapter);
        setState(0);

        getViewModel().starPairsResult.observe(getViewLifecycleOwner(), (value) -> {
            Resource result = (Resource) value;
            StarSelectFragment owner = this;
            // Refresh and preload are switched off on every result, whether it succeeded or not.
            setPreloadEnabled(false);
            setRefreshEnabled(false);
            LoadStatus status = result.status;
            switch (status) {

                case SUCCESS: {
                    // The grid is emptied before the data is read, so a null result leaves it
                    // empty.
                    gridAdapter.getItems().clear();

                    setRefreshEnabled(false);
                    setPreloadEnabled(false);
                    setState(1);
                    List<KeyedList<RelationProductions, Star>> pairs = (List<KeyedList<RelationProductions, Star>>) result.data;
                    if (pairs != null) {
                        ArrayList list = new ArrayList();
                        // Flattens each movie into a type-0 header bean carrying its title,
                        // followed by one type-1 bean per star; two movies with 3 and 2 stars give
                        // 7 items.
                        for (KeyedList starPair : pairs) {
                            list.add(new TitledGridStarBean(0, null, ((RelationProductions) starPair.key).title));
                            List s = starPair.listData;
                            for (Star sub : (Iterable<? extends Star>) s) {
                                list.add(new TitledGridStarBean(1, sub, null));
                            }
                        }
                        owner.gridAdapter.getItems().clear();
                        owner.gridAdapter.getItems().addAll(list);
                        owner.gridAdapter.notifyDataSetChanged();
                        // Stars chosen earlier are marked again after every reload.
                        ObraVexSelectBean selectBean = owner.oneClickViewModel.selectBean;
                        if (selectBean != null) {
                            List<Star> starList = selectBean.getStarList();
                            if (starList != null) {
                                owner.gridAdapter.setSelectedStars(starList);
                            }
                        }

                    }
                    return;
                }

                // Any status other than SUCCESS moves the page to state 2.
                default: {
                    owner.setState(2);
                    return;
                }
            }

        });

        getViewModel().starsResult.observe(getViewLifecycleOwner(), (obj) -> {
                    Resource result = (Resource) obj;
                    StarSelectFragment owner = this;
                    setPreloadEnabled(false);
                    setRefreshEnabled(false);
                    LoadStatus status = result.status;
                    switch (status) {
                        case SUCCESS: {
                            // The character list is emptied before the new data arrives, so a null
                            // result leaves it empty.
                            BaseListAdapter.clearDefault(characterAdapter, false, 1, null);
                            setRefreshEnabled(false);
                            setPreloadEnabled(false);
                            setState(1);
                            List characters = (List) result.data;
                            if (characters != null) {
                                BaseListAdapter.replaceAllDefault(characterAdapter, characters, false, 2, null);

                                ObraVexSelectBean selectBean = oneClickViewModel.selectBean;
                                if (selectBean != null) {
                                    List<Star> starList = selectBean.getStarList();
                                    if (starList != null) {
                                        characterAdapter.updateSelection(starList);
                                    }
                                }
                            }

                            // Load-more is enabled only after a successful character load.
                            setLoadMoreEnabled(true);
                            return;
                        }


                        default: {
                            owner.setState(2);
                            return;
                        }
                    }
                }
        );
        // The load starts only after both observers are registered.
        this.reloadStars();
        ObraVexSelectBean selectBean = this.oneClickViewModel.selectBean;
        if (selectBean != null) {
            StarSelectBinding binding10 = this.binding;
            StarSelectBottomView.ConfigData confingData = binding10.bottomView.getConfigData();
            // The ready count gets the bean's maximum star size, the same limit the grid adapter
            // received.
            confingData.setReadyCount(selectBean.getMaxStarSize());
            List<Star> starList = selectBean.getStarList();
            if (starList != null) {
                for (Star star : starList) {
                    // Each preselected star goes through addStar, which needs the binding and
                    // characterAdapter, and both are set by now.
                    this.addStar(star);
                }
            }

            Parcelable extra = selectBean.getExtra();
            // A CartoonId extra changes the text of the bottom view's toast.
            if (extra != null && extra instanceof CartoonId) {
                StarSelectBinding binding3 = this.binding;


                StarSelectBottomView.ConfigData data = binding3.bottomView.getConfigData();
                if (data != null) {


                    Intrinsics.checkNotNullParameter("角色", "<set-?>");
                    data.setToastStarText("角色");
                } else {
                    throw null;
                }

            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        StarSelectBinding binding = StarSelectBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater)");
        this.binding = binding;
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The host must be ObraVexMaterialSelectActivity, or this cast throws ClassCastException.
        ObraVexMaterialSelectActivity activity = (ObraVexMaterialSelectActivity) context;
        viewModelFactory = ((AppComponent2.ViewComponentImpl) activity.getQuickCreationComponent()).this$0.viewModelFactoryProvider.get();
        // getViewModel and isCharacterMode both depend on the values set here.
        oneClickViewModel = activity.getViewModel();


    }

    @Override
    public void onDestroyView() {
        // Cancelling both animators stops them from driving the bottom view after its view is
        // gone.
        ObjectAnimator animator = hideAnimator;
        if (animator != null) {
            animator.cancel();
        }

        animator = showAnimator;
        if (animator != null) {
            animator.cancel();
        }

        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();
        PingbackReporter reporter = PingbackReporter.INSTANCE;
        ObraVexSelectViewModel m = oneClickViewModel;
        // Sends an action pingback tagged with the activity's content type name on each resume.
        PingbackReporter.INSTANCE.sendActionReport("starlimit", "22", null, null, null, null, null, m.getContentTypeName(), null, null);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        StarSelectBinding binding = this.binding;
        StarSelectBottomView bottomView = binding.bottomView;
        // The bottom view starts 100dp down, the start value of showAnimator, so the first show
        // slides it in.
        bottomView.setTranslationY(ActivityUtilsKt.dpToPx(100.0F));

        StarSelectBinding binding2 = this.binding;

        bottomView = binding2.bottomView;

        // The hide, show and ready callbacks keep the list and adapters in step with the bottom
        // view; the next-step click goes to StarListSaver.
        bottomView.setHideCallBack(new HideStarViewCallback(this));
        bottomView.setShowCallBack(new ShowStarViewCallback(this));
        bottomView.setReadyCallback(new ReadyStateCallback(this));
        bottomView.setNextStepClick(new StarListSaver(this));
        StarSelectBinding binding3 = this.binding;

        bottomView = binding3.bottomView;
        this.showAnimator = ObjectAnimator.ofFloat(bottomView, "translationY", ActivityUtilsKt.dpToPx(100.0F), 0.0F);
        StarSelectBinding binding4 = this.binding;

        bottomView = binding4.bottomView;
        // Only the hide animator gets a 200 ms duration; the show animator keeps its default.
        this.hideAnimator = ObjectAnimator.ofFloat(bottomView, "translationY", 0.0F, ActivityUtilsKt.dpToPx(100.0F));
        ObjectAnimator animator = hideAnimator;
        if (animator != null) {
            animator.setDuration(200L);
        }

    }


    @Override
    public String getSelectedVideosJson() {
        Gson gson = GsonHolder.GsonUtils.getGson();
        StarSelectBottomView bottomView = this.binding.bottomView;

        // Serializes the stars held by the bottom view with the shared Gson.
        return gson.toJson(bottomView.getStars());
    }

    public final void addStar(Star star) {
        StarSelectBinding binding = this.binding;
        // toggleStar adds a star the bottom view does not hold yet
        binding.bottomView.toggleStar(star);
        StarSelectAdapter adapter = this.characterAdapter;
        // The character adapter is resynced even in grid mode, where it is not attached.
        adapter.updateSelection(this.binding.bottomView.getStars());
    }


}

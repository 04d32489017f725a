/*
 * Fragment for picking movie materials: a horizontal pager of subject tabs above a bottom bar that
 * collects the chosen videos. onAttach takes the view model factory and the select view model from
 * the host activity. createHeaderView and createContentView build the tab row, the title bar, the
 * binding and the slide animators. onViewCreated wires the bar's callbacks, preloads selections
 * from selectBean, attaches the tab adapter and mediator, and posts SubjectStateObserver to fill
 * subjectStars and the pages. The static show and hide helpers run through the bar's callbacks;
 * they animate the bar and publish its visibility to bottomViewVisible.
 */
package app.dorvavik.stars;

import app.android.AndroidUtilsKt;

import app.android.ActivityUtilsKt;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.iqiyi.fry.main.widget.JDTitleBar;
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity;
import com.iqiyi.fry.quick.bean.ObraVexSelectBean;
import com.iqiyi.fry.quick.vo.RelationProductions;
import com.iqiyi.fry.quick.widget.VideoSelectBottomView;
import com.iqiyi.fry.repository.dorvavik.vo.SubjectStar;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;
import java.util.List;

import app.di.AppComponent2.ViewComponentImpl;
import app.editor.GsonUtils;
import app.editor.menu.BaseListAdapter;
import app.feed.share.BaseFragment;
import app.feed.share.FragmentTabAdapter;
import app.obravex.viewmodel.ObraVexMovieListViewModel;
import app.obravex.viewmodel.ObraVexSelectViewModel;
import app.settings.ViewModelFactory;
import app.ui.binding.BottomSelectBinding;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class MovieMaterialsFragment extends BaseFragment implements SelectedVideosProvider {

    /**
     * Set in createContentView. getBinding throws until then, and the hide listener checks it
     * before touching the view.
     */
    public BottomSelectBinding mBinding;
    /**
     * Filled in onAttach and read only when viewModelLazy first resolves through factoryProducer.
     */
    public ViewModelFactory viewModelFactory;
    /**
     * Taken from the host activity's getViewModel() in onAttach; DataUpdateCallback and the show
     * and hide helpers all read it.
     */
    public ObraVexSelectViewModel mViewModel;
    /**
     * Declared before viewModelLazy because field initializers run in order, and viewModelLazy
     * captures this producer when it is built.
     */
    private final ViewModelFactoryProvider factoryProducer = new ViewModelFactoryProvider();
    public ObjectAnimator showAnimator;
    public ObjectAnimator hideAnimator;
    public MovieTabAdapter movieTabAdapter;
    /**
     * The view model is created on the first getValue, from this fragment's own ViewModelStore and
     * the injected factory, so reading it before onAttach throws.
     */
    public final Lazy<ObraVexMovieListViewModel> viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(
            this, Reflection.getOrCreateKotlinClass(ObraVexMovieListViewModel.class),
            new ViewModelStoreProvider(new ParentFragmentProvider(this)), factoryProducer);
    /**
     * Holds only subjects of type 0 and 1, in page order. Tab titles are read from it by position,
     * so it must stay aligned with the adapter's pages.
     */
    public List<SubjectStar> subjectStars = new ArrayList<>();
    public TabLayout mTab;


    @Override
    public void onRetry() {
        // Emptying the list lets handleSubjectState accept the next SUCCESS result instead of
        // ignoring it.
        subjectStars.clear();
        viewModelLazy.getValue().getMovieSubjectList();
    }

    public final BottomSelectBinding getBinding() {
        BottomSelectBinding binding = this.mBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        return binding;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View contentView = inflater.inflate(R.layout.fragment_mix_clip_movie_list, container, false);

        // Names the first required view that was not found, for the exception message below.
        String missingId;
        ViewPager2 viewPager = (ViewPager2) contentView.findViewById(R.id.mViewPager);
        if (viewPager != null) {
            VideoSelectBottomView selectBottomView = contentView.findViewById(R.id.selectBottomView);
            if (selectBottomView != null) {
                BottomSelectBinding bottomSelectBinding = new BottomSelectBinding((RelativeLayout) contentView, viewPager, selectBottomView);
                Intrinsics.checkNotNullExpressionValue(bottomSelectBinding, "inflate(inflater, container, false)");
                this.mBinding = bottomSelectBinding;
                RelativeLayout root = getBinding().root;
                // The show animation slides the bar from the offset ActivityUtilsKt.dpToPx(100.0F) back to 0
                // over 200 ms. The hide animator runs the same path in reverse.
                this.showAnimator = ObjectAnimator.ofFloat(
                        getBinding().bottomView, "translationY",
                        ActivityUtilsKt.dpToPx(100.0F), 0f);

                this.showAnimator.setDuration(200);
                this.hideAnimator = ObjectAnimator.ofFloat(getBinding().bottomView, "translationY", 0f, ActivityUtilsKt.dpToPx(100.0F));
                this.hideAnimator.setDuration(200);
                // Hiding the view waits for the end of the animation, so the slide-out can be
                // seen.
                this.hideAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ObjectAnimator show = showAnimator;
                        // The bar becomes GONE only if the binding still exists and no show
                        // animation is running. A show still running when the hide ends therefore
                        // keeps the bar on screen.
                        if (mBinding != null && (show == null || !show.isRunning())) {
                            getBinding().bottomView.setVisibility(8);
                        }
                    }
                });
                return root;
            }
            missingId = "selectBottomView";
        } else {
            missingId = "mViewPager";
        }
        // Either missing view aborts inflation with a NullPointerException that names it, for
        // example "Missing required view with ID: mViewPager".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public String getSelectedVideosJson() {
        // The JSON is built from the bar's selection at the time of the call; nothing is cached.
        String json = GsonUtils.getGson().toJson(getBinding().bottomView.getSelectVideos());
        Intrinsics.checkNotNullExpressionValue(json, "GsonUtils.g().toJson(mBi\u2026omView.getSelectVideos())");
        return json;
    }

    @Override
    public View createHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View titleBarLayout = inflater.inflate(R.layout.fragment_quick_creation_step_3_toptab, container, false);
        View tab = titleBarLayout.findViewById(R.id.mTab);
        Intrinsics.checkNotNullExpressionValue(tab, "titleBarLayout.findViewById(R.id.mTab)");
        // Kept for onViewCreated and the TabLayoutMediator; onViewCreated throws if this field is
        // still unset.
        this.mTab = (TabLayout) tab;
        final JDTitleBar titleBar = titleBarLayout.findViewById(R.id.mTitleBar);
        titleBar.setBackgroundResource(R.color.background_dark_5);
        titleBar.getMTitleTextView().setTextColor(
                ContextCompat.getColor(inflater.getContext(), R.color.white));
        // The title bar is hidden (GONE), but it is still styled, given this fragment as its click
        // listener and handed to setTitleBar.
        titleBar.setVisibility(8);
        titleBar.getMTitleTextView().setTypeface(null, Typeface.BOLD);
        titleBar.setLeftButtonIcon(R.drawable.edit_icon_back);
        titleBar.setOnTitleBarClickListener(this);
        Intrinsics.checkNotNullExpressionValue(titleBar, "titleBar");
        setTitleBar(titleBar);
        return titleBarLayout;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The host must be ObraVexMaterialSelectActivity; any other context throws
        // ClassCastException.
        ObraVexMaterialSelectActivity entity = (ObraVexMaterialSelectActivity) context;
        ViewComponentImpl impl = ((ViewComponentImpl) entity.getQuickCreationComponent());
        // The factory is read from the activity's component provider at each attach, before any
        // view model lookup needs it.
        this.viewModelFactory = impl.this$0.viewModelFactoryProvider.get();
        this.mViewModel = entity.getViewModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnimationType(0);
    }

    @Override
    public void onDestroyView() {
        // Cancelling before super.onDestroyView stops both slides while the binding still exists.
        // A cancelled animator still reports onAnimationEnd, so the hide listener may run here.
        ObjectAnimator hide = this.hideAnimator;
        if (hide != null) {
            hide.cancel();
        }
        ObjectAnimator show = this.showAnimator;
        if (show != null) {
            show.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        setRootBackground(R.color.background_dark_5);
        setPreloadEnabled(false);
        setRefreshEnabled(false);
        TabLayout tab = this.mTab;
        if (tab == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTab");
            throw null;
        }
        tab.setBackgroundColor(-15592942);
        tab.setTabIndicatorFullWidth(false);
        Window window;
        // getActivity() can be null once the fragment is detached, so the status bar colour is set
        // only when a window is available.
        Activity activity = getActivity();
        if (activity == null) {
            window = null;
        } else {
            window = activity.getWindow();
        }
        if (window != null) {
            window.setStatusBarColor(-14803426);
        }
        VideoSelectBottomView bottomView = getBinding().bottomView;
        // The bar's next-step, hide, show, ready and data-update callbacks are all wired before
        // any production is added below.
        bottomView.setNextStepClick(new MaterialSelectConfirm(this));
        bottomView.setHideCallBack(new HideBottomViewAction(this));
        bottomView.setShowCallBack(new ShowBottomViewAction(this));
        bottomView.setReadyCallback(ReadyCallback.INSTANCE);
        bottomView.setDataUpdateCallback(new DataUpdateCallback(this));
        ObraVexSelectViewModel viewModel = this.mViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            throw null;
        }
        ObraVexSelectBean bean = viewModel.selectBean;
        // With no selectBean, nothing is preloaded. Otherwise the bar's limit becomes
        // getMaxMovieSize(), and each movie in the bean, if any, is added to the bar.
        if (bean != null) {
            VideoSelectBottomView selectView = getBinding().bottomView;
            selectView.setREADY_COUNT(bean.getMaxMovieSize());
            List<RelationProductions> movieList = bean.getMovieList();
            if (movieList != null) {
                for (RelationProductions productions : movieList) {
                    getBinding().bottomView.addProduction(productions);
                }
            }
        }

        // PageChangeCallback overrides onPageSelected with an empty body, so registering it
        // changes no behaviour.
        PageChangeCallback pageChangeCallback = new PageChangeCallback();
        ViewPager2 pager = getBinding().viewPager;
        pager.registerOnPageChangeCallback(pageChangeCallback);
        ViewPager2 viewPager = getBinding().viewPager;
        // 0 is ViewPager2's horizontal orientation.
        viewPager.setOrientation(0);
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");

        // The adapter starts empty; SubjectStateObserver adds the pages later. It uses the child
        // fragment manager and this fragment's lifecycle, so the pages live inside this fragment.
        movieTabAdapter = new MovieTabAdapter(
                childFragmentManager, this.getLifecycle());
        viewPager.setAdapter(movieTabAdapter);

        // bindTab takes each tab title from subjectStars at the same position.
        new TabLayoutMediator(mTab,
                getBinding().viewPager,
                (tab1, i) -> bindTab(MovieMaterialsFragment.this, tab1, i)
        ).attach();

        setState(0);
        // The subjects are requested only after this 400L delay, by SubjectStateObserver running
        // on the main thread.
        AndroidUtilsKt.postDelayedOnMainThread(this, 400L,
                new SubjectStateObserver(MovieMaterialsFragment.this));
    }

    /**
     * position must be below subjectStars.size(), or get throws IndexOutOfBoundsException.
     */
    public static final void bindTab(MovieMaterialsFragment fragment, TabLayout.Tab tab, int position) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(tab, "tab");
        tab.setText(fragment.subjectStars.get(position).name);
    }

    public static final void updateState(MovieMaterialsFragment fragment, int state) {
        // Passes the state number straight to applyState on the base binding; SubjectStateObserver
        // calls it with 2 for results other than SUCCESS.
        fragment.applyState(fragment.getBaseBinding(), state);
    }

    public static final void showBottomView(MovieMaterialsFragment fragment) {
        fragment.getBinding().bottomView.setVisibility(0);
        // Cancel followed by start restarts the slide from the hidden offset, even if a show was
        // already under way.
        ObjectAnimator show = fragment.showAnimator;
        if (show != null) {
            show.cancel();
        }
        show = fragment.showAnimator;
        if (show != null) {
            show.start();
        }
        ObraVexSelectViewModel viewModel = fragment.mViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            throw null;
        }
        // Visibility is published after the animation starts, so observers of bottomViewVisible
        // see true while the bar is still sliding in.
        viewModel.bottomViewVisible.setValue(Boolean.valueOf(true));
    }

    public static final void hideBottomView(MovieMaterialsFragment fragment) {
        // The bar's list is cleared before the slide-out begins; the view itself turns GONE only
        // in the hide listener.
        BaseListAdapter.clearDefault(fragment.getBinding().bottomView.adapter, false, 1, null);
        ObjectAnimator hide = fragment.hideAnimator;
        if (hide != null) {
            hide.cancel();
        }
        hide = fragment.hideAnimator;
        if (hide != null) {
            hide.start();
        }
        ObraVexSelectViewModel viewModel = fragment.mViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            throw null;
        }
        // Publishes false as soon as the slide-out starts, not when it ends.
        viewModel.bottomViewVisible.setValue(Boolean.valueOf(false));
    }

    /** Supplies the injected view model factory to the lazy view model. */
    private final class ViewModelFactoryProvider extends Lambda implements Function0 {
        ViewModelFactoryProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            // The field is read at invoke time, so this returns whatever onAttach stored; an unset
            // factory throws.
            ViewModelFactory factory = viewModelFactory;
            if (factory == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }
            return factory;
        }
    }

    /**
     * Pager adapter that adds no behaviour to FragmentTabAdapter; SubjectStateObserver fills it
     * through addFragmentWithDefaults.
     */
    public static final class MovieTabAdapter extends FragmentTabAdapter {
        public MovieTabAdapter(
                FragmentManager fragmentManager,
                Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        }
    }
}

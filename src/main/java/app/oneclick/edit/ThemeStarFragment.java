/*
 * Builds a screen of paged tabs, one per subject of type 0 or 1, where the user picks stars into a
 * bottom selection panel and then moves on. After the view is created, a delayed step observes the
 * shared view model's subject list and requests it. The first non-empty success fills subjectStars
 * and appends, for each entry in the same order, either a StarListFragment (type 0) or a
 * SubjectMusicFragment (type 1), so tab titles and pages share indexes. Star taps from those pages
 * toggle stars in the bottom panel, whose show and hide callbacks run paired animations on the
 * pager and the panel. The next-step click writes the chosen stars into the view model's
 * OneClickVO.
 */
package app.oneclick.edit;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.main.widget.JDTitleBar;
import com.iqiyi.fry.quick.widget.StarSelectBottomView;
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO;
import com.iqiyi.fry.repository.dorvavik.vo.Star;
import com.iqiyi.fry.repository.dorvavik.vo.SubjectStar;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;
import java.util.List;

import app.android.ActivityUtilsKt;
import app.android.AndroidUtilsKt;
import app.analytics.PingbackReporter;
import app.chat.net.Resource;
import app.feed.share.FragmentTabAdapter;
import app.feed.share.TitleBarFragment;
import app.ui.binding.MusicChooseBinding;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import com.google.android.material.tabs.TabLayoutMediator;
import fingerprint.core.FingerPrintUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeStarFragment extends TitleBarFragment {

    /**
     * The four animators are built in createContentView against views of the binding and cancelled
     * in onDestroyView. Each show and hide pair moves the same view between the same two offsets
     * in opposite directions.
     */
    public ObjectAnimator bottomHideAnimator;
    public ObjectAnimator bottomShowAnimator;
    public MusicChooseBinding binding;
    /**
     * Subjects kept for tabs, filtered to types 0 and 1, where index i holds the subject of tab
     * and page i. While the list is empty, onStarsLoaded treats the subjects as not loaded yet,
     * and onRetry clears it.
     */
    public List<SubjectStar> subjectStars = new ArrayList<>();
    /**
     * Shared with the host activity and assigned in onAttach.
     */
    public JDOKProcedureViewModel mViewModel;
    public ObjectAnimator pagerHideAnimator;
    public ObjectAnimator pagerShowAnimator;
    public StarTabAdapter starTabAdapter;
    public TabLayout mTab;

    /**
     * Pager adapter; onStarsLoaded appends pages to it, and the bottom panel callbacks fetch pages
     * from it by position.
     */
    public static final class StarTabAdapter extends FragmentTabAdapter {
        public StarTabAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }
    }

    /**
     * Cancels all four animators first, so a running show and a new hide never drive translationY
     * at the same time, and then starts the hide pair. Swiping is turned back on and the bottom
     * padding set by showBottomView is removed.
     */
    public static final void hideBottomView(ThemeStarFragment fragment) {
        fragment.getBinding().selectBottomView.setVisibility(View.GONE);
        if (fragment.pagerHideAnimator != null) fragment.pagerHideAnimator.cancel();
        if (fragment.bottomHideAnimator != null) fragment.bottomHideAnimator.cancel();
        if (fragment.pagerShowAnimator != null) fragment.pagerShowAnimator.cancel();
        if (fragment.bottomShowAnimator != null) fragment.bottomShowAnimator.cancel();
        if (fragment.pagerHideAnimator != null) fragment.pagerHideAnimator.start();
        if (fragment.bottomHideAnimator != null) fragment.bottomHideAnimator.start();
        fragment.getBinding().selectBottomView.refresh();
        fragment.getBinding().vPager2.setUserInputEnabled(true);
        fragment.getBinding().vPager2.setPadding(0, 0, 0, 0);
    }

    /**
     * The pager is first moved to 45dp, the value pagerShowAnimator starts from, and the animation
     * then carries it to 0. The tab strip is hidden, swiping is locked to the current page, and
     * 100dp of bottom padding leaves room for the panel.
     */
    public static final void showBottomView(ThemeStarFragment fragment) {
        fragment.getBinding().selectBottomView.setVisibility(View.VISIBLE);
        if (fragment.pagerShowAnimator != null) fragment.pagerShowAnimator.cancel();
        if (fragment.bottomShowAnimator != null) fragment.bottomShowAnimator.cancel();
        TabLayout tabLayout = fragment.mTab;
        if (tabLayout == null) {
            // mTab is assigned in createHeaderView, and reaching this point without it throws.
            Intrinsics.throwUninitializedPropertyAccessException("mTab");
            throw null;
        }
        tabLayout.setVisibility(View.GONE);
        fragment.getBinding().vPager2.setTranslationY(ActivityUtilsKt.dpToPx(45.0f));
        if (fragment.pagerShowAnimator != null) fragment.pagerShowAnimator.start();
        if (fragment.bottomShowAnimator != null) fragment.bottomShowAnimator.start();
        fragment.getBinding().vPager2.setUserInputEnabled(false);
        fragment.getBinding().vPager2.setPadding(0, 0, 0, ActivityUtilsKt.dipToPx(100));
    }

    /**
     * Clearing subjectStars lets onStarsLoaded act again, since it only acts while the list is
     * empty; the star list is then requested again.
     */
    @Override
    public void onRetry() {
        subjectStars.clear();
        JDOKProcedureViewModel jDOKProcedureViewModel = this.mViewModel;
        if (jDOKProcedureViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }
        ProcedureViewModelKt.getStarList(jDOKProcedureViewModel);
    }

    /**
     * Throws if it is called before createContentView has assigned binding.
     */
    public final MusicChooseBinding getBinding() {
        MusicChooseBinding musicChooseBinding = this.binding;
        if (musicChooseBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        return musicChooseBinding;
    }

    /**
     * Returns the stars currently held by the bottom selection panel.
     */
    public final List<Star> getSelectedStars() {
        return getBinding().selectBottomView.getStars();
    }

    /**
     * binding has to be assigned first, because every animator built below targets one of its
     * views.
     */
    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        MusicChooseBinding inflate = MusicChooseBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        this.binding = inflate;
        // Pager show animation: translationY goes from 45dp to 0 over 200 ms.
        ObjectAnimator duration = ObjectAnimator.ofFloat(getBinding().vPager2, "translationY", new float[]{ActivityUtilsKt.dpToPx(45.0f), 0.0f}).setDuration(200);
        this.pagerShowAnimator = duration;
        ObjectAnimator duration2 = ObjectAnimator.ofFloat(getBinding().vPager2, "translationY", new float[]{0.0f, ActivityUtilsKt.dpToPx(45.0f)}).setDuration(200);
        // The pager hide animation carries a listener built with this fragment.
        duration2.addListener(new TabAnimatorListener(this));
        pagerHideAnimator = duration2;
        // No duration is set on this one, so the panel's show animation uses ObjectAnimator's
        // default duration while the other three use 200 ms.
        bottomShowAnimator = ObjectAnimator.ofFloat(getBinding().selectBottomView, "translationY", new float[]{ActivityUtilsKt.dpToPx(100.0f), 0.0f});
        bottomHideAnimator = ObjectAnimator.ofFloat(getBinding().selectBottomView, "translationY", new float[]{0.0f, ActivityUtilsKt.dpToPx(100.0f)}).setDuration(200);
        return getBinding().rootView;
    }

    /**
     * mTab is captured here and used later by onViewCreated, showBottomView and the
     * TabLayoutMediator.
     */
    @Override
    public View createHeaderView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_quick_creation_step_3_toptab, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.mTab);
        Intrinsics.checkNotNullExpressionValue(findViewById, "titleBarLayout.findViewById(R.id.mTab)");
        this.mTab = (TabLayout) findViewById;
        JDTitleBar jDTitleBar = (JDTitleBar) inflate.findViewById(R.id.mTitleBar);
        jDTitleBar.setBackgroundResource(R.color.background_dark_5);
        jDTitleBar.getMTitleTextView().setTextColor(ContextCompat.getColor(layoutInflater.getContext(), R.color.white));
        // The title bar is styled and registered through setTitleBar but starts hidden.
        jDTitleBar.setVisibility(View.GONE);
        jDTitleBar.getMTitleTextView().setTypeface(null, 1);
        jDTitleBar.setLeftButtonIcon(R.drawable.edit_icon_back);
        jDTitleBar.setOnTitleBarClickListener(this);
        Intrinsics.checkNotNullExpressionValue(jDTitleBar, "titleBar");
        setTitleBar(jDTitleBar);
        return inflate;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The host must be a VideoEditingActivity2, or the cast throws; this fragment then works
        // on that activity's view model.
        this.mViewModel = ((VideoEditingActivity2) context).getViewModel();
    }

    @Override
    public void onDestroyView() {
        // Cancelling before super stops the animators from updating views of the layout being torn
        // down.
        ObjectAnimator objectAnimator = pagerHideAnimator;
        if (objectAnimator != null) objectAnimator.cancel();
        ObjectAnimator objectAnimator2 = bottomHideAnimator;
        if (objectAnimator2 != null) objectAnimator2.cancel();
        ObjectAnimator objectAnimator3 = pagerShowAnimator;
        if (objectAnimator3 != null) objectAnimator3.cancel();
        ObjectAnimator objectAnimator4 = bottomShowAnimator;
        if (objectAnimator4 != null) objectAnimator4.cancel();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        setRootBackground(R.color.background_dark_5);
        // Preload and refresh are turned off, and the title bar, tab strip and status bar all get
        // the same background colour.
        setPreloadEnabled(false);
        setRefreshEnabled(false);
        getTitleBar().setTitle(R.string.choose_a_movie_star);
        getTitleBar().setBackgroundColor(-14803426);
        TabLayout tabLayout2 = this.mTab;
        if (tabLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTab");
            throw null;
        }
        tabLayout2.setBackgroundColor(-14803426);
        tabLayout2.setTabIndicatorFullWidth(false);
        Activity activity = getActivity();
        // getActivity may return null, so the status bar colour is set only when a window exists.
        Window window = activity == null ? null : activity.getWindow();
        if (window != null) window.setStatusBarColor(-14803426);
        ViewPager2 viewPager22 = getBinding().vPager2;
        viewPager22.setOrientation(0);
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        Lifecycle lifecycle = getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "this@ThemeStarFragment.lifecycle");
        // The adapter starts with no pages; pages are added once the subjects load.
        StarTabAdapter starTabAdapter2 = new StarTabAdapter(childFragmentManager, lifecycle);
        starTabAdapter = starTabAdapter2;
        viewPager22.setAdapter(starTabAdapter2);
        TabLayout tabLayout3 = this.mTab;
        if (tabLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTab");
            throw null;
        }
        ViewPager2 viewPager23 = getBinding().vPager2;
        // Tab texts come from subjectStars by position, which matches page order because pages are
        // appended while iterating that same list.
        TabLayoutMediator.TabConfigurationStrategy tabConfigurationStrategy = (tab, position) -> configureTab(this, tab, position);
        // Attached after the adapter is set; the mediator rebuilds the tabs when the adapter
        // reports a data change, such as the notifyDataSetChanged after loading.
        new TabLayoutMediator(tabLayout3, viewPager23, tabConfigurationStrategy).attach();
        setState(0);
        JDOKProcedureViewModel jDOKProcedureViewModel = this.mViewModel;
        if (jDOKProcedureViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }
        // Requests the maximum selection count through the view model.
        ProcedureMaxSelectCoroutineKt.loadMaxSelect(jDOKProcedureViewModel);
        ViewPager2 viewPager24 = getBinding().vPager2;
        ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Positions with no loaded subject are ignored. Selecting a type 1 page reports
                // programtopicstar, a type 0 page reports starlist, and other types report
                // nothing.
                if (position < subjectStars.size()) {
                    int subjectType = subjectStars.get(position).subjectType;
                    if (subjectType != 0) {
                        if (subjectType == 1) {
                            PingbackReporter.INSTANCE.sendActionReport("programtopicstar", "22", null, null, null, null, null, null, null, null);
                            return;
                        }
                        return;
                    }
                    PingbackReporter.INSTANCE.sendActionReport("starlist", "22", null, null, null, null, null, null, null, null);
                }
            }
        };
        // registers the callback with the pager's external page change callbacks
        viewPager24.registerOnPageChangeCallback(pageChangeCallback);
        // Subscribing and requesting are deferred by the helper with a delay argument of 400, and
        // the observer is bound to the view lifecycle owner.
        AndroidUtilsKt.postDelayedOnMainThread(this, 400, new Function0() {
            public final Object invoke() {
                JDOKProcedureViewModel mViewModel2 = mViewModel;
                if (mViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                    throw null;
                }
                mViewModel2.subjectStarsLive.observe(getViewLifecycleOwner(), (Observer<Resource>) obj -> onStarsLoaded(ThemeStarFragment.this, obj));
                JDOKProcedureViewModel mViewModel3 = mViewModel;
                if (mViewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                    throw null;
                }
                ProcedureViewModelKt.getStarList(mViewModel3);
                return Unit.INSTANCE;
            }

            // Handles each Resource from subjectStarsLive and ignores statuses other than SUCCESS.
            // It builds pages only while subjectStars is empty, so later successes leave the tabs
            // untouched until onRetry clears the list.
            public void onStarsLoaded(ThemeStarFragment thiz, Resource resource) {
                Intrinsics.checkNotNullParameter(thiz, "this$0");
                switch (resource.status) {
                    case SUCCESS:
                        if (subjectStars.isEmpty()) {
                            thiz.applyState(thiz.getBaseBinding(), 1);
                            Object data = resource.data;
                            Intrinsics.checkNotNull(data);
                            List<SubjectStar> list = (List) data;
                            // subjectStars is empty at this point, so this is true only for an
                            // empty result; an empty list returns with no pages added and no
                            // offscreen limit set.
                            if (Intrinsics.areEqual(subjectStars, list)) {
                                return;
                            }
                            for (SubjectStar item : list) {
                                // Only subject types 0 and 1 become tabs; for example, types [0,
                                // 2, 1] give two entries in subjectStars.
                                if (item.subjectType == 0 || item.subjectType == 1) {
                                    subjectStars.add(item);
                                }
                            }
                            // The limit is the unfiltered list size, which is at least 1 here
                            // because an empty list returned above, and it is never smaller than
                            // the number of pages.
                            getBinding().vPager2.setOffscreenPageLimit(list.size());
                            for (SubjectStar subjectStar : subjectStars) {
                                int subjectType = subjectStar.subjectType;
                                if (subjectType != 0) {
                                    if (subjectType == 1) {
                                        StarTabAdapter starTabAdapter = ThemeStarFragment.this.starTabAdapter;
                                        if (starTabAdapter == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("mStarTabAdapter");
                                            throw null;
                                        }
                                        // A type 1 subject gets a SubjectMusicFragment page
                                        // carrying the subject id and name.
                                        final String valueOf = String.valueOf(subjectStar.subjectId);
                                        final String name = subjectStar.name;
                                        // Runs when the page asks to go on. It stores the subject
                                        // id in the view model's OneClickVO and adds
                                        // PeriodsChoiceFragment over R.id.frameLayout in the
                                        // parent manager, with a back-stack entry so Back returns
                                        // here.
                                        final Function0 openMusicFragmentAction = new Function0() {
                                            public final Object invoke() {
                                                JDOKProcedureViewModel jDOKProcedureViewModel = mViewModel;
                                                if (jDOKProcedureViewModel != null) {
                                                    jDOKProcedureViewModel.getOneClickInfo().setSubjectId(String.valueOf(subjectStar.subjectId));
                                                    FragmentManager parentFragmentManager = getParentFragmentManager();
                                                    Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "parentFragmentManager");
                                                    FragmentTransaction beginTransaction = parentFragmentManager.beginTransaction();
                                                    Intrinsics.areEqual(beginTransaction, "beginTransaction()");
                                                    beginTransaction.setTransition(4097).add(R.id.frameLayout, new PeriodsChoiceFragment()).addToBackStack(PeriodsChoiceFragment.class.getName()).commit();
                                                    return Unit.INSTANCE;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                                                throw null;
                                            }
                                        };
                                        // Star taps on the page go to selectStar and so reach the
                                        // bottom panel.
                                        Function1 thiz2 = new Function1() {
                                            public final Object invoke(Object obj) {
                                                Star star = (Star) obj;
                                                Intrinsics.checkNotNullParameter(star, "it");
                                                selectStar(ThemeStarFragment.this, star);
                                                return Unit.INSTANCE;
                                            }
                                        };
                                        Intrinsics.checkNotNullParameter(valueOf, "subId");
                                        Intrinsics.checkNotNullParameter(name, "subjectName");
                                        Intrinsics.checkNotNullParameter(openMusicFragmentAction, "musicCallBack");
                                        Intrinsics.checkNotNullParameter(thiz2, "starClick");
                                        SubjectMusicFragment subjectMusicFragment = new SubjectMusicFragment();
                                        subjectMusicFragment.mMusicCallBack = openMusicFragmentAction;
                                        subjectMusicFragment.onStarSelected = thiz2;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("subject_content_by_id", valueOf);
                                        bundle.putString("com.iqiyi.fry.quick.MusicFragment.THEME_NAME", name);
                                        subjectMusicFragment.setArguments(bundle);
                                        // Appends the page to the adapter, leaving the remaining
                                        // parameters at their defaults; its tab appears after the
                                        // notifyDataSetChanged below.
                                        FragmentTabAdapter.addFragmentWithDefaults(starTabAdapter, subjectMusicFragment, false, 2, (Object) null);
                                    }
                                } else {
                                    // A type 0 subject gets a StarListFragment page that receives
                                    // only the subject id.
                                    StarTabAdapter starTabAdapter2 = ThemeStarFragment.this.starTabAdapter;
                                    if (starTabAdapter2 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("mStarTabAdapter");
                                        throw null;
                                    }
                                    final String valueOf2 = String.valueOf(subjectStar.subjectId);
                                    // Same flow as the type 1 action, but it opens
                                    // MovieListFragment.
                                    final Function0 openStarFragmentAction = new Function0() {
                                        public final Object invoke() {
                                            JDOKProcedureViewModel jDOKProcedureViewModel = mViewModel;
                                            if (jDOKProcedureViewModel != null) {
                                                jDOKProcedureViewModel.getOneClickInfo().setSubjectId(String.valueOf(subjectStar.subjectId));
                                                FragmentManager parentFragmentManager = getParentFragmentManager();
                                                Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "parentFragmentManager");
                                                FragmentTransaction beginTransaction = parentFragmentManager.beginTransaction();
                                                Intrinsics.areEqual(beginTransaction, "beginTransaction()");
                                                beginTransaction.setTransition(4097).add(R.id.frameLayout, new MovieListFragment()).addToBackStack(MovieListFragment.class.getName()).commit();
                                                return Unit.INSTANCE;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                                            throw null;
                                        }
                                    };
                                    Function1 thiz3 = new Function1() {
                                        public final Object invoke(Object obj) {
                                            Star star = (Star) obj;
                                            Intrinsics.checkNotNullParameter(star, "it");
                                            selectStar(ThemeStarFragment.this, star);
                                            return Unit.INSTANCE;
                                        }
                                    };
                                    Intrinsics.checkNotNullParameter(valueOf2, "subId");
                                    Intrinsics.checkNotNullParameter(openStarFragmentAction, "musicCallBack");
                                    Intrinsics.checkNotNullParameter(thiz3, "starClick");
                                    StarListFragment starListFragment = new StarListFragment();
                                    starListFragment.setStarClickListener(thiz3);
                                    starListFragment.mMovieCallBack = openStarFragmentAction;
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putString("subject_content_by_id", valueOf2);
                                    starListFragment.setArguments(bundle2);
                                    FragmentTabAdapter.addFragmentWithDefaults(starTabAdapter2, starListFragment, false, 2, (Object) null);
                                }
                            }
                            RecyclerView.Adapter eVar = starTabAdapter;
                            // A single notification after all pages are added lets the pager and
                            // the tab mediator pick them all up together.
                            if (eVar != null) {
                                // notifies the adapter's observers that the data set changed
                                eVar.notifyDataSetChanged();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mStarTabAdapter");
                                throw null;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The panel starts 100dp down, the value bottomShowAnimator starts from, until its show
        // callback runs.
        getBinding().selectBottomView.setTranslationY(ActivityUtilsKt.dpToPx(100.0f));
        StarSelectBottomView starSelectBottomView = getBinding().selectBottomView;
        Function0 thiz = new Function0() {
            public final Object invoke() {
                hideBottomView(ThemeStarFragment.this);
                return Unit.INSTANCE;
            }
        };
        // The panel calls back to hide or show itself, and each callback runs the matching static
        // animation helper.
        starSelectBottomView.setHideCallBack(thiz);
        Function0 thiz2 = new Function0() {
            public final Object invoke() {
                showBottomView(ThemeStarFragment.this);
                return Unit.INSTANCE;
            }
        };
        starSelectBottomView.setShowCallBack(thiz2);
        // Forwards the panel's ready flag to the current page's fragment. The cast needs that
        // fragment to implement StarListener, or it throws ClassCastException.
        Function1 thiz3 = new Function1() {
            public final Object invoke(Object obj) {
                boolean booleanValue = ((Boolean) obj).booleanValue();
                StarTabAdapter starTabAdapter = ThemeStarFragment.this.starTabAdapter;
                if (starTabAdapter != null) {
                    ((StarListener) starTabAdapter.getFragment(getBinding().vPager2.getCurrentItem())).onLoadingStateChanged(booleanValue);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mStarTabAdapter");
                throw null;
            }
        };
        starSelectBottomView.setReadyCallback(thiz3);
        // Next step: replaces the view model's OneClickVO with a new one holding the chosen stars,
        // so nothing set on the previous instance carries over, and then passes the list to the
        // current page through StarListener.
        Function1 thiz4 = new Function1() {
            public final Object invoke(Object obj) {
                List<Star> list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "it");
                JDOKProcedureViewModel mViewModel2 = mViewModel;
                if (mViewModel2 != null) {
                    mViewModel2.setOneClickInfo(new OneClickVO());
                    JDOKProcedureViewModel mViewModel3 = mViewModel;
                    if (mViewModel3 != null) {
                        mViewModel3.getOneClickInfo().getStars().addAll(list);
                        JDOKProcedureViewModel mViewModel4 = mViewModel;
                        if (mViewModel4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                            throw null;
                        }
                        ArrayList<Star> arrayList = mViewModel4.getOneClickInfo().getStars();
                        // The cover URL is the first chosen star's picture; for example, stars [A,
                        // B] give A.picture, while an empty list leaves the cover as the new
                        // object has it.
                        if (arrayList.isEmpty()) {
                            arrayList = null;
                        }
                        if (arrayList != null) {
                            JDOKProcedureViewModel mViewModel5 = mViewModel;
                            if (mViewModel5 != null) {
                                mViewModel5.getOneClickInfo().setCoverUrl(arrayList.get(0).picture);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                                throw null;
                            }
                        }
                        StarTabAdapter starTabAdapter = ThemeStarFragment.this.starTabAdapter;
                        if (starTabAdapter != null) {
                            ((StarListener) starTabAdapter.getFragment(getBinding().vPager2.getCurrentItem())).onStarsChanged(list);
                            return Unit.INSTANCE;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("mStarTabAdapter");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                throw null;
            }
        };
        starSelectBottomView.setNextStepClick(thiz4);
    }

    /**
     * Called by TabLayoutMediator for each tab. The position stays within subjectStars because
     * pages are added only from that list.
     */
    public static final void configureTab(ThemeStarFragment themeStarFragment, TabLayout.Tab tab, int position) {
        Intrinsics.checkNotNullParameter(themeStarFragment, "this$0");
        Intrinsics.checkNotNullParameter(tab, "tab");
        tab.setText(themeStarFragment.subjectStars.get(position).name);
    }

    /**
     * Passes a tapped star to the bottom panel's toggleStar.
     */
    public static final void selectStar(ThemeStarFragment themeStarFragment, Star star) {
        themeStarFragment.getBinding().selectBottomView.toggleStar(star);
    }
}

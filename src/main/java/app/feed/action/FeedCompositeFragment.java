/*
 * Hosts the feed screen, a two-page ViewPager2 with the following feed at position 0 and the
 * recommended feed at position 1. The pager opens on the recommended page, and its tabs are titled
 * through configureTab. The fragment stays registered on the EventBus from attach to detach.
 * During that time, FeedTagState events move the pager: Empty selects page 0 and Failed selects
 * page 1. Refresh requests are passed on to whichever child page is showing. The search button
 * sends a pingback and then opens the mixed search screen.
 */
package app.feed.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.analytics.PingbackReporter;
import app.android.AndroidUtilsKt;
import app.feed.share.BaseNotchFragment;
import app.di.AppComponent2.MainComponentImpl;
import app.feed.actions.FollowingFragment;
import app.helper.AppHelperKt;
import chat.model.ImMessageData;
import app.ui.binding.TabPagerBinding;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.main.search.MixSearchActivity;
import com.iqiyi.fry.widget.NestedScrollableHost;
import com.iqiyi.jiandan.R;

import crash.CrashReporter;
import core.widget.helper.TabListenerFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class FeedCompositeFragment extends BaseNotchFragment implements FeedCallback {

    /**
     * Pages: following feed first, recommended feed second.
     */
    public static final class FeedPagerAdapter extends FragmentStateAdapter {
        public FeedPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @Override
        public Fragment createFragment(int position) {
            // ViewPager2 only asks for positions below getItemCount, so the exception is reached
            // only if this switch and the count stop agreeing.
            switch (position) {
                case 0:
                    return new FollowingFragment();
                case 1:
                    return new FeedFragment();
                default:
                    throw new UnsupportedOperationException(
                            "fragment unsupported position " + position);
            }
        }

        @Override
        public int getItemCount() {
            // Must equal the number of cases in createFragment and the titles handled in
            // configureTab.
            return 2;
        }
    }

    /**
     * Stays null until onCreateView builds it, so onReceive checks it before it touches any view.
     */
    public TabPagerBinding mBinding;

    /**
     * Assigned in onViewCreated, where it is attached to the pager.
     */
    public FeedPagerAdapter mAdapter;

    /**
     * Static so that the click lambda can call it. When the fragment has no context, for example
     * after detach, the pingback is still sent but no activity is started.
     */
    public static final void onSearchClick(FeedCompositeFragment feedCompositeFragment, View v) {
        PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, "recommend",
                "block", "0", "videosearch", null, null, null, null, null, null, 1008);
        Context context = feedCompositeFragment.getContext();
        if (context != null) {
            feedCompositeFragment.startActivity(new Intent(context, MixSearchActivity.class));
        }
    }

    /**
     * Must follow the adapter order: 0 is the following page and 1 is the recommended page. Any
     * other position is left without a title.
     */
    public static final void configureTab(TabLayout.Tab tabItem, int position) {
        if (position != 0) {
            if (position != 1) {
                return;
            }
            tabItem.setText(R.string.for_you);
        }
        else {
            tabItem.setText(R.string.follow);
        }
    }

    /**
     * Returns the field as it is, so it is null before onCreateView has run.
     */
    public final TabPagerBinding getBinding() {
        return this.mBinding;
    }

    // Forwards the refresh to the page currently shown; ViewPager2 tags its fragments "f" + position.
    @Override
    public void onRefresh() {
        try {
            // For example, a current item of 1 looks up the tag "f1", which is the FeedFragment
            // page.
            Fragment fragment = getChildFragmentManager().findFragmentByTag(
                    "f" + Integer.valueOf(getBinding().viewPager.getCurrentItem()));

            // A page that does not implement FeedCallback is skipped silently.
            if (fragment instanceof FeedCallback) {
                ((FeedCallback) fragment).onRefresh();
            }
        } catch (Throwable e) {
            // Any failure is reported rather than thrown, including the null binding seen when
            // this runs before the view exists.
            CrashReporter.report(e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be a MainActivity, otherwise the cast throws ClassCastException. A
        // null main component makes throw null raise NullPointerException.
        if ((MainComponentImpl) ((MainActivity) context).getMainComponent() == null) {
            throw null;
        }
        // Registration lasts until onDetach, so events can arrive while there is no view yet.
        // onReceive handles that case.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.fragment_feed_composite, container, false);
        String missingId;

        // Each required view is looked up in turn. The first one that is missing is stored in
        // missingId and reported by the exception at the end.
        TabLayout tabLayout = (TabLayout) inflate.findViewById(R.id.mTab);

        if (tabLayout != null) {
            NestedScrollableHost host = (NestedScrollableHost) inflate.findViewById(R.id.nestedScrollableHost);

            if (host != null) {
                ConstraintLayout relativeLayout = (ConstraintLayout) inflate.findViewById(R.id.relativeLayout2);

                if (relativeLayout != null) {
                    ImageView searchBtn = (ImageView) inflate.findViewById(R.id.searchBtn);

                    if (searchBtn != null) {
                        ConstraintLayout tabContainer = (ConstraintLayout) inflate.findViewById(R.id.tabContainer);
                        if (tabContainer != null) {
                            ViewPager2 viewPager = (ViewPager2) inflate.findViewById(R.id.viewPager);
                            if (viewPager != null) {
                                // The binding is created only once all six views have been found.
                                TabPagerBinding binding1 = new TabPagerBinding((ConstraintLayout) inflate,
                                        tabLayout, host, relativeLayout, searchBtn, tabContainer, viewPager);
                                this.mBinding = binding1;
                                FeedCompositeFragment fragment = this;
                                View v = getBinding().getRoot();

                                // If the root has not been laid out or has a layout pending, the
                                // top padding waits for the next layout pass. Otherwise it is
                                // applied at once.
                                if (!ViewCompat.isLaidOut(v) || v.isLayoutRequested()) {
                                    v.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                                        @Override
                                        public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                            // Removing the listener first makes the padding run
                                            // once rather than on every later layout.
                                            view.removeOnLayoutChangeListener(this);
                                            // On a notched screen the top padding is the value of
                                            // isDialogShowing(). On other screens it is the status
                                            // bar height.
                                            if (fragment.hasNotch()) {
                                                fragment.getBinding().contentLayout.setPadding(0,
                                                        fragment.isDialogShowing(), 0, 0);
                                            }
                                            else {
                                                fragment.getBinding().contentLayout.setPadding(0,
                                                        fragment.getStatusBarHeight(), 0, 0);
                                            }
                                        }
                                    });
                                }
                                else if (fragment.hasNotch()) {
                                    fragment.getBinding().contentLayout.setPadding(0, fragment.isDialogShowing(), 0, 0);
                                }
                                else {
                                    fragment.getBinding().contentLayout.setPadding(0, fragment.getStatusBarHeight(), 0, 0);
                                }

                                return getBinding().getRoot();
                            }

                            missingId = "viewPager";
                        } else {
                            missingId = "tabContainer";
                        }
                    } else {
                        missingId = "searchBtn";
                    }
                } else {
                    missingId = "relativeLayout2";
                }
            } else {
                missingId = "nestedScrollableHost";
            }
        } else {
            missingId = "mTab";
        }

        // For example, when searchBtn is missing the message reads "Missing required view with ID:
        // searchBtn".
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onAttach, so that a detached fragment gets no further
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onReceive(FeedTagState event) {
        // Events that arrive while the fragment is being removed or is detached are dropped.
        if (!this.isRemoving() && !this.isDetached()) {
            TabPagerBinding it;
            if (this.mBinding == null) {
                // The view is not created yet; retry once the main thread is idle.
                AndroidUtilsKt.runWhenIdle(null, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // The retried call checks the removing, detached and binding conditions
                        // again, so it can queue itself again until the view exists.
                        FeedCompositeFragment.this.onReceive(event);
                        return Unit.INSTANCE;
                    }
                });
            }
            else if (event.equals(FeedTagState.Empty.INSTANCE)) {
                it = this.getBinding();
                it.viewPager.setCurrentItem(0);
            }
            else if (event.equals(FeedTagState.Failed.INSTANCE)) {
                it = this.getBinding();
                it.viewPager.setCurrentItem(1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The field named image is the search button of the inflated layout.
        ImageView searchBtn = this.getBinding().image;
        Glide.with(searchBtn).load(Integer.valueOf(R.drawable.square_icon_search)).into(searchBtn);
        searchBtn.setOnClickListener(v -> onSearchClick(this, v));
        FragmentManager fragmentManager = this.getChildFragmentManager();
        Lifecycle lifecycle = this.getLifecycle();
        // Pages are created in the child fragment manager, and ViewPager2 tags them "f" +
        // position. onRefresh relies on those tags.
        this.mAdapter = new FeedPagerAdapter(fragmentManager, lifecycle);
        ViewPager2 pager = this.getBinding().viewPager;
        FeedPagerAdapter adapter = this.mAdapter;
        pager.setAdapter(adapter);
        ViewPager2 viewPager = this.getBinding().viewPager;
        // When the pager's inner RecyclerView is found, its touch slop is raised to five times the
        // paging slop. For example, a paging slop of 16 px becomes 80 px, so a swipe has to travel
        // further before the pager takes it.
        RecyclerView recyclerView = AppHelperKt.findRecyclerView(viewPager);
        if (recyclerView != null) {
            int pagingTouchSlop = ViewConfiguration.get(this.getContext()).getScaledPagingTouchSlop();
            AppHelperKt.setTouchSlop(recyclerView, 5 * pagingTouchSlop);
        }

        // Opens on the recommended page without animation.
        this.getBinding().viewPager.setCurrentItem(1, false);
        TabLayout tabs = this.getBinding().tabs;
        ViewPager2 tabPager = this.getBinding().viewPager;
        // TabLayoutMediator.attach requires the pager to already have an adapter, so this step has
        // to follow setAdapter above.
        TabLayoutMediator.TabConfigurationStrategy strategy = FeedCompositeFragment::configureTab;
        (new TabLayoutMediator(tabs, tabPager, strategy)).attach();
        TabLayout tabLayout = this.getBinding().tabs;
        // A tap on the tab already shown refreshes its page, as the main tabs do.
        TabLayout.OnTabSelectedListener listener = TabListenerFactory.create$default(
                new TabSelectedHandler(this), null, null, 6);
        // addOnTabSelectedListener keeps the same listener from being added twice.
        tabLayout.addOnTabSelectedListener(listener);
    }

    /**
     * Receives ImMessageData events on the main thread without acting on them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onImMessageReceive(ImMessageData message) {
    }
}

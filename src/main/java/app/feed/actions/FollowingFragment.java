/*
 * Shows the following page: a list of followed users fed to userAdapter and a paged feed list fed
 * to followingAdapter, both filled from FollowingViewModel LiveData. Login state decides the
 * setup. When PassportManager is initialized, showNetworkErrorState styles the error view and
 * registers the four observers; otherwise showLoginRequiredState shows a login prompt.
 * handleLoadState turns refresh statuses into setState values and sets hasPendingState once a load
 * has finished; that flag later gates the loading and error states and the refresh in onResume.
 * onAttach must set viewModelFactory before the lazy viewModel is first read, and
 * createContentView must set binding before getBinding is used.
 */
package app.feed.actions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.main.widget.FollowingUserView;
import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.ui.BaseRVFeedFragment;
import com.iqiyi.fry.user.relationship.RelationshipActivity;
import com.iqiyi.jiandan.R;
import com.iqiyi.passportsdk.bean.PassportInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import common.view.ViewUtils2;
import app.di.AppComponent2.MainComponentImpl;
import app.event.RelationChangeEvent;
import app.feed.action.FeedCallback;
import app.feed.action.FeedEventListener;
import app.helper.AppHelperKt;
import app.chat.net.ListingResult;
import app.chat.net.LoadStatus;
import app.chat.net.NetworkState;
import app.analytics.PingbackReporter;
import app.repository.user.UserSession;
import app.settings.ViewModelFactory;
import app.passport.bridge.PassportManager;
import app.ui.binding.FollowingCoordinatorBinding;
import app.ui.binding.RetryErrorBinding;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.android.ActivityUtilsKt;
import app.android.AndroidUtilsKt;

public final class FollowingFragment extends BaseRVFeedFragment implements FeedCallback {
    static {
        // Padding values for ptrLayout in onViewCreated: the top one is added to a notch or
        // status-bar height, and the bottom one is used as is.
        int dipToPx = ActivityUtilsKt.dipToPx(44);
        topOffsetPx = dipToPx;
        bottomOffsetPx = ActivityUtilsKt.dipToPx(45);
    }

    public FollowingFragment() {
        // Factory supplier for the lazy ViewModel. It throws an
        // UninitializedPropertyAccessException if the ViewModel is resolved before onAttach has
        // set viewModelFactory.
        final class FactoryProducer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                ViewModelFactory factory = FollowingFragment.this.viewModelFactory;
                if (factory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                    throw null;
                }
                return factory;
            }

            public FactoryProducer() {
                super(0);
            }
        }
        FactoryProducer factoryProducer = new FactoryProducer();
        FragmentOwnerProducer ownerProducer = new FragmentOwnerProducer(this);
        // FragmentOwnerProducer feeds ViewModelStoreProducer, so the ViewModel lives in this
        // fragment's own ViewModelStore. Nothing is created until getViewModel() first reads the
        // lazy.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(FollowingViewModel.class), new ViewModelStoreProducer(ownerProducer), factoryProducer);
        followingAdapter = new FeedAdapter(this);
        userAdapter = new FollowingUserAdapter();
    }

    /**
     * Observer for followingPagedList. After the new page is submitted, tryPlayRV(null) is posted
     * to the main thread with a delay argument of 100, so it runs after this call has returned.
     */
    public static final void submitFollowingPage(FollowingFragment this$0, PagedList pagedList) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.followingAdapter.submitList(pagedList);
        final class AfterSubmitAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                this$0.tryPlayRV(null);
                return Unit.INSTANCE;
            }

            public AfterSubmitAction() {
                super(0);
            }
        }
        AndroidUtilsKt.postDelayedOnMainThread(this$0, 100L, new AfterSubmitAction());
    }

    /**
     * Listener registered in onViewCreated. LOGIN runs showNetworkErrorState, which also registers
     * the LiveData observers and loads users. LOGOUT shows the login prompt, and other states
     * change nothing.
     */
    public static final void onLoginStateChanged(FollowingFragment this$0, PassportManager.LoginState loginState, PassportInfo passportInfo) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(loginState, "loginState");
        switch (loginState) {
            case LOGIN:
                this$0.showNetworkErrorState();
                break;
            case LOGOUT:
                this$0.showLoginRequiredState();
                break;
            default:
                break;
        }
    }

    @Override
    public String getPageSource() {
        // The same string is the page key in both pingback reports in this class.
        return "follown";
    }

    @Override
    public int sourceType() {
        return 0;
    }

    /**
     * The block-show pingback is sent before the context check, so it is reported even when the
     * fragment is detached and no RelationshipActivity starts. The activity receives the current
     * user id as a string extra under "userId".
     */
    public static final void onRelationEntryClicked(FollowingFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "follown", "myfollow", "0", "allfollow", null, null, null, null, null, null, 1008);
        Context context = this$0.getContext();
        if (context != null) {
            Intent intent = new Intent(context, RelationshipActivity.class);
            intent.putExtra("userId", String.valueOf(UserSession.INSTANCE.getUserId()));
            this$0.startActivity(intent);
        }
    }

    /**
     * Observer for followingState. It closes the load-more footer only when isContentScrolling()
     * is true. On NO_MORE it marks ptrLayout as having no more data, so load-more stops being
     * offered; other statuses are ignored here.
     */
    public static final void handleRefreshLoadState(FollowingFragment this$0, NetworkState networkState) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (this$0.isContentScrolling()) {
            this$0.finishLoadMore();
        }
        LoadStatus status = networkState.status;
        switch (status) {
            case NO_MORE:
                this$0.getPtrBinding().ptrLayout.setNoMoreData(true);
                break;
            default:
                break;
        }
    }

    public static final void submitFollowingList(FollowingFragment this$0, List list) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // the user list is cleared before the new one is submitted
        ListAdapter adapter = this$0.userAdapter;
        EmptyList emptyList = EmptyList.INSTANCE;
        adapter.submitList(emptyList);
        this$0.userAdapter.submitList(list);
    }

    /**
     * Observer for followingRefreshState; hasPendingState records that some load has already
     * finished. Example: a first LOADING gives setState(0), and an ERROR before any result with no
     * followed users gives setState(2). Once SUCCESS, NO_MORE or EMPTY has set the flag, later
     * LOADING and ERROR leave the shown state alone.
     */
    public static final void handleLoadState(FollowingFragment this$0, NetworkState networkState) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (this$0.isContentEmpty()) {
            this$0.finishRefresh();
        }
        LoadStatus status = networkState.status;
        switch (status) {
            case ERROR:
                if (!this$0.hasPendingState && this$0.userAdapter.getItemCount() == 0) {
                    this$0.setState(2);
                }
                break;
            case SUCCESS:
                this$0.hasPendingState = true;
                this$0.setState(1);
                break;
            case NO_MORE:
                this$0.setState(1);
                this$0.hasPendingState = true;
                this$0.getPtrBinding().ptrLayout.setNoMoreData(true);
                break;
            case LOADING:
                if (!this$0.hasPendingState) {
                    this$0.setState(0);
                }
                break;
            case EMPTY:
                // An empty feed switches to state 3 only when the followed-user list is also
                // empty; with, say, 5 users shown, the current state stays.
                if (this$0.userAdapter.getItemCount() == 0) {
                    this$0.setState(3);
                }
                this$0.hasPendingState = true;
                break;
            default:
                break;
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onRelationChanged(RelationChangeEvent event) {
        // Any RelationChangeEvent reloads the feed, delivered on the main thread as the Subscribe
        // annotation requires.
        Intrinsics.checkNotNullParameter(event, "event");
        this.getViewModel().refreshFollowing();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Top padding is the value of isDialogShowing() plus topOffsetPx when hasNotch() is true,
        // and the status-bar height plus topOffsetPx otherwise. Bottom padding is bottomOffsetPx
        // in both cases.
        if (this.hasNotch()) {
            SmartRefreshLayout ptrLayout = this.getPtrBinding().ptrLayout;
            Intrinsics.checkNotNullExpressionValue(ptrLayout, "mPtrBinding.ptrLayout");
            int topOffset = topOffsetPx;
            ptrLayout.setPadding(0, this.isDialogShowing() + topOffset, 0, bottomOffsetPx);
        } else {
            SmartRefreshLayout ptrLayout = this.getPtrBinding().ptrLayout;
            Intrinsics.checkNotNullExpressionValue(ptrLayout, "mPtrBinding.ptrLayout");
            int topOffset = topOffsetPx;
            ptrLayout.setPadding(0, this.getStatusBarHeight() + topOffset, 0, bottomOffsetPx);
        }

        RetryErrorBinding emptyStateBinding = this.emptyBinding;
        if (emptyStateBinding != null) {
            TextView text = emptyStateBinding.text;
            if (text != null) {
                text.setText(R.string.empty_following);
            }
        }

        this.setLoadMoreEnabled(true);
        this.getBinding().followingView.setOnClickListener(clicked -> onRelationEntryClicked(this, clicked));
        FollowingUserAdapter adapter = this.userAdapter;
        FollowingUserClickHandler clickListener = new FollowingUserClickHandler(this);
        if (adapter == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(clickListener, "doOnItemClick");
        adapter.setOnItemClickListener(clickListener);
        this.getBinding().firstList.setHasFixedSize(true);
        this.getBinding().firstList.setAdapter(this.userAdapter);
        this.followingAdapter.onFeedClick = new CommentsPanelOpener(this);
        this.followingAdapter.onLikeClick = new FeedShareOpener(this);
        this.followingAdapter.onAvatarClick = new LikeToggleAction(this);
        this.followingAdapter.onMoreClick = new UserProfileOpener(this);
        this.followingAdapter.onCommentClick = new PlayTrackAction(this);
        this.followingAdapter.onHashTagClick = new HashTagClickHandler(this);
        RecyclerView.LayoutManager layoutManager = this.getBinding().secondList.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.setMeasurementCacheEnabled(true);
        }

        this.getBinding().secondList.setAdapter(this.followingAdapter);
        // With no item animator, notifyItemChanged calls such as FeedIdUpdater's payload updates
        // rebind rows without a change animation.
        this.getBinding().secondList.setItemAnimator(null);
        this.getBinding().secondList.setHasFixedSize(true);
        RecyclerView feedList = this.getBinding().secondList;
        Intrinsics.checkNotNullExpressionValue(feedList, "binding.followingRv");
        this.attachRecyclerView(feedList);
        AppBarLayout appBar = this.getBinding().appBar;
        Intrinsics.checkNotNullExpressionValue(appBar, "binding.followAppBar");
        Intrinsics.checkNotNullParameter(appBar, "appBarLayout");
        // Registers this fragment, so onOffsetChanged below hides or shows the app bar children as
        // the bar collapses.
        appBar.addOnOffsetChangedListener(this);
        PassportManager.INSTANCE.addStateListener((loginState, passportInfo) -> onLoginStateChanged(this, loginState, passportInfo));
        // The initial state is chosen once here; later changes arrive through the login listener
        // registered just above.
        if (PassportManager.INSTANCE.isInitialized()) {
            this.showNetworkErrorState();
        } else {
            this.showLoginRequiredState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // requireActivity() throws IllegalStateException when the fragment has no activity; that
        // error and any failure in the listener are only logged.
        try {
            FragmentActivity activity = this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            if (activity instanceof FeedEventListener) {
                ((FeedEventListener) activity).handle(FeedEventListener.Event.Success.INSTANCE);
            }
        } catch (Exception e) {
            Log.w("FollowingFragment", Intrinsics.stringPlus("onPageShow: ", e));
        }

        PingbackReporter.sendActionReport$default(PingbackReporter.INSTANCE, "follown", null, null, null, null, null, null, null, null, null, 1022);
        // Refreshes on return only once hasPendingState has been set by a finished load and
        // PassportManager is initialized.
        if (this.hasPendingState && PassportManager.INSTANCE.isInitialized()) {
            this.getViewModel().refreshFollowing();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        // Pull-to-refresh reloads both the followed-user list and the feed, and stops any playing
        // item.
        this.getViewModel().loadFollowingUsers();
        this.getViewModel().refreshFollowing();
        this.stopPlayback();
    }

    @Override
    public void onRefresh() {
        this.getViewModel().loadFollowingUsers();
        // This refresh reloads users and then calls autoRefresh() instead of refreshing the feed
        // directly.
        this.autoRefresh();
        this.stopPlayback();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        NetworkState state = this.getViewModel().followingState.getValue();
        // Loading more is not started here. A last load-more status of ERROR shows a toast and
        // closes the footer; a null state counts as not ERROR, and nothing is done.
        if ((state == null ? null : state.status) == LoadStatus.ERROR) {
            ViewUtils2.showToast(this, R.string.comments_load_network_problem, 0, 2);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        Intrinsics.checkNotNullParameter(appBarLayout, "appBarLayout");
        super.onOffsetChanged(appBarLayout, verticalOffset);
        int height = appBarLayout.getHeight();
        int index = 0;
        // children are hidden while the app bar is fully collapsed
        if (-verticalOffset == height) {
            int childCount = appBarLayout.getChildCount();
            for (; index < childCount; index++) {
                View childAt = appBarLayout.getChildAt(index);
                Intrinsics.areEqual(childAt, "getChildAt(index)");
                childAt.setVisibility(4);
            }
        } else {
            int childCount = appBarLayout.getChildCount();
            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                View childAt = appBarLayout.getChildAt(childIndex);
                Intrinsics.areEqual(childAt, "getChildAt(index)");
                childAt.setVisibility(0);
            }
        }
    }

    @Override
    public PagedList<FeedInfo> getFeeds() {
        return this.followingAdapter.getCurrentList();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Views are looked up in this order, and the first missing one names the
        // NullPointerException thrown below. A layout without followAppBar fails with
        // "followAppBar" even if later views are also missing.
        View view = inflater.inflate(R.layout.fragment_following, container, false);
        FollowingUserView allFollowing = (FollowingUserView) view.findViewById(R.id.allFollowing);
        String missingId;
        if (allFollowing != null) {
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
            if (coordinatorLayout != null) {
                AppBarLayout followAppBar = (AppBarLayout) view.findViewById(R.id.followAppBar);
                if (followAppBar != null) {
                    RecyclerView followingListRv = (RecyclerView) view.findViewById(R.id.followingListRv);
                    if (followingListRv != null) {
                        RecyclerView followingRv = (RecyclerView) view.findViewById(R.id.followingRv);
                        if (followingRv != null) {
                            FollowingCoordinatorBinding inflated = new FollowingCoordinatorBinding((CoordinatorLayout) view, allFollowing, coordinatorLayout, followAppBar, followingListRv, followingRv);
                            Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, container, false)");
                            Intrinsics.checkNotNullParameter(inflated, "<set-?>");
                            this.binding = inflated;
                            return this.getBinding().root;
                        }
                        missingId = "followingRv";
                    } else {
                        missingId = "followingListRv";
                    }
                } else {
                    missingId = "followAppBar";
                }
            } else {
                missingId = "coordinatorLayout";
            }
        } else {
            missingId = "allFollowing";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public final FollowingCoordinatorBinding getBinding() {
        // Throws until createContentView has stored the binding.
        FollowingCoordinatorBinding current = this.binding;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return current;
    }

    public final FollowingViewModel getViewModel() {
        // The first call creates the ViewModel through the lazy, which needs the viewModelFactory
        // set in onAttach.
        return (FollowingViewModel) this.viewModel.getValue();
    }

    @Override
    public void onRetry() {
        // When PassportManager is initialized, retry reloads users and re-runs the feed listing's
        // own retry if the last ListingResult offers one. Otherwise the retry button starts the
        // login flow.
        if (PassportManager.INSTANCE.isInitialized()) {
            this.getViewModel().loadFollowingUsers();
            ListingResult result = this.getViewModel().feedResult.getValue();
            if (result != null) {
                Function0 retry = result.retry;
                if (retry != null) {
                    retry.invoke();
                }
            }
        } else {
            PassportManager passportManager = PassportManager.INSTANCE;
            Context context = this.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            passportManager.startLogin(context);
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The host must be MainActivity; any other activity fails the cast with
        // ClassCastException. Setting the factory here is what lets the lazy viewModel resolve
        // later.
        this.viewModelFactory = ((MainComponentImpl) ((MainActivity) this.requireActivity()).getMainComponent()).this$0.viewModelFactoryProvider.get();
    }

    /**
     * Returns early when the fragment is not added. Besides styling the error view for a network
     * failure, this registers the users, feed, load-more and refresh observers on the view
     * lifecycle and starts loading users. It is therefore the step that connects the page to its
     * data.
     */
    public final void showNetworkErrorState() {
        if (!this.isAdded()) {
            return;
        }

        RetryErrorBinding imageBinding = this.errorBinding;
        if (imageBinding != null) {
            ImageView image = imageBinding.image;
            if (image != null) {
                AppHelperKt.loadImageUrl(image, R.drawable.emptystate_nonet, null, 2);
            }
        }

        RetryErrorBinding textBinding = this.errorBinding;
        if (textBinding != null) {
            TextView text = textBinding.text;
            if (text != null) {
                text.setText(R.string.network_error);
            }
        }

        RetryErrorBinding buttonBinding = this.errorBinding;
        if (buttonBinding != null) {
            Button retryButton = buttonBinding.retryButton;
            if (retryButton != null) {
                retryButton.setText(R.string.retry);
            }
        }

        RetryErrorBinding backgroundBinding = this.errorBinding;
        if (backgroundBinding != null) {
            Button retryButton = backgroundBinding.retryButton;
            if (retryButton != null) {
                retryButton.setBackgroundResource(R.drawable.bg_simple_btn_gray);
            }
        }

        this.getViewModel().getFollowingUsers().observe(this.getViewLifecycleOwner(), value -> submitFollowingList(this, value));
        this.getViewModel().followingPagedList.observe(this.getViewLifecycleOwner(), value -> submitFollowingPage(this, value));
        this.getViewModel().followingState.observe(this.getViewLifecycleOwner(), value -> handleRefreshLoadState(this, value));
        this.getViewModel().followingRefreshState.observe(this.getViewLifecycleOwner(), value -> handleLoadState(this, value));
        this.getViewModel().loadFollowingUsers();
    }

    /**
     * Styles the error view as a login prompt and shows it with setState(2), the same value
     * handleLoadState uses for a failed first load. No observers are registered here.
     */
    public final void showLoginRequiredState() {
        if (!this.isAdded()) {
            return;
        }

        RetryErrorBinding imageBinding = this.errorBinding;
        if (imageBinding != null) {
            ImageView image = imageBinding.image;
            if (image != null) {
                AppHelperKt.loadImageUrl(image, R.drawable.emptystate_attention_login, null, 2);
            }
        }

        RetryErrorBinding textBinding = this.errorBinding;
        if (textBinding != null) {
            TextView text = textBinding.text;
            if (text != null) {
                text.setText(R.string.error_following_login);
            }
        }

        RetryErrorBinding buttonBinding = this.errorBinding;
        if (buttonBinding != null) {
            Button retryButton = buttonBinding.retryButton;
            if (retryButton != null) {
                retryButton.setText(R.string.login);
            }
        }

        RetryErrorBinding backgroundBinding = this.errorBinding;
        if (backgroundBinding != null) {
            Button retryButton = backgroundBinding.retryButton;
            if (retryButton != null) {
                retryButton.setBackgroundResource(R.drawable.bg_simple_btn);
            }
        }

        this.setState(2);
    }

    /**
     * Set only by createContentView and read through getBinding.
     */
    public FollowingCoordinatorBinding binding;
    public static final int topOffsetPx;
    public static final int bottomOffsetPx;
    /**
     * Set in onAttach; the ViewModel factory supplier throws while it is null.
     */
    public ViewModelFactory viewModelFactory;
    /**
     * Resolved on the first getViewModel() call; its factory and store come from the constructor's
     * producers.
     */
    public final Lazy viewModel;
    /**
     * Feed adapter. Its click callbacks are set in onViewCreated, and its current list is what
     * getFeeds returns.
     */
    public FeedAdapter followingAdapter;
    public FollowingUserAdapter userAdapter;
}

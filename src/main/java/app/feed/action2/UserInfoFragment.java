package app.feed.action2;

import app.event.ProfileEvent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.JsonSyntaxException;
import com.iqiyi.fry.chat.JDChatActivity;
import com.iqiyi.fry.main.CertificationActivity;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.main.widget.FollowButton;
import com.iqiyi.fry.main.widget.LabelView;
import com.iqiyi.fry.main.widget.UserHeaderView;
import com.iqiyi.fry.main.widget.UserNoLoginView;
import com.iqiyi.fry.ui.widget.JDTextView;
import com.iqiyi.fry.user.report.ReportActivity;
import com.iqiyi.fry.user.setting.SettingActivity;
import com.iqiyi.jiandan.R;
import com.iqiyi.passportsdk.bean.PassportInfo;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.Helpers;
import app.fry.JDAppDelegate;
import app.feed.share.SafeDialogFragment;
import app.feed.share.BaseNotchFragment;
import app.feed.share.BaseRefreshFragment;
import app.ui.dialog.ActionSheetDialog;
import app.ui.dialog.ConfirmDialog;
import app.chat.net.LoadStatus;
import app.chat.net.Resource;
import app.settings.ViewModelFactory;
import app.event.CheckCertEvent;
import app.event.RelationChangeEvent;
import app.feed.action.FeedEventListener;
import app.profile.header.HeaderApplyClickHandler;
import app.profile.header.PortraitLoadAction;
import app.profile.header.HeaderGuestLongClickListener;
import app.profile.header.HeaderThumbnailLoader;
import app.profile.header.HeaderUserLongClickListener;
import app.profile.header.MedalListType;
import app.helper.AppHelperKt;
import app.repository.user.UserSession;
import app.user.model.UserInfo2;
import app.user.model.UserInfoVO;
import app.editor.GsonHolder;
import app.editor.WebPageLauncher;
import app.analytics.PingbackReporter;
import app.mediapicker.select.TipDialogFragment;
import app.ui.binding.ProfilePageBinding;
import app.passport.bridge.PassportManager;
import account.common.ToastUtils2;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import common.view.ViewUtils2;


import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.android.AndroidUtilsKt;
import app.android.ActivityUtilsKt;

/**
  * 个人主页
  */
public final class UserInfoFragment extends BaseNotchFragment implements OnRefreshListener {
    /**
     * Injected in onAttach. It must be set before viewModel is first read, because the factory
     * provider in the constructor throws while this is still null.
     */
    public ViewModelFactory viewModelFactory;
    /**
     * uid of the user the pager adapter was last built for in bindUser. It is null until the first
     * bind, so the first own-profile bind always builds a fresh adapter.
     */
    public Long lastUid;
    /**
     * Created on the first getValue, not at construction. It is kept in this fragment's own
     * ViewModelStore and built with viewModelFactory.
     */
    public final Lazy viewModel;
    public ProfilePageBinding binding;
    /**
     * Created and attached by whichever bind method runs first. After that, bindUser and
     * bindUserProfile only rewrite the titles of tabs 0 and 1.
     */
    public TabLayoutMediator tabMediator;

    /**
     * Every instance starts with withBottomPadding set to true. A caller that installs a new
     * arguments bundle loses this default unless it sets the flag again.
     */
    public UserInfoFragment() {
        super();
        Bundle args = new Bundle();
        args.putBoolean("withBottomPadding", true);
        setArguments(args);
        // Invoked lazily, so the injected factory only has to exist when the view model is first
        // requested, not when the fragment is constructed.
        final class ViewModelFactoryProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                ViewModelFactory factory = UserInfoFragment.this.viewModelFactory;
                if (factory == null) {
                    // This call never returns. The throw below only ends the branch for Java's
                    // flow rules.
                    Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                    throw null;
                }
                return factory;
            }

            public ViewModelFactoryProvider() {
                super(0);
            }
        }
        ViewModelFactoryProvider viewModelFactoryProvider = new ViewModelFactoryProvider();
        // The fragment itself is the ViewModelStoreOwner, so the view model lives as long as this
        // fragment, not as long as its activity.
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserInfoViewModel.class), new ViewModelStoreProvider(fragmentProvider), viewModelFactoryProvider);
    }

    public final ProfilePageBinding getBinding() {
        ProfilePageBinding profilePageBinding = binding;
        if (profilePageBinding != null) {
            return profilePageBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Returns the tab strip height plus its top margin. Layout params without margins count as a 0
     * margin. For example, a 40px strip with a 120px top margin gives 160.
     */
    public final int getTabHeightWithMargin() {
        TabLayout tabLayout = getBinding().fragMineTab;
        Intrinsics.checkNotNullExpressionValue(tabLayout, "binding.fragMineTab");
        ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) (!(layoutParams instanceof ViewGroup.MarginLayoutParams) ? null : layoutParams);
        int topMargin = marginParams != null ? marginParams.topMargin : 0;
        return getBinding().fragMineTab.getHeight() + topMargin;
    }

    public final UserInfoViewModel getViewModel() {
        return (UserInfoViewModel) viewModel.getValue();
    }

    /**
     * Own profile: reloads only while logged in. It also fetches reject info and, when an auth
     * cookie exists, checks the login state with that cookie. Someone else's profile reloads
     * whether or not anyone is logged in. Own profile while logged out does nothing.
     */
    public final void refreshUserData() {
        if (getViewModel().isLoggedOut() && PassportManager.INSTANCE.isInitialized()) {
            UserInfoViewModel uim = getViewModel();
            if (uim == null) {
                throw null;
            }
            BuildersKt.launch(ViewModelKt.getViewModelScope(uim), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new RejectMessageCoroutine(uim).invoke(continuation));
            getViewModel().updateUserInfo(true);
            // The login-state check starts only when a non-empty auth cookie is present. The
            // cookie is read again for the call.
            if (!TextUtils.isEmpty(ToastUtils2.getAuthcookie())) {
                UserInfoViewModel uim2 = getViewModel();
                String authCookie = ToastUtils2.getAuthcookie();
                Intrinsics.checkNotNullExpressionValue(authCookie, "getAuthcookie()");
                if (uim2 == null) {
                    throw null;
                }
                Intrinsics.checkNotNullParameter(authCookie, "authCookie");
                BuildersKt.launch(ViewModelKt.getViewModelScope(uim2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new CheckLoginStateCoroutine(uim2, authCookie).invoke(continuation));
            }
        } else if (!getViewModel().isLoggedOut()) {
            getViewModel().updateUserInfo(false);
        }
    }

    /**
     * Empties the handler collection kept under this bridge key before registering. The page's
     * auth request is then answered by putAuthCookie, not by a handler left over from an earlier
     * call.
     */
    public final void openWithdrawPage() {
        NativeHandlerRegistry nativeHandlerRegistry = NativeHandlerRegistry.getInstance();
        if (nativeHandlerRegistry == null) {
            throw null;
        }
        if (nativeHandlerRegistry.handlers.get("JSBRIDGE_GET_ZENVARO_AUTH") != null) {
            nativeHandlerRegistry.handlers.get("JSBRIDGE_GET_ZENVARO_AUTH").clear();
        }
        NativeHandlerRegistry.getInstance().register("JSBRIDGE_GET_ZENVARO_AUTH", UserInfoFragment::putAuthCookie);
        FragmentActivity activity = getActivity();
        // When the fragment is detached, the handler is still registered but no page opens.
        if (activity != null) {
            WebPageLauncher.openWebPage(activity, "https://cocreation.example/cash-withdraw/#/index", false, 2);
        }
    }

    /**
     * Shows exactly one of the two containers: the logged-out view when logged is false, the
     * logged-in frame otherwise.
     */
    public final void updateLoginView(boolean logged) {
        View view = getBinding().userNoLogin;
        Intrinsics.checkNotNullExpressionValue(view, "binding.userNoLogin");
        view.setVisibility(!logged ? 0 : 8);
        FrameLayout frameLayout = getBinding().userLogin;
        Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.userLogin");
        frameLayout.setVisibility(!logged ? 8 : 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK, and 17 is the request code handleCertState uses to start
        // CertificationActivity. So a successful certification goes straight on to the withdraw
        // page.
        if (resultCode == -1 && requestCode == 17) {
            openWithdrawPage();
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Injection has to come before getViewModel below, since the view model provider reads the
        // injected factory.
        JDAppDelegate.AppInjector.getAppComponent(context).getUserComponent().inject(this);
        // The subscriber methods below need the fragment to be registered from attach onward.
        EventBus.getDefault().register(this);
        UserInfoViewModel viewModel = getViewModel();
        Bundle arguments = getArguments();
        // A bundle without "uid" yields 0 from getLong. Only a null arguments bundle leaves userId
        // null.
        viewModel.userId = arguments == null ? null : Long.valueOf(arguments.getLong("uid"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onCheckCertEvent(CheckCertEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        UserInfoViewModel uim = getViewModel();
        if (uim == null) {
            throw null;
        }
        BuildersKt.launch(ViewModelKt.getViewModelScope(uim), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new CheckCertCoroutine(uim).invoke(continuation));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        String str;
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Every view the binding needs is looked up in the order below. The first missing id ends
        // in a NullPointerException that names that view.
        View inflate = layoutInflater.inflate(R.layout.fragment_user_info, viewGroup, false);
        AppBarLayout appBarLayout = (AppBarLayout) inflate.findViewById(R.id.appbar_layout);
        if (appBarLayout != null) {
            FollowButton followButton = (FollowButton) inflate.findViewById(R.id.frag_mine_follow_btn);
            if (followButton != null) {
                TabLayout tabLayout = (TabLayout) inflate.findViewById(R.id.frag_mine_tab);
                if (tabLayout != null) {
                    UserHeaderView userHeaderView = (UserHeaderView) inflate.findViewById(R.id.frag_mine_user);
                    if (userHeaderView != null) {
                        ViewPager2 viewPager2 = (ViewPager2) inflate.findViewById(R.id.frag_mine_viewPager);
                        if (viewPager2 != null) {
                            ImageView imageView = (ImageView) inflate.findViewById(R.id.more_btn);
                            if (imageView != null) {
                                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) inflate.findViewById(R.id.refresh_layout);
                                if (smartRefreshLayout != null) {
                                    ImageView imageView2 = (ImageView) inflate.findViewById(R.id.setting_btn);
                                    if (imageView2 != null) {
                                        ImageView imageView3 = (ImageView) inflate.findViewById(R.id.title_back_btn);
                                        if (imageView3 != null) {
                                            RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.title_bar);
                                            if (relativeLayout != null) {
                                                FrameLayout frameLayout = (FrameLayout) inflate.findViewById(R.id.title_container);
                                                if (frameLayout != null) {
                                                    JDTextView jDTextView = (JDTextView) inflate.findViewById(R.id.title_txt);
                                                    if (jDTextView != null) {
                                                        FrameLayout frameLayout2 = (FrameLayout) inflate.findViewById(R.id.user_login);
                                                        if (frameLayout2 != null) {
                                                            UserNoLoginView userNoLoginView = (UserNoLoginView) inflate.findViewById(R.id.user_no_login);
                                                            if (userNoLoginView != null) {
                                                                ImageView imageView4 = (ImageView) inflate.findViewById(R.id.wallet_btn);
                                                                if (imageView4 != null) {
                                                                    ProfilePageBinding inflate2 = new ProfilePageBinding((SmartRefreshLayout) inflate,
                                                                            appBarLayout, followButton, tabLayout, userHeaderView, viewPager2,
                                                                            imageView, smartRefreshLayout, imageView2, imageView3, relativeLayout,
                                                                            frameLayout, jDTextView, frameLayout2, userNoLoginView, imageView4);
                                                                    Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(inflater, container, false)");
                                                                    Intrinsics.checkNotNullParameter(inflate2, "<set-?>");
                                                                    binding = inflate2;
                                                                    SmartRefreshLayout smartRefreshLayout2 = getBinding().refreshLayout;
                                                                    Intrinsics.checkNotNullExpressionValue(smartRefreshLayout2, "binding.refreshLayout");
                                                                    AppHelperKt.attachHeader(smartRefreshLayout2);
                                                                    getBinding().refreshLayout.setOnRefreshListener(this);
                                                                    SmartRefreshLayout smartRefreshLayout3 = (SmartRefreshLayout) getBinding().getRoot();
                                                                    Intrinsics.checkNotNullExpressionValue(smartRefreshLayout3, "binding.root");
                                                                    return smartRefreshLayout3;
                                                                }
                                                                str = "walletBtn";
                                                            } else {
                                                                str = "userNoLogin";
                                                            }
                                                        } else {
                                                            str = "userLogin";
                                                        }
                                                    } else {
                                                        str = "titleTxt";
                                                    }
                                                } else {
                                                    str = "titleContainer";
                                                }
                                            } else {
                                                str = "titleBar";
                                            }
                                        } else {
                                            str = "titleBackBtn";
                                        }
                                    } else {
                                        str = "settingBtn";
                                    }
                                } else {
                                    str = "refreshLayout";
                                }
                            } else {
                                str = "moreBtn";
                            }
                        } else {
                            str = "fragMineViewPager";
                        }
                    } else {
                        str = "fragMineUser";
                    }
                } else {
                    str = "fragMineTab";
                }
            } else {
                str = "fragMineFollowBtn";
            }
        } else {
            str = "appbarLayout";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    @Override
    public void onDestroyView() {
        // Subscriber methods touch the binding, so event delivery stops once the view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onReceive(ProfileEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (!isRemoving() && !isDetached()) {
            if (binding == null) {
                // the view is not created yet, so handle the event again later
                final class ReceiveRetryTask extends Lambda implements Function0 {
                    @Override
                    public Object invoke() {
                        UserInfoFragment.this.onReceive(event);
                        return Unit.INSTANCE;
                    }

                    public ReceiveRetryTask() {
                        super(0);
                    }
                }
                // The retry calls this method again, so the event keeps being re-queued until the
                // binding exists or the fragment is removed or detached.
                AndroidUtilsKt.runWhenIdle(null, new ReceiveRetryTask());
                return;
            }
            // Published maps to page 0 and liked to page 1, matching the tab positions in
            // setTabTitles.
            if (Intrinsics.areEqual(event, ProfileEvent.PublishedTabEvent.INSTANCE)) {
                getBinding().fragMineViewPager.setCurrentItem(0);
            } else if (Intrinsics.areEqual(event, ProfileEvent.LikedTabEvent.INSTANCE)) {
                getBinding().fragMineViewPager.setCurrentItem(1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onReceiveRelationChangeEvent(RelationChangeEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Applies only when the event's uid matches the shown user. A null userId never matches,
        // and a mismatch is only logged.
        Long userId = getViewModel().userId;
        long eventUid = event.uid;
        if (userId == null || userId.longValue() != eventUid) {
            Log.w("UserInfoFragment", Helpers.newBuilderOf("onReceiveRelationChangeEvent: event.uid(").append(event.uid).append(") is not equals currentUid(").append(getViewModel().userId).append(')').toString());
            return;
        }
        UserHeaderView userHeaderView = getBinding().fragMineUser;
        Intrinsics.checkNotNullExpressionValue(userHeaderView, "binding.fragMineUser");
        // Updates the header's follow button and the top follow button together so both show the
        // same relation; the user's counts (fans) are loaded again as the server now has them.
        UserHeaderView.showFollowBtn$default(userHeaderView, event.relation, null, 2);
        getBinding().fragMineFollowBtn.setState(event.relation);
        refreshUserData();
    }

    @Override
    public void onResume() {
        Number num;
        super.onResume();
        // A failure to notify the host activity is only logged, so refresh and the page-show
        // report still run.
        try {
            FragmentActivity requireActivity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            // Only host activities that implement FeedEventListener receive the Empty event.
            if (requireActivity instanceof FeedEventListener) {
                ((FeedEventListener) requireActivity).handle(FeedEventListener.Event.Empty.INSTANCE);
            }
        } catch (Exception e) {
            Log.w("UserInfoFragment", Intrinsics.stringPlus("onPageShow: ", e));
        }
        refreshUserData();
        // The reported page name depends on whose profile is shown: "homepage" for your own,
        // "center" for anyone else's.
        PingbackReporter.sendPageShow$default(PingbackReporter.INSTANCE, getViewModel().isLoggedOut() ? "homepage" : "center", null, null, null, null, null, null, null, null, null, 1022);
        Bundle arguments = getArguments();
        // tabSelected defaults to 0. This runs on every resume, so the argument's tab is selected
        // again each time the page comes back.
        if (arguments == null) {
            num = null;
        } else {
            num = arguments.getInt("tabSelected", 0);
        }
        if (num != null) {
            int intValue = num.intValue();
            TabLayout.Tab tab = getBinding().fragMineTab.getTabAt(intValue);
            // getTabAt returns null for an index with no tab, including before the mediator has
            // attached. In that case the selection is left unchanged.
            if (tab != null) {
                tab.select();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Registration from onAttach is dropped in onDestroyView, so a recreated view registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Adds 49dp of bottom padding when withBottomPadding is set, and none otherwise.
            boolean withBottomPadding = arguments.getBoolean("withBottomPadding");
            getBinding().userLogin.setPadding(0, 0, 0, withBottomPadding ? ActivityUtilsKt.dipToPx(49) : 0);
        }
        getBinding().userNoLogin.setItemClick(new LoginCheckAction(this));
        PassportManager.INSTANCE.addStateListener((loginState, info) -> onLoginStateChanged(this, loginState, info));
        // Someone else's profile always uses the logged-in layout. Your own profile follows the
        // current login state.
        updateLoginView(getViewModel().isLoggedOut() ? PassportManager.INSTANCE.isInitialized() : true);
        getBinding().appbarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> onAppBarOffset(this, appBarLayout, offset));
        FrameLayout frameLayout = getBinding().titleContainer;
        Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.titleContainer");
        // If the title container is already laid out, it is sized now. Otherwise
        // MinePageLayoutListener does this after layout.
        if (ViewCompat.isLaidOut(frameLayout) && !frameLayout.isLayoutRequested()) {
            int barHeight;
            int topInset;
            if (hasNotch()) {
                barHeight = ActivityUtilsKt.dipToPx(44);
                topInset = isDialogShowing();
            } else {
                barHeight = ActivityUtilsKt.dipToPx(44);
                topInset = getStatusBarHeight();
            }
            // Title height is the top inset (notch or status bar) plus a 44dp bar. For example, a
            // 72px status bar plus 132px (44dp at 3x) gives 204px. The tab strip is pushed down by
            // that amount, and the header pulls up by the same amount through a negative bottom
            // margin.
            int titleHeight = topInset + barHeight;
            getBinding().titleContainer.setLayoutParams(new FrameLayout.LayoutParams(-1, titleHeight));
            TabLayout tabLayout = getBinding().fragMineTab;
            Intrinsics.checkNotNullExpressionValue(tabLayout, "binding.fragMineTab");
            ViewUtils2.setMargins(tabLayout, 0, titleHeight, 0, 0);
            UserHeaderView userHeaderView = getBinding().fragMineUser;
            Intrinsics.checkNotNullExpressionValue(userHeaderView, "binding.fragMineUser");
            ViewUtils2.setMargins(userHeaderView, 0, 0, 0, -titleHeight);
        } else {
            frameLayout.addOnLayoutChangeListener(new MinePageLayoutListener(this));
        }
        ImageView imageView = getBinding().settingBtn;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.settingBtn");
        // Same rule for the settings button. It gets a top margin equal to the notch or status bar
        // height, applied now or after its first layout.
        if (imageView.isLaidOut() && !imageView.isLayoutRequested()) {
            int statusBarHeight = hasNotch() ? isDialogShowing() : getStatusBarHeight();
            ImageView imageView2 = getBinding().settingBtn;
            Intrinsics.checkNotNullExpressionValue(imageView2, "binding.settingBtn");
            ViewUtils2.setMargins(imageView2, 0, statusBarHeight, 0, 0);
        } else {
            imageView.addOnLayoutChangeListener(new SettingBtnLayoutListener(this));
        }
        // The title bar starts fully transparent, and onAppBarOffset sets its alpha as the app bar
        // scrolls.
        getBinding().titleBar.setAlpha(0.0f);
        getBinding().settingBtn.setOnClickListener(clicked -> onSettingClicked(this, clicked));
        ImageView imageView3 = getBinding().walletBtn;
        Intrinsics.checkNotNullExpressionValue(imageView3, "binding.walletBtn");
        // Wallet clicks are throttled to at most one per 1000 ms.
        ViewUtils2.setThrottledClickListener(imageView3, 1000L, new RetryClickHandler(this));
        getBinding().moreBtn.setOnClickListener(clicked -> onMoreClicked(this, clicked));
        getBinding().titleBackBtn.setOnClickListener(clicked -> onBackClicked(this, clicked));
        ImageView imageView4 = getBinding().titleBackBtn;
        // The back button is hidden only on your own profile with withBottomPadding set. It shows
        // on someone else's profile, and on your own profile when the flag is absent or false.
        boolean isMine = getViewModel().isLoggedOut();
        int i = 8;
        int backVisibility;
        if (isMine) {
            Bundle arguments2 = getArguments();
            if ((arguments2 == null || !arguments2.getBoolean("withBottomPadding") ? 0 : 1) != 0) {
                backVisibility = 8;
            } else {
                backVisibility = 0;
            }
        } else {
            backVisibility = 0;
        }
        imageView4.setVisibility(backVisibility);
        ImageView imageView5 = getBinding().settingBtn;
        Intrinsics.checkNotNullExpressionValue(imageView5, "binding.settingBtn");
        // Your own profile shows settings. Other profiles show the more button and the follow
        // button instead.
        imageView5.setVisibility(getViewModel().isLoggedOut() ? 0 : 8);
        ImageView imageView6 = getBinding().moreBtn;
        Intrinsics.checkNotNullExpressionValue(imageView6, "binding.moreBtn");
        imageView6.setVisibility(!getViewModel().isLoggedOut() ? 0 : 8);
        ImageView imageView7 = getBinding().walletBtn;
        Intrinsics.checkNotNullExpressionValue(imageView7, "binding.walletBtn");
        // The wallet button starts hidden. bindUser decides whether it appears.
        imageView7.setVisibility(8);
        FollowButton followButton = getBinding().fragMineFollowBtn;
        Intrinsics.checkNotNullExpressionValue(followButton, "binding.fragMineFollowBtn");
        followButton.setVisibility(!getViewModel().isLoggedOut() ? 0 : i);
        getBinding().fragMineFollowBtn.setOnClickListener(new FollowStateListener(this));
        ViewPager2 viewPager2 = getBinding().fragMineViewPager;
        Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.fragMineViewPager");
        RecyclerView findRecyclerView = AppHelperKt.findRecyclerView(viewPager2);
        if (findRecyclerView != null) {
            // Raises the pager's touch slop to five times the system paging slop, so a horizontal
            // drag must travel further before the pager takes it. For example, a 16px slop becomes
            // 80px.
            AppHelperKt.setTouchSlop(findRecyclerView, ViewConfiguration.get(getContext()).getScaledPagingTouchSlop() * 5);
        }
        // Loads profile data unless this is your own profile while logged out. In that case
        // onResume and the login listener take over.
        if (!getViewModel().isLoggedOut() || PassportManager.INSTANCE.isInitialized()) {
            getViewModel().updateUserInfo(false);
        }
        TabLayout tabLayout = getBinding().fragMineTab;
        TabSelectionListener tabSelectionListener = new TabSelectionListener(this);
        // addOnTabSelectedListener skips a listener that is already registered.
        tabLayout.addOnTabSelectedListener(tabSelectionListener);
        UserSession session = UserSession.INSTANCE;
        // Session user updates rebind the header only when this is your own profile.
        UserSession.feedInfoLiveData.observe(getViewLifecycleOwner(), info -> refreshIfLoggedIn(this, info));
        LiveData userInfo = getViewModel().userInfo;
        // userInfo may be null, and then no own-profile updates arrive from the view model.
        if (userInfo != null) {
            userInfo.observe(getViewLifecycleOwner(), (Observer<UserInfoVO>) info -> onUserInfoChanged(this, info));
        }
        getViewModel().userInfoState.observe(getViewLifecycleOwner(), user -> bindUserProfile(this, user));
        // The view model holds these states under its own names: the rejected fields in
        // userBlockList (RejectMessageCoroutine), the block result in followState
        // (UserBlockCoroutine), the login check in blockState (CheckLoginStateCoroutine), the
        // certification check in messageState (CheckCertCoroutine), the withdraw auth in
        // toastMessage.
        getViewModel().getUserBlockListLive().observe(getViewLifecycleOwner(), fields -> showRejectInfo(this, fields));
        // blockResult drives the confirmation toast once a block completes.
        getViewModel().getFollowStateLive().observe(getViewLifecycleOwner(), blocked -> onBlockResult(this, blocked));
        getViewModel().getBlockStateLive().observe(getViewLifecycleOwner(), state -> onAccountStateChanged(this, state));
        // Both states below end in the withdraw page on success. certState may first ask for
        // certification.
        getViewModel().getMessageStateLive().observe(getViewLifecycleOwner(), resource -> handleCertState(this, resource));
        getViewModel().getToastMessageLive().observe(getViewLifecycleOwner(), resource -> handleLoadState(this, resource));
    }

    public static final void onUserInfoChanged(UserInfoFragment this$0, UserInfoVO info) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.bindUser(info);
    }

    /**
     * A false or null account state clears the session and restarts MainActivity at tab 0.
     */
    public static final void onAccountStateChanged(UserInfoFragment this$0, Boolean state) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (Intrinsics.areEqual(state, Boolean.valueOf(false)) || state == null) {
            UserSession.INSTANCE.logout();
            Context context = this$0.getContext();
            if (context != null) {
                MainActivity.Companion.startWithTabIndex$default(MainActivity.Companion, context, 0, 0, 4);
            }
        }
    }

    /**
     * Item ids drive onItemClick: 0 opens chat (login required), 1 opens ReportActivity, 2 asks
     * for confirmation before blocking.
     */
    public static final void onMoreClicked(UserInfoFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ActionSheetDialog.newInstance(CollectionsKt.listOf(new ActionSheetDialog.ItemAction[]{new ActionSheetDialog.ItemAction(0, "私信"),
                new ActionSheetDialog.ItemAction(1, "举报"), new ActionSheetDialog.ItemAction(2, "拉黑")}),
                new ActionSheetDialog.ActionListener() {
            @Override
            public void onAction(ActionSheetDialog.ItemAction action) {
                Intrinsics.checkNotNullParameter(action, "action");
                int id = action.value;
                Long noUid = null;
                if (id != 0) {
                    if (id != 1) {
                        if (id == 2) {
                            // The confirm button runs BlockConfirmHandler, which logs in first if
                            // needed.
                            SafeDialogFragment confirmDialog = ConfirmDialog.Factory.create$default(ConfirmDialog.factory,
                                    "TA\u5c06\u65e0\u6cd5\u518d\u770b\u5230\u4f60\u7684\u4f5c\u54c1\uff0c\u786e\u8ba4\u62c9\u9ed1\u5417\uff1f",
                                    null, null, null, null, "确定", new BlockConfirmHandler(this$0), 0, false, false, null, false,
                                    3998);
                            FragmentManager parentFragmentManager = this$0.getParentFragmentManager();
                            Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "parentFragmentManager");
                            confirmDialog.show(parentFragmentManager, "JDConfirmDialog");
                        }
                    } else {
                        Intent intent = new Intent(this$0.getContext(), ReportActivity.class);
                        UserInfo2 user = this$0.getViewModel().userInfoState.getValue();
                        // With no profile loaded yet, the extra is the string "null".
                        intent.putExtra(ReportActivity.Companion.getUserIdKey(), String.valueOf(user != null ? user.uid : noUid));
                        this$0.startActivity(intent);
                    }
                } else if (PassportManager.INSTANCE.isInitialized()) {
                    UserInfoFragment fragment = this$0;
                    Context context = fragment.getContext();
                    if (context != null) {
                        Intent intent = new Intent(context, JDChatActivity.class);
                        UserInfo2 user = fragment.getViewModel().userInfoState.getValue();
                        String icon = "";
                        String nickname;
                        // Missing profile data falls back to an empty name, an empty icon and uid
                        // 0.
                        if (user == null || (nickname = user.nickname) == null) {
                            nickname = "";
                        }
                        intent.putExtra("user_name", nickname);
                        UserInfo2 user2 = fragment.getViewModel().userInfoState.getValue();
                        if (user2 != null) {
                            String userIcon = user2.icon;
                            if (userIcon != null) {
                                icon = userIcon;
                            }
                        }
                        intent.putExtra("user_icon", icon);
                        UserInfo2 user3 = fragment.getViewModel().userInfoState.getValue();
                        long uid = 0L;
                        if (user3 != null) {
                            Long userUid = user3.uid;
                            if (userUid != null) {
                                uid = userUid;
                            }
                        }
                        intent.putExtra("user_id", uid);
                        fragment.startActivity(intent);
                    }
                } else {
                    PassportManager passportManager = PassportManager.INSTANCE;
                    Context context = this$0.getContext();
                    // Throws if the fragment has already been detached when the item is clicked.
                    Intrinsics.checkNotNull(context);
                    Intrinsics.checkNotNullExpressionValue(context, "context!!");
                    passportManager.loginIfNeeded(context, null);
                }
            }

            @Override
            public void onCancel() {}
        }, 2).show(this$0.getParentFragmentManager(), "ActonSheet");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        // When offline, shows a toast and ends the refresh animation after 1000 ms without loading
        // anything.
        if (!AppHelperKt.isNetworkConnected()) {
            ViewUtils2.showToast(this, R.string.network_error, 0);
            refreshLayout.finishRefresh(1000);
        } else {
            refreshUserData();
            ViewPager2 viewPager2 = getBinding().fragMineViewPager;
            RecyclerView.Adapter adapter = viewPager2.getAdapter();
            boolean isFeedPager = adapter instanceof FeedPagerAdapter;
            BaseRefreshFragment baseRefreshFragment = null;
            FeedPagerAdapter feedPagerAdapter;
            if (isFeedPager) {
                feedPagerAdapter = (FeedPagerAdapter) adapter;
            } else {
                feedPagerAdapter = null;
            }
            if (feedPagerAdapter != null) {
                // Page 0 refreshes feedFragment and page 1 refreshes userFragment. Any other page,
                // or an adapter that is not a FeedPagerAdapter, only reloads user data.
                int currentItem = viewPager2.getCurrentItem();
                if (currentItem != 0) {
                    if (currentItem == 1) {
                        baseRefreshFragment = feedPagerAdapter.userFragment;
                    }
                } else {
                    baseRefreshFragment = feedPagerAdapter.feedFragment;
                }
                if (baseRefreshFragment != null) {
                    baseRefreshFragment.onRefresh(refreshLayout);
                }
            }
            // The indicator closes 2000 ms after the pull, however long the loads take.
            refreshLayout.finishRefresh(2000);
        }
    }

    /**
     * Tab title for the own profile. Position 0 shows the published count and any other position
     * the like count. A null count, or a null formatted result, shows "0".
     */
    public static final void setTabTitles(UserInfoFragment this$0, UserInfoVO user, TabLayout.Tab tab, int position) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(tab, "tab");
        String count = "0";
        String string;
        if (position == 0) {
            Object[] objArr = new Object[1];
            Long videoCount = user.videoCount;
            if (videoCount != null) {
                String formatted = AppHelperKt.formatCount(videoCount.longValue(), "0");
                if (formatted != null) {
                    count = formatted;
                }
            }
            objArr[0] = count;
            string = this$0.getString(R.string.tab_my_published, objArr);
        } else {
            Object[] objArr = new Object[1];
            Long likeCount = user.likeCount;
            if (likeCount != null) {
                String formatted = AppHelperKt.formatCount(likeCount.longValue(), "0");
                if (formatted != null) {
                    count = formatted;
                }
            }
            objArr[0] = count;
            string = this$0.getString(R.string.tab_my_like, objArr);
        }
        tab.setText(string);
    }

    /**
     * Same tab titles for someone else's profile, read from the nested stat. A null stat counts as
     * "0".
     */
    public static final void setTabTitlesFromUser(UserInfoFragment this$0, UserInfo2 user, TabLayout.Tab tab, int position) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(tab, "tab");
        String count = "0";
        String string;
        if (position == 0) {
            Object[] objArr = new Object[1];
            UserInfo2.UserStat stat = user.stat;
            if (stat != null) {
                Integer videoCount = stat.videoCount;
                if (videoCount != null) {
                    String formatted = AppHelperKt.formatCount(videoCount.intValue(), "0");
                    if (formatted != null) {
                        count = formatted;
                    }
                }
            }
            objArr[0] = count;
            string = this$0.getString(R.string.tab_my_published, objArr);
        } else {
            Object[] objArr = new Object[1];
            UserInfo2.UserStat stat = user.stat;
            if (stat != null) {
                Integer likeCount = stat.likeCount;
                if (likeCount != null) {
                    String formatted = AppHelperKt.formatCount(likeCount.intValue(), "0");
                    if (formatted != null) {
                        count = formatted;
                    }
                }
            }
            objArr[0] = count;
            string = this$0.getString(R.string.tab_my_like, objArr);
        }
        tab.setText(string);
    }

    public static final void refreshIfLoggedIn(UserInfoFragment this$0, UserInfoVO info) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (this$0.getViewModel().isLoggedOut()) {
            this$0.bindUser(info);
        }
    }

    /**
     * Binds someone else's profile. The header is marked isMine false, and UpdateUserDaoCoroutine
     * is started on the IO dispatcher.
     */
    public static final void bindUserProfile(UserInfoFragment this$0, UserInfo2 user) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        UserInfoViewModel viewModel = this$0.getViewModel();
        if (viewModel == null) {
            throw null;
        }
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UpdateUserDaoCoroutine(viewModel, null));
        UserHeaderView userHeaderView = this$0.getBinding().fragMineUser;
        Intrinsics.checkNotNullExpressionValue(user, "it");
        if (userHeaderView == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(user, "user");
        userHeaderView.relation = user;
        userHeaderView.isMine = false;
        userHeaderView.getBinding().userMedal.setMedalInfoList(user.medalInfoList);
        ((RequestBuilder) Glide.with(userHeaderView.getContext()).load(Integer.valueOf(R.drawable.my_pic_bg)).centerCrop())
                .into(userHeaderView.getBinding().headerBgIv);
        ImageView imageView = userHeaderView.getBinding().userIv;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.userIv");
        AppHelperKt.loadImageUrl(imageView, user.icon, (Function1) new PortraitLoadAction(userHeaderView));
        userHeaderView.getBinding().userIdTv.setOnLongClickListener(new HeaderGuestLongClickListener(userHeaderView, user));
        View userIp = userHeaderView.getBinding().userIp;
        Intrinsics.checkNotNullExpressionValue(userIp, "binding.userIp");
        // The IP line shows only when uploadIp is non-empty, and is formatted only while visible.
        userIp.setVisibility(!TextUtils.isEmpty(user.uploadIp) ? 0 : 8);
        View userIp2 = userHeaderView.getBinding().userIp;
        Intrinsics.checkNotNullExpressionValue(userIp2, "binding.userIp");
        if ((userIp2.getVisibility() == 0 ? 1 : 0) != 0) {
            TextView textView = userHeaderView.getBinding().userIp;
            Helpers.formatIntoView(new Object[]{user.uploadIp}, 1, "IP属地: %s", "java.lang.String.format(format, *args)", textView);
        }
        userHeaderView.getBinding().userNickNameTv.setText(user.nickname);
        userHeaderView.getBinding().userIdTv.setText(Intrinsics.stringPlus("ID ", user.uid));
        Integer gender = user.gender;
        // Gender -1 hides the icon but keeps its space (INVISIBLE). 1 shows the male icon, and
        // anything else, including null, shows the female icon.
        if (gender == null || gender.intValue() != -1) {
            userHeaderView.getBinding().genderIv.setVisibility(0);
            RequestManager requestManager = Glide.with(userHeaderView.getContext());
            Integer gender2 = user.gender;
            requestManager.load(Integer.valueOf(gender2 == null || gender2.intValue() != 1 ? R.drawable.my_icon_female
                    : R.drawable.my_icon_male)).into(userHeaderView.getBinding().genderIv);
        } else {
            userHeaderView.getBinding().genderIv.setVisibility(4);
        }
        // City alone decides whether the location is visible. Province is joined in front of it
        // with a middle dot.
        if (user.city == null) {
            userHeaderView.getBinding().cityTv.setVisibility(8);
        } else {
            userHeaderView.getBinding().cityTv.setVisibility(0);
            userHeaderView.getBinding().cityTv.setText(user.province + "·" + user.city);
        }
        if (user.constellation == null) {
            userHeaderView.getBinding().constellationTv.setVisibility(8);
        } else {
            userHeaderView.getBinding().constellationTv.setVisibility(0);
            userHeaderView.getBinding().constellationTv.setText(user.constellation);
        }
        if (user.age == null) {
            userHeaderView.getBinding().ageTv.setVisibility(8);
        } else {
            userHeaderView.getBinding().ageTv.setVisibility(0);
            userHeaderView.getBinding().ageTv.setText(user.age.toString());
        }
        // The attribute group is always hidden on other people's profiles.
        userHeaderView.getBinding().attributeGroup.setVisibility(8);
        if (TextUtils.isEmpty(user.selfIntro)) {
            userHeaderView.getBinding().selfIntro.setVisibility(8);
        } else {
            userHeaderView.getBinding().selfIntro.setVisibility(0);
            userHeaderView.getBinding().selfIntro.setText(user.selfIntro);
        }
        LabelView labelView = userHeaderView.getBinding().thumbUpCount;
        UserInfo2.UserStat stat = user.stat;
        String likeText = "0";
        Integer likedCount;
        String likedText;
        // A null stat, a null count or a null formatted value shows "0".
        if (stat == null || (likedCount = stat.likedCount) == null || (likedText = AppHelperKt.formatCount(likedCount.intValue(), "0")) == null) {
            likedText = "0";
        }
        labelView.setLabelLeft(likedText);
        LabelView labelView2 = userHeaderView.getBinding().followingCount;
        UserInfo2.UserStat stat2 = user.stat;
        Integer followingCount;
        String followingText;
        if (stat2 == null || (followingCount = stat2.followingCount) == null || (followingText = AppHelperKt.formatCount(followingCount.intValue(), "0")) == null) {
            followingText = "0";
        }
        labelView2.setLabelLeft(followingText);
        LabelView labelView3 = userHeaderView.getBinding().followerCount;
        UserInfo2.UserStat stat3 = user.stat;
        Integer followedCount;
        String followedText;
        if (stat3 == null || (followedCount = stat3.followedCount) == null || (followedText = AppHelperKt.formatCount(followedCount.intValue(), "0")) == null) {
            followedText = "0";
        }
        labelView3.setLabelLeft(followedText);
        userHeaderView.getBinding().selfGroup.setVisibility(8);
        userHeaderView.getBinding().guestGroup.setVisibility(0);
        userHeaderView.getBinding().guestFollowGroup.setVisibility(0);
        Integer relation = user.relation;
        UserHeaderView.showFollowBtn$default(userHeaderView, relation == null ? 0 : relation.intValue(), null, 2);
        // The adapter is built only for the first profile bound here. Later binds keep the
        // existing pages.
        if (this$0.getBinding().fragMineViewPager.getAdapter() == null) {
            this$0.getBinding().fragMineViewPager.setAdapter(new FeedPagerAdapter(this$0, this$0.getBinding(), this$0.getViewModel().userId));
        }
        FollowButton followButton = this$0.getBinding().fragMineFollowBtn;
        Integer relation2 = user.relation;
        followButton.setState(relation2 == null ? 0 : relation2.intValue());
        // The mediator is attached once. Later binds only update the two tab titles.
        if (this$0.tabMediator == null) {
            TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(this$0.getBinding().fragMineTab, this$0.getBinding().fragMineViewPager, (tab, position) -> setTabTitlesFromUser(this$0, user, tab, position));
            tabLayoutMediator.attach();
            this$0.tabMediator = tabLayoutMediator;
        } else {
            TabLayout.Tab tab = this$0.getBinding().fragMineTab.getTabAt(0);
            if (tab != null) {
                Object[] objArr = new Object[1];
                UserInfo2.UserStat stat4 = user.stat;
                Integer videoCount;
                String videoText;
                if (stat4 == null || (videoCount = stat4.videoCount) == null || (videoText = AppHelperKt.formatCount(videoCount.intValue(), "0")) == null) {
                    videoText = "0";
                }
                objArr[0] = videoText;
                tab.setText(this$0.getString(R.string.tab_my_published, objArr));
            }
            TabLayout.Tab tab2 = this$0.getBinding().fragMineTab.getTabAt(1);
            if (tab2 != null) {
                Object[] objArr2 = new Object[1];
                UserInfo2.UserStat stat4 = user.stat;
                if (stat4 != null) {
                    Integer likeCount = stat4.likeCount;
                    if (likeCount != null) {
                        String formatted = AppHelperKt.formatCount(likeCount.intValue(), "0");
                        if (formatted != null) {
                            likeText = formatted;
                        }
                    }
                }
                objArr2[0] = likeText;
                tab2.setText(this$0.getString(R.string.tab_my_like, objArr2));
            }
        }
        TextView textView4 = this$0.getBinding().titleTxt;
        String nickname = user.nickname;
        textView4.setText(nickname == null ? "" : nickname);
    }

    /**
     * Collects one part for each field code 0, 1 and 2 found in the list, joined by a separator,
     * and shows the reject bubble when at least one code is present. This method only ever makes
     * the bubble visible.
     */
    public static final void showRejectInfo(UserInfoFragment this$0, List list) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        StringBuilder builder = new StringBuilder();
        if (list.contains(0)) {
            builder.append("\u6635\u79f0");
        }
        if (list.contains(1)) {
            if (!StringsKt.isBlank(builder)) {
                builder.append("\u3001");
            }
            builder.append("\u5934\u50cf");
        }
        if (list.contains(2)) {
            if (!StringsKt.isBlank(builder)) {
                builder.append("\u3001");
            }
            builder.append("\u7b80\u4ecb");
        }
        if (!StringsKt.isBlank(builder)) {
            this$0.getBinding().fragMineUser.getBubbleRejectInfo().setVisibility(0);
            this$0.getBinding().fragMineUser.getBubbleRejectInfo()
                    .setText("\u60a8\u4e0a\u6b21\u63d0\u4ea4\u7684" + builder
                    + "\u5ba1\u6838\u4e0d\u901a\u8fc7\uff0c\u5df2\u4e3a\u60a8\u6062\u590d\u81f3\u4fee\u6539\u4e4b\u524d\u72b6\u6001");
        }
    }

    public static final void onBlockResult(UserInfoFragment this$0, Boolean blocked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // A null value throws here, before the toast check.
        Intrinsics.checkNotNullExpressionValue(blocked, "it");
        if (blocked) {
            ViewUtils2.showToast$default(this$0, "\u8be5\u7528\u6237\u5df2\u88ab\u4f60\u62c9\u9ed1", 0, 2);
        }
    }

    public static final void onAppBarOffset(UserInfoFragment this$0, AppBarLayout appBarLayout, int offset) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // alpha = offset / (title bar bottom − tab top). The offset is 0 when the app bar is fully
        // expanded and negative as it collapses. For example, offset -60 with title bottom 204 and
        // tab top 504 gives -60 / -300 = 0.2.
        float f = (float) offset / (this$0.getBinding().titleBar.getBottom() - this$0.getBinding().fragMineTab.getTop());
        this$0.getBinding().titleBar.setAlpha(f);
    }

    public static final void onSettingClicked(UserInfoFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.startActivity(new Intent(this$0.getContext(), SettingActivity.class));
        PingbackReporter.send$default(PingbackReporter.INSTANCE, "homepage", "profile", "0", "set", null, null, null, null, null, null, 1008);
    }

    /**
     * Reacts to passport login and logout for this page. Only the view switch and the button set
     * change here. Data reloads come from the observers and refreshUserData.
     */
    public static final void onLoginStateChanged(UserInfoFragment this$0, PassportManager.LoginState loginState, PassportInfo info) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(loginState, "loginState");
        int visible = 0;
        switch (WhenMappings.$EnumSwitchMapping$1[loginState.ordinal()]) {
            case 1:
                {
                    if (this$0.getViewModel().isLoggedOut()) {
                        this$0.updateLoginView(true);
                        break;
                    }
                    String uid;
                    Long parsedUid;
                    long longValue;
                    // A missing or unparsable uid reads as 0.
                    if (info != null && (uid = info.getUid()) != null && (parsedUid = StringsKt.toLongOrNull(uid)) != null) {
                        longValue = parsedUid;
                    } else {
                        longValue = 0L;
                    }
                    Long userId = this$0.getViewModel().userId;
                    // Only when the newly logged-in user is the one being shown does userId become
                    // 0. The buttons are then recomputed from isMine.
                    if (userId == null || longValue != userId.longValue()) {
                        break;
                    }
                    this$0.getViewModel().userId = 0L;
                    ImageView imageView = this$0.getBinding().settingBtn;
                    Intrinsics.checkNotNullExpressionValue(imageView, "binding.settingBtn");
                    imageView.setVisibility(this$0.getViewModel().isLoggedOut() ? 0 : 8);
                    ImageView imageView2 = this$0.getBinding().moreBtn;
                    Intrinsics.checkNotNullExpressionValue(imageView2, "binding.moreBtn");
                    imageView2.setVisibility(!this$0.getViewModel().isLoggedOut() ? 0 : 8);
                    FollowButton followButton = this$0.getBinding().fragMineFollowBtn;
                    Intrinsics.checkNotNullExpressionValue(followButton, "binding.fragMineFollowBtn");
                    followButton.setVisibility(this$0.getViewModel().isLoggedOut() ? 8 : visible);
                    break;
                }
            case 2:
                // On logout, only your own profile switches to the logged-out view.
                if (this$0.getViewModel().isLoggedOut()) {
                    this$0.updateLoginView(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds your own profile. A null user restarts MainActivity at tab 0 instead. The wallet
     * button shows only when the view model's current userInfo, not the argument, has wallet
     * 1.
     */
    public final void bindUser(UserInfoVO user) {
        View walletBtn = getBinding().walletBtn;
        Intrinsics.checkNotNullExpressionValue(walletBtn, "binding.walletBtn");
        UserInfoViewModel viewModel = getViewModel();
        int showWallet;
        if (viewModel.isLoggedOut()) {
            LiveData<UserInfoVO> userInfoLive = viewModel.userInfo;
            UserInfoVO current;
            int walletOn;
            if (userInfoLive != null && (current = userInfoLive.getValue()) != null && current.wallet == 1) {
                walletOn = 1;
            } else {
                walletOn = 0;
            }
            if (walletOn != 0) {
                showWallet = 1;
            } else {
                showWallet = 0;
            }
        } else {
            showWallet = 0;
        }
        walletBtn.setVisibility(showWallet != 0 ? 0 : 8);
        if (user == null) {
            MainActivity.Companion companion = MainActivity.Companion;
            Context context = requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            MainActivity.Companion.startWithTabIndex$default(companion, context, 0, 0, 4);
            return;
        }
        UserHeaderView userHeaderView = getBinding().fragMineUser;
        FeedPagerAdapter feedPagerAdapter = null;
        if (userHeaderView == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(user, "user");
        userHeaderView.userProfile = user;
        userHeaderView.isMine = true;
        try {
            if (false) {
                throw (JSONException) null;
            }
            // Medals are parsed from the JSON text in medalIdList. A null or empty result hides
            // the medal view.
            List medalInfoList = GsonHolder.Companion.getGson().fromJson(user.medalIdList, new MedalListType().getType());
            if (medalInfoList != null && !medalInfoList.isEmpty()) {
                View view = userHeaderView.getBinding().userMedal;
                Intrinsics.checkNotNullExpressionValue(view, "binding.userMedal");
                view.setVisibility(0);
                userHeaderView.getBinding().userMedal.setMedalInfoList(medalInfoList);
            } else {
                View view = userHeaderView.getBinding().userMedal;
                Intrinsics.checkNotNullExpressionValue(view, "binding.userMedal");
                view.setVisibility(8);
            }
        } catch (JSONException | JsonSyntaxException ignored) {}
        View userIp = userHeaderView.getBinding().userIp;
        Intrinsics.checkNotNullExpressionValue(userIp, "binding.userIp");
        userIp.setVisibility(!TextUtils.isEmpty(user.uploadIp) ? 0 : 8);
        View userIp2 = userHeaderView.getBinding().userIp;
        Intrinsics.checkNotNullExpressionValue(userIp2, "binding.userIp");
        // The IP line shows only when uploadIp is non-empty, and is formatted only while visible.
        if ((userIp2.getVisibility() == 0 ? 1 : 0) != 0) {
            TextView textView3 = userHeaderView.getBinding().userIp;
            Helpers.formatIntoView(new Object[]{user.uploadIp}, 1, "IP属地: %s", "java.lang.String.format(format, *args)", textView3);
        }
        ((RequestBuilder) Glide.with(userHeaderView.getContext()).load(Integer.valueOf(R.drawable.my_pic_bg)).centerCrop())
                .into(userHeaderView.getBinding().headerBgIv);
        ImageView imageView2 = userHeaderView.getBinding().userIv;
        Intrinsics.checkNotNullExpressionValue(imageView2, "binding.userIv");
        AppHelperKt.loadImageUrl(imageView2, user.userIcon, new HeaderThumbnailLoader(userHeaderView));
        userHeaderView.getBinding().userNickNameTv.setText(user.nickName);
        userHeaderView.getBinding().userIdTv.setOnLongClickListener(new HeaderUserLongClickListener(userHeaderView, user));
        userHeaderView.getBinding().userIdTv.setText(Intrinsics.stringPlus("ID ", Long.valueOf(user.uid)));
        Integer gender = user.gender;
        // Gender -1 keeps the icon's space but hides it. 1 shows the male icon, and anything else,
        // including null, shows the female icon.
        if (gender == null || gender.intValue() != -1) {
            userHeaderView.getBinding().genderIv.setVisibility(0);
            RequestManager requestManager = Glide.with(userHeaderView.getContext());
            Integer gender2 = user.gender;
            requestManager.load(Integer.valueOf(gender2 == null || gender2.intValue() != 1 ? R.drawable.my_icon_female
                    : R.drawable.my_icon_male)).into(userHeaderView.getBinding().genderIv);
        } else {
            userHeaderView.getBinding().genderIv.setVisibility(4);
        }
        if (user.city == null) {
            userHeaderView.getBinding().cityTv.setVisibility(8);
        } else {
            userHeaderView.getBinding().cityTv.setVisibility(0);
            userHeaderView.getBinding().cityTv.setText(user.province + "·" + user.city);
        }
        if (user.constellation == null) {
            userHeaderView.getBinding().constellationTv.setVisibility(8);
        } else {
            userHeaderView.getBinding().constellationTv.setVisibility(0);
            userHeaderView.getBinding().constellationTv.setText(user.constellation);
        }
        if (user.age == null) {
            userHeaderView.getBinding().ageTv.setVisibility(8);
        } else {
            userHeaderView.getBinding().ageTv.setVisibility(0);
            userHeaderView.getBinding().ageTv.setText(String.valueOf(user.age));
        }
        Integer gender3 = user.gender;
        // The profile counts as complete when gender is set and not -1, age is set, city or
        // province is set, and constellation is set. The attribute group shows only while the
        // profile is incomplete.
        int complete = gender3 != null && gender3.intValue() != -1 && user.age != null && (user.city != null || user.province != null) && user.constellation != null ? 1 : 0;
        userHeaderView.getBinding().attributeGroup.setVisibility(complete == 0 ? 0 : 8);
        // An empty memo shows the user_no_intro text in its place.
        userHeaderView.getBinding().selfIntro
                .setText(TextUtils.isEmpty(user.userMemo) ? userHeaderView.getContext().getString(R.string.user_no_intro)
                : user.userMemo);
        LabelView likedLabel = userHeaderView.getBinding().thumbUpCount;
        Long likedCount = user.likedCount;
        String likeText = "0";
        String likedText;
        if (likedCount == null || (likedText = AppHelperKt.formatCount(likedCount.longValue(), "0")) == null) {
            likedText = "0";
        }
        likedLabel.setLabelLeft(likedText);
        LabelView followingLabel = userHeaderView.getBinding().followingCount;
        Long followingCount = user.followingCount;
        String followingText;
        if (followingCount == null || (followingText = AppHelperKt.formatCount(followingCount.longValue(), "0")) == null) {
            followingText = "0";
        }
        followingLabel.setLabelLeft(followingText);
        LabelView followedLabel = userHeaderView.getBinding().followerCount;
        Long followedCount = user.followedCount;
        String followedText;
        if (followedCount == null || (followedText = AppHelperKt.formatCount(followedCount.longValue(), "0")) == null) {
            followedText = "0";
        }
        followedLabel.setLabelLeft(followedText);
        userHeaderView.getBinding().selfGroup.setVisibility(0);
        userHeaderView.getBinding().guestGroup.setVisibility(8);
        userHeaderView.getBinding().guestFollowGroup.setVisibility(8);
        // Both branches hide applySettle and settleStatus, so its click handler below has no
        // visible target.
        if (userHeaderView.isMine) {
            View applySettle = userHeaderView.getBinding().applySettle;
            Intrinsics.checkNotNullExpressionValue(applySettle, "binding.applySettle");
            applySettle.setVisibility(8);
            View settleStatus = userHeaderView.getBinding().settleStatus;
            Intrinsics.checkNotNullExpressionValue(settleStatus, "binding.settleStatus");
            settleStatus.setVisibility(8);
        } else {
            View applySettle = userHeaderView.getBinding().applySettle;
            Intrinsics.checkNotNullExpressionValue(applySettle, "binding.applySettle");
            applySettle.setVisibility(8);
            View settleStatus = userHeaderView.getBinding().settleStatus;
            Intrinsics.checkNotNullExpressionValue(settleStatus, "binding.settleStatus");
            settleStatus.setVisibility(8);
        }
        TextView textView6 = userHeaderView.getBinding().applySettle;
        Intrinsics.checkNotNullExpressionValue(textView6, "binding.applySettle");
        ViewUtils2.setThrottledClickListener(textView6, 0L, new HeaderApplyClickHandler(user, userHeaderView), 1);
        // The data center block shows only when extraText is non-empty. Dashes in that text become
        // dots, so a-b-c shows as a.b.c.
        if (TextUtils.isEmpty(user.extraText)) {
            View dataCenter = userHeaderView.getBinding().dataCenter;
            Intrinsics.checkNotNullExpressionValue(dataCenter, "binding.dataCenter");
            dataCenter.setVisibility(8);
        } else {
            View dataCenter = userHeaderView.getBinding().dataCenter;
            Intrinsics.checkNotNullExpressionValue(dataCenter, "binding.dataCenter");
            dataCenter.setVisibility(0);
            TextView textView7 = userHeaderView.getBinding().dataCenterDate;
            String extraText = user.extraText;
            textView7.setText(extraText == null ? null : StringsKt.replace(extraText, "-", ".", false));
            userHeaderView.getBinding().dataCountC.setText(String.valueOf(user.extraCountC));
            userHeaderView.getBinding().dataCountB.setText(String.valueOf(user.extraCountB));
            userHeaderView.getBinding().dataCountA.setText(String.valueOf(user.extraCountA));
        }
        long uid = user.uid;
        Long lastUid = this.lastUid;
        // The pager gets a new adapter only when the uid differs from the last bound one,
        // including on the first bind. A repeated bind of the same user keeps the existing pages.
        if (lastUid == null || uid != lastUid.longValue()) {
            RecyclerView.Adapter pagerAdapter = getBinding().fragMineViewPager.getAdapter();
            if (pagerAdapter instanceof FeedPagerAdapter) {
                feedPagerAdapter = (FeedPagerAdapter) pagerAdapter;
            }
            if (feedPagerAdapter != null) {
                MyFeedsFragment myFeedsFragment = feedPagerAdapter.feedFragment;
                if (myFeedsFragment != null) {
                    feedPagerAdapter.binding.appbarLayout.removeOnOffsetChangedListener(myFeedsFragment);
                }
                UserLikeFragment userPageFragment = feedPagerAdapter.userFragment;
                if (userPageFragment != null) {
                    feedPagerAdapter.binding.appbarLayout.removeOnOffsetChangedListener(userPageFragment);
                }
            }
            // The adapter is keyed by the view model's userId, not by user.uid. lastUid records
            // user.uid.
            getBinding().fragMineViewPager.setAdapter(new FeedPagerAdapter(this, getBinding(), getViewModel().userId));
            this.lastUid = user.uid;
        }
        // The mediator is attached once. Later binds only update the two tab titles.
        if (this.tabMediator == null) {
            TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(getBinding().fragMineTab, getBinding().fragMineViewPager, (tab, position) -> setTabTitles(this, user, tab, position));
            tabLayoutMediator.attach();
            this.tabMediator = tabLayoutMediator;
        } else {
            TabLayout.Tab tab = getBinding().fragMineTab.getTabAt(0);
            if (tab != null) {
                Object[] objArr = new Object[1];
                Long videoCount = user.videoCount;
                String videoText;
                if (videoCount == null || (videoText = AppHelperKt.formatCount(videoCount.longValue(), "0")) == null) {
                    videoText = "0";
                }
                objArr[0] = videoText;
                tab.setText(getString(R.string.tab_my_published, objArr));
            }
            TabLayout.Tab tab2 = getBinding().fragMineTab.getTabAt(1);
            if (tab2 != null) {
                Object[] objArr = new Object[1];
                Long likeCount = user.likeCount;
                if (likeCount != null) {
                    String formatted = AppHelperKt.formatCount(likeCount.longValue(), "0");
                    if (formatted != null) {
                        likeText = formatted;
                    }
                }
                objArr[0] = likeText;
                tab2.setText(getString(R.string.tab_my_like, objArr));
            }
        }
        TextView titleTxt = getBinding().titleTxt;
        String nickName = user.nickName;
        titleTxt.setText(nickName == null ? "" : nickName);
    }

    /**
     * Finishes the whole hosting activity instead of popping this fragment.
     */
    public static final void onBackClicked(UserInfoFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Activity activity = this$0.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Answers the web page's auth request with {"authcookie": value}. The value is an empty string
     * when logged out. A JSON failure is only logged, and the page then gets no response from
     * here.
     */
    public static final void putAuthCookie(Activity activity, QYWebviewCorePanel webview, JSONObject param, JsCallback jsCallback) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("authcookie", PassportManager.INSTANCE.isInitialized() ? PassportManager.INSTANCE.getPassportInfo().getAuthcookie() : "");
            jsCallback.respond(jSONObject, true);
        } catch (JSONException ignored) {
            Log.d("UserInfoFragment", "");
        }
    }

    /**
     * A SUCCESS with data false means the user is not certified. A dialog is shown whose right
     * button starts CertificationActivity with request code 17, and onActivityResult picks that
     * code up. Any other success opens the withdraw page. ERROR shows a toast, and every other
     * state is ignored.
     */
    public static final void handleCertState(UserInfoFragment this$0, Resource resource) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        LoadStatus loadStatus = resource.status;
        switch (WhenMappings.$EnumSwitchMapping$0[loadStatus.ordinal()]) {
            case 1:
                if (Intrinsics.areEqual(resource.data, Boolean.valueOf(false))) {
                    TipDialogFragment tipDialogFragment = new TipDialogFragment();
                    String string = this$0.getString(R.string.certification_title);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.certification_title)");
                    Intrinsics.checkNotNullParameter(string, "titleString");
                    String string2 = this$0.getString(R.string.go_certification);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.go_certification)");
                    Intrinsics.checkNotNullParameter(string2, "rightString");
                    String string3 = this$0.getString(R.string.cancel);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.cancel)");
                    Intrinsics.checkNotNullParameter(string3, "leftString");
                    Bundle bundle = Helpers.bundleOfPairs("leftString", string3, "rightString", string2);
                    bundle.putString("leftColor", "");
                    bundle.putString("rightColor", "");
                    bundle.putCharSequence("titleString", string);
                    bundle.putBoolean("showSingle", false);
                    tipDialogFragment.setArguments(bundle);
                    tipDialogFragment.setListener(new TipDialogFragment.TipDialogListener() {
                        @Override
                        public void onConfirm() {
                            Fragment fragment = this$0;
                            Context context = fragment.getContext();
                            if (context != null) {
                                // The start is skipped when the fragment has no context by the
                                // time the button is pressed.
                                fragment.startActivityForResult(new Intent(context, CertificationActivity.class), 17);
                            }
                        }

                        @Override
                        public void onCancel() {}
                    });
                    FragmentManager childFragmentManager = this$0.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                    tipDialogFragment.showSafelyByClassName(childFragmentManager);
                    break;
                }
                this$0.openWithdrawPage();
                break;
            case 2:
                ViewUtils2.showToast$default(this$0, R.string.network_problem, 0, 2);
                break;
            default:
                break;
        }
    }

    /**
     * A successful auth load opens the withdraw page, and ERROR shows a toast. Other states do
     * nothing.
     */
    public static final void handleLoadState(UserInfoFragment this$0, Resource resource) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        LoadStatus loadStatus = resource.status;
        switch (WhenMappings.$EnumSwitchMapping$0[loadStatus.ordinal()]) {
            case 1:
                this$0.openWithdrawPage();
                break;
            case 2:
                ViewUtils2.showToast$default(this$0, R.string.network_problem, 0, 2);
                break;
            default:
                break;
        }
    }

    /**
     * Tab-switch requests delivered through EventBus. onReceive compares them with equals against
     * the singletons, so post INSTANCE rather than a new object.
     */
    public abstract static class ProfileEvent {
        public ProfileEvent(DefaultConstructorMarker defaultConstructorMarker) {}

        public static final class PublishedTabEvent extends ProfileEvent {
            public static final PublishedTabEvent INSTANCE = new PublishedTabEvent();

            public PublishedTabEvent() {
                super(null);
            }
        }

        public static final class LikedTabEvent extends ProfileEvent {
            public static final LikedTabEvent INSTANCE = new LikedTabEvent();

            public LikedTabEvent() {
                super(null);
            }
        }
    }

    /**
     * Array slots are enum ordinals. Slot 0 of LoadStatus maps to case 1 and slot 3 to case 2, and
     * all other slots stay 0 and fall to default. Reordering either enum changes which state each
     * slot means.
     */
    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;
        public static final int[] $EnumSwitchMapping$1;

        static {
            int[] loadStatusMapping = new int[LoadStatus.values().length];
            LoadStatus success = LoadStatus.SUCCESS;
            loadStatusMapping[0] = 1;
            LoadStatus error = LoadStatus.ERROR;
            loadStatusMapping[3] = 2;
            $EnumSwitchMapping$0 = loadStatusMapping;
            int[] loginStateMapping = new int[PassportManager.LoginState.values().length];
            PassportManager.LoginState login = PassportManager.LoginState.LOGIN;
            // LOGIN at slot 0 maps to case 1 and LOGOUT at slot 1 to case 2 in
            // onLoginStateChanged.
            loginStateMapping[0] = 1;
            PassportManager.LoginState logout = PassportManager.LoginState.LOGOUT;
            loginStateMapping[1] = 2;
            $EnumSwitchMapping$1 = loginStateMapping;
        }
    }
}

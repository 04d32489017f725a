/*
 * Hosts a ViewPager2 of five menu tabs driven by a HookedTabLayout, plus an anchor where a
 * full-screen feed player fragment is stacked over the tabs. onCreate takes its dependencies from
 * the app component, builds the tabs, starts the view model's agreement, splash, dialog and
 * message-count loads, and turns the view model's LiveData into dialogs, badges and navigation.
 * Update and invitation dialogs collect in a lazily built ShareItemHolder queue, and when the
 * loading flag turns true the queue is sorted and its first dialog is bound to the fragment
 * manager. Feed fragments call onFeedRefreshed or onFeedLoaded to store the feed list, player and
 * play fragment that getFeedList and getPlayer hand out, and setLoading clears them when playback
 * closes. Incoming intents split the work: onNewIntent switches pages and posts EventBus events,
 * while onResume opens a pushed message at most once per intent.
 */
package com.iqiyi.fry.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.os.HandlerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.capture.VideoCaptureActivity;
import com.iqiyi.fry.main.widget.HookedTabLayout;
import com.iqiyi.fry.repository.activity.vo.InvitationToContributeVO;
import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;
import com.iqiyi.fry.ui.BaseRVFeedFragment;
import com.iqiyi.fry.util.share.WebShareInfo;
import com.iqiyi.passportsdk.bean.PassportInfo;

import app.fry.JDAppDelegate;
import app.feed.share.SafeDialogFragment;
import chat.model.ChatMsgItem;
import chat.model.ImMessageData;
import app.di.AppComponent2;
import app.event.CheckCertEvent;
import app.feed.action.DialogsLoader;
import app.feed.action.FeedCallbacks;
import app.feed.action.FeedPlayFragment;
import app.feed.action.FeedTagState;
import app.feed.action.HashTagFragment;
import app.feed.action.MainMenuDismissCallback;
import app.feed.action.MainTabSelectedHandler;
import app.feed.action.MainViewModel;
import app.feed.action.MenuTabView;
import app.feed.action.OpenMessageAction;
import core.app.client.main.PageSub;
import app.feed.action.PrivacyAgreeAction;
import app.feed.action.RefreshTaskPoster;
import app.feed.action.SplashAdFetcher;
import app.feed.action.TabLayoutPageListener;
import app.feed.action.TabSelectListener;
import app.feed.action.TabSelectedHandler2;
import app.feed.action.UserAgreementCheckCoroutine;
import app.creation.download.InvitationDialog;
import app.creation.download.ItemOrderComparator;
import app.creation.download.PermissionDialog;
import app.creation.download.ShareItemHolder;
import app.feed.action2.MyFeedsFragment;
import app.feed.action2.UserInfoFragment;
import app.ui.tab.MainMenuTabView;
import app.home.tabs.MenuTab;
import app.update.dialog.CheckUpdateDialog;
import app.update.dialog.UpdateInfo;
import app.zenvaro.player.FeedPageCallback;
import app.zenvaro.player.ZenvaroPlayer;
import app.feed.provider.FeedAndCommentServices;
import app.message.model.OfflineCount;
import app.repository.user.LoginCoroutine;
import app.repository.user.UserRepository;
import app.repository.user.UserSession;
import app.user.model.UserInfoVO;
import app.chat.model.ChatSessionState;
import app.editor.menu.PrivacyCheckDialog;
import app.editor.menu.StatementDialog;
import app.settings.KvStorage;
import app.settings.ViewModelFactory;
import app.editor.LoginManager;
import app.analytics.PingbackReporter;
import app.share.manager.ShareInfo;
import app.share.manager.ShareManager;
import app.share.manager.StoragePermissionWatcher;
import app.helper.AppHelperKt;
import app.passport.bridge.PassportManager;
import app.ui.binding.LottieBinding;
import app.ui.binding.TabPagerBinding2;
import core.common.android.extras.ViewUtils2;
import share.util.ShareUtils;
import core.widget.helper.StatusBarHelper;
import core.widget.helper.TabListenerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.android.ActivityUtilsKt;
import app.android.AndroidUtilsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import fingerprint.core.FingerPrintUtils;

@Route(path = "/page/main")
public final class MainActivity extends AppCompatActivity implements PageSub, FeedPageCallback {
   public static final MainActivity.Companion Companion = new MainActivity.Companion();
   /**
    * Phone-state permission dialog, created on the first two-day prompt in onCreate and reused on
    * later prompts by this activity instance.
    */
   public PermissionDialog userPrivacyFlag;
   public ViewModelFactory viewModelFactory;
   public KvStorage kvStorageImpl;
   public UserRepository userRepository;
   public FeedAndCommentServices likedRepo;
   public TabPagerBinding2 binding;
   public FeedCallbacks mainComponent;
   public FragmentStateAdapter pagerAdapter;
   /**
    * Set in onResume so a push jump carried by the current intent is opened once; onCreate and
    * onNewIntent reset it to false.
    */
   public boolean jumpHandled;
   /**
    * Subpage id from the latest onNewIntent, empty when absent; "user_wallet" makes
    * navigateOnNewIntent post a CheckCertEvent and return to the previous page.
    */
   public String pageSubId;
   /**
    * The next four fields are set together by onFeedRefreshed or onFeedLoaded and cleared together
    * by setLoading; getPlayer and getFeedList expose the first and last while the full-screen play
    * fragment is open.
    */
   public ZenvaroPlayer pageDelegate;
   public BaseRVFeedFragment currentFeedFragment;
   public FeedPlayFragment fullPlayFragment;
   public androidx.paging.PagedList<FeedInfo> feedList;
   public final ViewModelLazy viewModelDelegate;
   public final Lazy dialogQueue$delegate;
   /**
    * Main-looper handler made with HandlerCompat.createAsync, so its messages are asynchronous and
    * are not held back by sync barriers.
    */
   public final Handler mainHandler;
   public final Runnable launchCaptureTask;

   public MainActivity() {
      // The factory lambda reads viewModelFactory only when the view model is first requested, so
      // onCreate must assign that field before the first getViewModel call.
      this.viewModelDelegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MainViewModel.class),
              () -> getViewModelStore(), () -> viewModelFactory);
      this.dialogQueue$delegate = LazyKt.lazy(DialogQueueFactory.INSTANCE);
      Handler handler = HandlerCompat.createAsync(Looper.getMainLooper());
      this.mainHandler = handler;
      // Waits until the SDK is ready, then opens the capture screen and closes this one.
      this.launchCaptureTask = new Runnable() {
         @Override
         public void run() {
            if (LoginManager.instance.isInitialized()) {
               Activity activity = MainActivity.this;
               if (!LoginManager.instance.isInitialized()) {
                  ActivityUtilsKt.showToast(activity, com.iqiyi.zenvaro.R.string.not_initialized_yet, 0);
                  LoginManager.initialize$default(LoginManager.instance, activity, null, 2);
               } else {
                  Intent intent = new Intent(activity, VideoCaptureActivity.class);
                  intent.putExtra("is_take_picture_mode", false);
                  intent.putExtra("key_hash_tags", "");
                  intent.putExtra("key_activity_id", 0L);
                  activity.startActivity(intent);
               }
               // finish runs after either branch, so this activity closes as soon as the task gets
               // past the wait.
               MainActivity.this.finish();
            } else {
               // Not ready yet: the same runnable reposts itself every 200 ms, so it keeps polling
               // until initialization completes or the callback is removed.
               MainActivity.this.mainHandler.postDelayed(this, 200L);
            }
         }
      };
   }

   /**
    * Queues a CheckUpdateDialog instead of showing it; dismissDialogsOnLoad displays it later.
    * Nothing is queued for a null info, an empty apkUrl or a version not judged newer; a
    * non-forced update is also skipped when its version equals the one saved under
    * "refused_update_version", while a forced one ignores that record.
    */
   private void showUpdateDialog(UpdateInfo updateInfo) {
      if (updateInfo != null) {
         CharSequence apkUrl = updateInfo.apkUrl;
         boolean shouldShow = false;
         if (apkUrl != null && apkUrl.length() != 0) {
            String version = updateInfo.version;
            if (AndroidUtilsKt.isNewerVersion("", version == null ? "" : version)) {
               if (!updateInfo.forceUpdate) {
                  String refusedVersion = FingerPrintUtils.getStringPref(this, "refused_update_version", "");
                  if (!(refusedVersion != null && refusedVersion.equals(updateInfo.version))) {
                     shouldShow = true;
                  }
               } else {
                  shouldShow = true;
               }
            }
            if (shouldShow) {
               ShareItemHolder queue = getDialogQueue();
               CheckUpdateDialog dialog = new CheckUpdateDialog();
               dialog.updateInfo = updateInfo;
               queue.items.add(dialog);
            }
         }
      }
   }

   public final TabPagerBinding2 getBinding() {
      return this.binding;
   }

   /**
    * Resolved through viewModelDelegate on the first call and cached by the lazy afterwards.
    */
   public final MainViewModel getViewModel() {
      return (MainViewModel) this.viewModelDelegate.getValue();
   }

   public final FeedCallbacks getMainComponent() {
      return this.mainComponent;
   }

   /**
    * Holder of pending dialog fragments; showUpdateDialog and enqueueInvitationDialog append to
    * its items, and dismissDialogsOnLoad sorts them and binds the first.
    */
   public final ShareItemHolder getDialogQueue() {
      return (ShareItemHolder) this.dialogQueue$delegate.getValue();
   }

   // FeedPlayFragment calls it when the full-screen play closes.
   @Override
   public void setLoading(boolean finishing) {
      // Both the list fragment and the play fragment must be present; if either is null the shared
      // state is left untouched.
      BaseRVFeedFragment feedFragment = this.currentFeedFragment;
      if (feedFragment == null) {
         return;
      }
      FeedPlayFragment playFragment = this.fullPlayFragment;
      if (playFragment == null) {
         return;
      }
      Log.d("MainActivity", "onPlayFragmentFinishing: " + playFragment.getClass().getCanonicalName());
      // The list is scrolled to the feed the player ended on, so going back shows the item last
      // watched, e.g. ending on index 7 scrolls the list to 7.
      int position = playFragment.getActiveFeedIndex();
      Log.w("jiandanplayer", "onplayfragment finishing, position " + position + ".");
      feedFragment.scrollToPosition(position);
      // Clears the references taken in onFeedRefreshed or onFeedLoaded, so getPlayer and
      // getFeedList return null until the next full-screen open.
      this.pageDelegate = null;
      this.currentFeedFragment = null;
      this.fullPlayFragment = null;
      this.feedList = null;
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public final void onChatMsgItemMsg(ChatMsgItem msg) {
      // A message whose fromId equals ChatSessionState.pendingUid does not reload the count; one
      // from any other sender does.
      if (ChatSessionState.pendingUid != msg.fromId) {
         getViewModel().loadMessageCount();
      }
   }

   @Override
   public void onCreate(Bundle inState) {
      // Builds a MainComponentImpl from the application's component and pulls the factory, storage
      // and repositories from it, all before super.onCreate and before any getViewModel call.
      Application application = getApplication();
      AppComponent2 appComponent = ((AppComponent2.ProviderImpl) JDAppDelegate.Companion.get(application)
              .getLazyService().mainComponentFactory()).appComponent;
      this.mainComponent = appComponent.new MainComponentImpl();
      AppComponent2.MainComponentImpl component = (AppComponent2.MainComponentImpl) getMainComponent();
      this.viewModelFactory = component.appComponent.viewModelFactoryProvider.get();
      this.kvStorageImpl = component.appComponent.kvStorageProvider.get();
      this.userRepository = component.appComponent.userRepositoryProvider.get();
      this.likedRepo = component.appComponent.createPageFactory();
      super.onCreate(inState);
      this.jumpHandled = false;
      // UserSession receives this activity's repositories before the feed info observer below is
      // attached.
      UserSession.INSTANCE.bind(this.userRepository, this.likedRepo);
      UserSession.feedInfoLiveData.observe(this, MainActivity::ignoreUserUpdate);
      View view = getLayoutInflater().inflate(com.iqiyi.zenvaro.R.layout.activity_main, null, false);
      FrameLayout anchor = (FrameLayout) view.findViewById(com.iqiyi.zenvaro.R.id.fullPlayAnchor);
      // Binds the layout by hand: the three required views are looked up in turn, and the first
      // one missing sets missingId and ends in the NullPointerException at the bottom.
      String missingId;
      if (anchor != null) {
         HookedTabLayout tl = (HookedTabLayout) view.findViewById(com.iqiyi.zenvaro.R.id.mTab);
         if (tl != null) {
            ViewPager2 pager = (ViewPager2) view.findViewById(com.iqiyi.zenvaro.R.id.mViewPager);
            if (pager != null) {
               ConstraintLayout root = (ConstraintLayout) view;
               this.binding = new TabPagerBinding2(root, anchor, tl, pager);
               setContentView(getBinding().getRoot());
               StatusBarHelper statusBar = StatusBarHelper.with(this);
               statusBar.applyStyle();
               statusBar.init();
               // Login and logout reported by the passport SDK are routed to onLoginStateChanged.
               PassportManager.INSTANCE.addStateListener((loginState, passportInfo) -> onLoginStateChanged(loginState, passportInfo));
               // The adapter pages over the view model's tab list, which is only filled just
               // below, after setAdapter.
               this.pagerAdapter = new MainActivity.TabPagerAdapter(getViewModel().getFeedItems(), getSupportFragmentManager(), getLifecycle());
               pager = getBinding().pager;
               // Swiping is disabled, so pages change only through tab selection or
               // setCurrentItem.
               pager.setUserInputEnabled(false);
               pager.setAdapter(this.pagerAdapter);
               // TabSelectListener is installed as the layout's pre-selection hook before any tab
               // exists.
               getBinding().tabLayout.setMPreOnPreSelectedListener(new TabSelectListener(this));
               MainViewModel tabsViewModel = getViewModel();
               // Clearing first keeps the list at exactly these five tabs even when the view model
               // already holds entries, e.g. after the activity is recreated while the view model
               // survives.
               tabsViewModel.getFeedItems().clear();
               tabsViewModel.getFeedItems().addAll(CollectionsKt.listOf(new MenuTab[]{MenuTab.CreateTab.INSTANCE,
                       MenuTab.AiClipTab.INSTANCE, MenuTab.SquareTab.INSTANCE, MenuTab.MessageTab.INSTANCE, MenuTab.MyTab.INSTANCE}));
               for (MenuTab feedItem : tabsViewModel.getFeedItems()) {
                  TabLayout.Tab tabItem = getBinding().tabLayout.newTab();
                  MenuTabView tabView;
                  // Tabs that can carry a badge get the dedicated view.
                  if (feedItem.createVO().withTag) {
                     tabView = new MainMenuTabView(this);
                  } else {
                     tabView = new MenuTabView(this);
                  }
                  int iconRes = feedItem.createVO().tabIconResId;
                  String title = feedItem.createVO().name;
                  String animation = feedItem.createVO().lottieRes;
                  tabView.setMenuItem(new MenuTabView.MenuItem(iconRes, title, animation));
                  tabItem.setCustomView(tabView);
                  // Added unselected, so building the tabs does not fire the selection listeners
                  // registered below.
                  getBinding().tabLayout.addTab(tabItem, false);
               }
               pager = getBinding().pager;
               HookedTabLayout tabLayout = getBinding().tabLayout;
               // Page changes in the pager are reported to the tab layout through this listener.
               TabLayoutPageListener pageListener = new TabLayoutPageListener(tabLayout);
               pager.registerOnPageChangeCallback(pageListener);
               TabLayout selectableTabs = getBinding().tabLayout;
               TabLayout.OnTabSelectedListener listener = TabListenerFactory.create$default(new MainTabSelectedHandler(this),
                       new TabSelectedHandler2(this), null, 4);
               selectableTabs.addOnTabSelectedListener(listener);
               // When the loading flag turns true the first queued dialog is shown; the statement
               // observer further down reacts to the same flag turning false.
               getViewModel().getLoadingFlagLive().observe(this, loading -> dismissDialogsOnLoad(loading));
               MainViewModel agreementViewModel = getViewModel();
               // The agreement check and the splash ad fetch run in the view model scope, so they
               // are cancelled with the view model rather than with this activity.
               BuildersKt.launch(ViewModelKt.getViewModelScope(agreementViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                       new UserAgreementCheckCoroutine(agreementViewModel, null));
               MainViewModel splashViewModel = getViewModel();
               BuildersKt.launch(ViewModelKt.getViewModelScope(splashViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                       new SplashAdFetcher(splashViewModel, null));
               // The statement shows while the agreement check finds no agreement.
               getViewModel().getLoadingFlagLive().observe(this, agreed -> showPrivacyStatement(!agreed));
               // Only on a fresh start, not a restore from saved state, so ShareManager is
               // injected and its lifecycle watcher registered once instead of on each recreation.
               if (inState == null) {
                  ShareManager shareManager = ShareManager.Companion.getInstance();
                  if (shareManager != null) {
                     Application app = getApplication();
                     JDAppDelegate.Companion.get(app).getLazyService().inject(shareManager);
                     app.registerActivityLifecycleCallbacks(new StoragePermissionWatcher(shareManager));
                  }
               }
               // The share observer is attached before handleShareUri, so a feed id resolved from
               // the launch Uri reaches openSharedFeed.
               getViewModel().getShareData().observe(this, shareInfo -> openSharedFeed(shareInfo));
               Uri it = getIntent().getData();
               if (it != null) {
                  getViewModel().handleShareUri(it);
               }
               // A VIEW deep link matching the activity host opens WebActivity; without a url
               // query the activity still starts, just with no extras.
               if ("android.intent.action.VIEW".equals(getIntent().getAction())) {
                  Uri data = getIntent().getData();
                  if (data != null) {
                     String scheme = data.getScheme();
                     String host = data.getHost();
                     if (scheme != null && host != null) {
                        String path = data.getPath();
                        if (scheme.equals("") && host.equals("activity") && path != null
                                && StringsKt.startsWith(path, "", false)) {
                           Intent intent = new Intent(this, WebActivity.class);
                           String url = data.getQueryParameter("url");
                           if (url != null) {
                              String extT = data.getQueryParameter("");
                              String title = data.getQueryParameter("title");
                              String shareType = data.getQueryParameter("type");
                              intent.putExtra("url", extT);
                              intent.putExtra("webTitle", title);
                              intent.putExtra("url", url);
                              // shareType is parsed as an integer; a missing or non-numeric value
                              // is passed as null.
                              intent.putExtra("shareType",
                                      shareType == null ? null : StringsKt.toIntOrNull(shareType));
                              intent.putExtra("needCookies", true);
                              String shareId = AppHelperKt.shareTextFromUrl(url);
                              intent.putExtra("shareInfo", new WebShareInfo(shareId, null, title));
                           }
                           startActivity(intent);
                        }
                     }
                  }
               }
               // Badge counts flow from loadMessageCount into updateTabBadges; the first load
               // starts right after the observer is attached.
               getViewModel().getMessageCountLive().observe(this, offlineCount -> updateTabBadges(offlineCount));
               getViewModel().loadMessageCount();
               MainViewModel dialogsViewModel = getViewModel();
               // Pending dialogs are loaded on the IO dispatcher, and their results come back
               // through the three observers below.
               BuildersKt.launch(ViewModelKt.getViewModelScope(dialogsViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                       new DialogsLoader(dialogsViewModel, null));
               getViewModel().getDialogDataLive().observe(this, t -> showToastMessage(t));
               getViewModel().getInvitationDataLive().observe(this, invitationVO -> enqueueInvitationDialog(invitationVO));
               getViewModel().getUpdateFlagLive().observe(this, updateInfo -> showUpdateDialog(updateInfo));
               // The default of 0 means a first run always passes the time check, since the
               // current time minus 0 exceeds 172800000 ms.
               long lastRequest = this.kvStorageImpl.getLong("HOME_LAST_REQUEST_PHONE_PERMISSION", 0L);
               // Asks for the phone state permission at most once every two days.
               if (!ShareUtils.isPermissionGrantedCompat(this, "android.permission.READ_PHONE_STATE")
                       && System.currentTimeMillis() - lastRequest >= 172800000L) {
                  // The timestamp is saved before the dialog shows, so the next two-day window
                  // starts even if the user just dismisses it.
                  this.kvStorageImpl.putLong("HOME_LAST_REQUEST_PHONE_PERMISSION", System.currentTimeMillis());
                  if (this.userPrivacyFlag == null) {
                     this.userPrivacyFlag = PermissionDialog.Companion.newInstance("android.permission.READ_PHONE_STATE", null,
                             new MainMenuDismissCallback(this));
                  }
                  SafeDialogFragment permissionDialog = this.userPrivacyFlag;
                  if (permissionDialog != null) {
                     permissionDialog.showSafelyByClassName(getSupportFragmentManager());
                  }
               }
               // Reached only when every view was found; onDestroy unregisters it. It enables the
               // @Subscribe handlers onChatMsgItemMsg and onImMessage.
               EventBus.getDefault().register(this);
               return;
            }
            missingId = "mViewPager";
         } else {
            missingId = "mTab";
         }
      } else {
         missingId = "fullPlayAnchor";
      }
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      EventBus.getDefault().unregister(this);
   }

   @Subscribe
   public final void onImMessage(ImMessageData msg) {
      int type = msg.messageBody.itemType;
      // Item types 1 to 5 reload the message count; any other type is ignored.
      if ((type == 1 || type == 2 || type == 3) || msg.messageBody.itemType == 4 || msg.messageBody.itemType == 5) {
         getViewModel().loadMessageCount();
      }
   }

   @Override
   public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // onResume reads the jump (a tapped push) from the activity's intent, once per intent
      setIntent(intent);
      this.jumpHandled = false;
      if (intent != null) {
         // Read before setCurrentItem so navigateOnNewIntent can return to this page for a
         // "user_wallet" subpage.
         int currentItem = getBinding().pager.getCurrentItem();
         // Missing extras default to page 0, an empty subpage id, EXTRA 1 and UserInfo 0.
         int index = ViewUtils2.getIntExtra(intent, "com.iqiyi.fry.main.MainActivity.TAG_INDEX", 0);
         this.pageSubId = ViewUtils2.getStringExtra(intent, "page_sub_id", "");
         int extra = ViewUtils2.getIntExtra(intent, "com.iqiyi.fry.main.MainActivity.EXTRA", 1);
         getBinding().pager.setCurrentItem(index, false);
         Uri it = intent.getData();
         if (it != null) {
            getViewModel().handleShareUri(it);
         }
         int userInfo = ViewUtils2.getIntExtra(intent, "com.iqiyi.fry.main.MainActivity.UserInfo", 0);
         // Posted to the pager so the events go out on a later main-thread pass, after the page
         // switch above.
         getBinding().pager.post(() -> navigateOnNewIntent(extra, currentItem, userInfo));
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Request code 10086 initializes PingbackReporter whatever the grant results are.
      if (requestCode == 10086) {
         PingbackReporter reporter = PingbackReporter.INSTANCE;
         Application app = getApplication();
         reporter.init(app);
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      // Runs once per intent; a later resume with the same intent does nothing.
      if (!this.jumpHandled) {
         this.jumpHandled = true;
         Bundle extras = getIntent().getExtras();
         if (extras != null && extras.getBoolean("jump")) {
            String jumpType = ViewUtils2.getString(extras, "jumpType");
            // Only a "sub_message" jump is handled, and only once the passport SDK is initialized;
            // otherwise the flag is still set and the jump is dropped.
            if ("sub_message".equals(jumpType == null ? "" : jumpType) && PassportManager.INSTANCE.isInitialized()) {
               int type = 4;
               // type defaults to 4 and stays 4 if reading it throws.
               try {
                  type = extras.getInt("type", 4);
               } catch (Exception e) {
               }
               String content = ViewUtils2.getString(extras, "title");
               String title = content != null ? content : "";
               // The message page is opened 300 ms later on the main thread.
               AndroidUtilsKt.postDelayedOnMainThread(this, 300L, new OpenMessageAction(this, type, title));
            }
         }
      }
   }

   @Override
   public androidx.paging.PagedList<FeedInfo> getFeedList() {
      return this.feedList;
   }

   @Override
   public ZenvaroPlayer getPlayer() {
      return this.pageDelegate;
   }

   /**
    * Opens FeedPlayActivity on the shared feed; a null feedId does nothing, and intent extras that
    * are absent are passed as empty strings.
    */
   private void openSharedFeed(ShareInfo shareInfo) {
      String feedId = shareInfo.feedId;
      if (feedId != null) {
         FeedPlayActivity.Companion companion = FeedPlayActivity.Companion;
         String first = getIntent().getStringExtra("");
         String firstValue = first == null ? "" : first;
         String second = getIntent().getStringExtra("");
         String secondValue = second == null ? "" : second;
         String third = getIntent().getStringExtra("");
         FeedPlayActivity.Companion.start(companion, this, null, null, true, 2, firstValue, secondValue,
                 third == null ? "" : third, feedId, "FRAGMENT_TYPE_ListFeedPlayFragment", "STYLE_NOTHING", null, 2054);
      }
   }

   /**
    * If the user protocol is not yet accepted, launchCaptureTask is rescheduled, and removing it
    * first keeps at most one copy queued. The statement dialog is shown either way.
    */
   private void showPrivacyStatement(boolean show) {
      if (show) {
         if (!getViewModel().getUserConfig().isUserProtocolAccepted()) {
            this.mainHandler.removeCallbacks(this.launchCaptureTask);
            this.mainHandler.post(this.launchCaptureTask);
         }
         StatementDialog statementDialog = StatementDialog.factory.newInstance(false);
         // Agree reports the click and reruns the agreement check through refreshHomeData.
         statementDialog.onAgree = () -> {
            PingbackReporter.report$default(PingbackReporter.INSTANCE, "privacy", "button", "0", "agree", null, null, null,
                    null, null, null, 1008);
            refreshHomeData();
            return Unit.INSTANCE;
         };
         // Disagree clears the stored protocol and offers a second PrivacyCheckDialog, whose own
         // agree and disagree go to PrivacyAgreeAction and RefreshTaskPoster.
         statementDialog.onDisagree = () -> {
            getViewModel().getUserConfig().clearUserProtocol();
            PingbackReporter.report$default(PingbackReporter.INSTANCE, "privacy", "button", "0", "disagree1", null, null,
                    null, null, null, null, 1008);
            PrivacyCheckDialog disagreeDialog = new PrivacyCheckDialog();
            disagreeDialog.onAgree = new PrivacyAgreeAction(this);
            disagreeDialog.onDisagree = new RefreshTaskPoster(this);
            disagreeDialog.show(getSupportFragmentManager(), "StatementDisagreeDialog");
            return Unit.INSTANCE;
         };
         FragmentManager fragmentManager = getSupportFragmentManager();
         statementDialog.show(fragmentManager, "StatementDialog");
      }
   }

   private void showToastMessage(Integer messageRes) {
      // Duration 0 is the short toast length.
      AndroidUtilsKt.showToast(this, messageRes.intValue(), 0);
   }

   /**
    * Queues an InvitationDialog that carries the view object under "req_data_key"; it shows only
    * when dismissDialogsOnLoad picks it.
    */
   private void enqueueInvitationDialog(InvitationToContributeVO invitationVO) {
      ShareItemHolder queue = getDialogQueue();
      Fragment fragment = new InvitationDialog();
      Bundle bundle = new Bundle();
      bundle.putParcelable("req_data_key", invitationVO);
      fragment.setArguments(bundle);
      ((ArrayList) queue.items).add(fragment);
   }

   private void dismissDialogsOnLoad(Boolean loading) {
      if (loading) {
         ShareItemHolder queue = getDialogQueue();
         FragmentManager fragmentManager = getSupportFragmentManager();
         List items = queue.items;
         // Sorting is skipped for zero or one item, where the order cannot change.
         if (items.size() > 1) {
            CollectionsKt.sortWith(items, new ItemOrderComparator());
         }
         // An empty queue makes first throw, and the catch turns that into no dialog; any failure
         // while binding is dropped the same way.
         try {
            CollectionsKt.first(queue.items).bindFragmentManager(fragmentManager);
         } catch (Exception e) {
         }
      }
   }

   private void updateTabBadges(OfflineCount offlineCount) {
      // Every tab is visited, but only tabs whose custom view is a MainMenuTabView, those built
      // with withTag, get a badge.
      int tabCount = getBinding().tabLayout.getTabCount();
      if (tabCount > 0) {
         int index = 0;
         while (true) {
            int next = index + 1;
            TabLayout.Tab tab = getBinding().tabLayout.getTabAt(index);
            View customView;
            if (tab == null) {
               customView = null;
            } else {
               customView = tab.getCustomView();
            }
            MainMenuTabView menuView;
            if (customView instanceof MainMenuTabView) {
               menuView = (MainMenuTabView) customView;
            } else {
               menuView = null;
            }
            if (menuView != null) {
               // A total of 0 hides the badge (GONE); 1 to 99 shows the number, e.g. 42 shows
               // "42", and 100 or more shows "99+".
               if (offlineCount.total() == 0) {
                  LottieBinding viewBinding = menuView.binding;
                  View txtNum = viewBinding.textTitle;
                  txtNum.setVisibility(8);
               } else {
                  String tag;
                  if (offlineCount.total() < 100) {
                     tag = String.valueOf(offlineCount.total());
                  } else {
                     tag = "99+";
                  }
                  LottieBinding viewBinding = menuView.binding;
                  View txtNum = viewBinding.textTitle;
                  txtNum.setVisibility(0);
                  menuView.binding.textTitle.setText(tag);
               }
            }
            // Stops after index tabCount - 1; a tab count of 0 skips the loop entirely.
            if (next >= tabCount) {
               return;
            }
            index = next;
         }
      }
   }

   /**
    * Reloads the user config and reruns the agreement check, which drives the loading flag and so
    * the statement and dialog observers set up in onCreate.
    */
   public void refreshHomeData() {
      MainViewModel viewModel = getViewModel();
      viewModel.getUserConfig().refresh();
      BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
              new UserAgreementCheckCoroutine(viewModel, null));
   }

   private void onLoginStateChanged(PassportManager.LoginState loginState, PassportInfo userInfo) {
      Log.d("MainActivity", "registerLoginStateChangedListener( " + loginState + ", " + userInfo + ")");
      long defaultUid = 0L;
      switch (loginState) {
         // LOGIN runs LoginCoroutine with the nickname on GlobalScope and the IO dispatcher, so it
         // is not cancelled with this activity, then reloads user info and the message count.
         case LOGIN: {
            UserSession session = UserSession.INSTANCE;
            UserRepository repository = UserSession.userRepository;
            String nickName = userInfo.getNickName();
            MutableLiveData<Boolean> result = new MutableLiveData<>();
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    (scope, continuation) -> new LoginCoroutine(result, repository, nickName).invoke(continuation));
            session.loadUserInfo();
            Long uid = StringsKt.toLongOrNull(userInfo.getUid());
            // A uid that does not parse as a long, e.g. "abc", leaves defaultUserId at 0.
            UserSession.defaultUserId = uid != null ? uid.longValue() : defaultUid;
            getViewModel().loadMessageCount();
            break;
         }
         case LOGOUT: {
            // LOGOUT resets the user id and pushes an all-zero OfflineCount to the badge observer;
            // any other state is ignored.
            UserSession.defaultUserId = 0L;
            getViewModel().getMessageCountLive().setValue(new OfflineCount(0, 0, 0, 0, 0, 0));
            break;
         }
         default:
            break;
      }
   }

   private void navigateOnNewIntent(int extra, int currentItem, int userInfo) {
      // extra 1 posts FeedTagState.Failed and every other value posts Empty; startWithTabIndex
      // sends 2, which yields Empty.
      EventBus.getDefault().post(extra != 0 ? extra != 1 ? FeedTagState.Empty.INSTANCE : FeedTagState.Failed.INSTANCE
              : FeedTagState.Empty.INSTANCE);
      // For the wallet subpage a CheckCertEvent is posted and the pager goes back to the page
      // shown before onNewIntent switched it.
      if ("user_wallet".equals(this.pageSubId)) {
         EventBus.getDefault().post(new CheckCertEvent(""));
         getBinding().pager.setCurrentItem(currentItem, false);
      }
      // userInfo 0 posts nothing; 2 selects the liked profile tab, and any other non-zero value,
      // e.g. 1, the published tab.
      if (userInfo != 0) {
         EventBus.getDefault().post(userInfo != 1 ? userInfo != 2 ? UserInfoFragment.ProfileEvent.PublishedTabEvent.INSTANCE
                 : UserInfoFragment.ProfileEvent.LikedTabEvent.INSTANCE : UserInfoFragment.ProfileEvent.PublishedTabEvent.INSTANCE);
      }
   }

   @Override
   public void handle(PageSub.Event pageId) {
      // Keeps the screen on only while a playing page is shown.
      if (Objects.equals(pageId, PageSub.Event.Loading.INSTANCE)) {
         // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON; Success and Failure set it,
         // Loading and Empty clear it, and any other event leaves it as is.
         getWindow().clearFlags(128);
      } else if (Objects.equals(pageId, PageSub.Event.Success.INSTANCE) ? true : Objects.equals(pageId, PageSub.Event.Failure.INSTANCE)) {
         getWindow().addFlags(128);
      } else if (Objects.equals(pageId, PageSub.Event.Empty.INSTANCE)) {
         getWindow().clearFlags(128);
      }
   }

   @Override
   public void onFeedRefreshed(BaseRVFeedFragment from, int visiblePosition, boolean needReport, int query) {
      // Records the list fragment, its player and feeds for the play fragment to read back through
      // getPlayer and getFeedList; a MyFeedsFragment source is flagged to the new
      // FeedPlayFragment.
      androidx.paging.PagedList<FeedInfo> feeds = from.getFeeds();
      this.currentFeedFragment = from;
      this.pageDelegate = from.zenvaroPlayer();
      this.feedList = feeds;
      boolean isMyFeeds = from instanceof MyFeedsFragment;
      this.fullPlayFragment = FeedPlayFragment.Companion.newInstance(visiblePosition,
              needReport, isMyFeeds, query, null);
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      FeedPlayFragment fragment = this.fullPlayFragment;
      // Replacing into fullPlayAnchor on the back stack lets Back pop the player and return to the
      // list.
      transaction.replace(com.iqiyi.zenvaro.R.id.fullPlayAnchor, fragment, "fullscreen_play_frag").addToBackStack(null)
              .commit();
   }

   @Override
   public void onFeedLoaded(BaseRVFeedFragment from, androidx.paging.PagedList<FeedInfo> feeds, int visiblePosition, HashTagItem hashTagItem) {
      // Same hand-off as onFeedRefreshed, but the player is a HashTagFragment for the given tag,
      // starting at visiblePosition.
      this.currentFeedFragment = from;
      this.pageDelegate = from.zenvaroPlayer();
      this.feedList = feeds;
      this.fullPlayFragment = HashTagFragment.newInstance(hashTagItem, visiblePosition);
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      FeedPlayFragment fragment = this.fullPlayFragment;
      transaction.replace(com.iqiyi.zenvaro.R.id.fullPlayAnchor, fragment, "fullscreen_play_frag").addToBackStack(null)
              .commit();
   }

   /**
    * Does nothing; registering it only keeps UserSession.feedInfoLiveData observed for this
    * activity's lifecycle.
    */
   public static final void ignoreUserUpdate(UserInfoVO update) {
   }

   /** Opens the home screen at the given tab, the Kotlin callers' form (extra keeps its default). */
   public static void startWithTabIndex(Context context, int tabIndex) {
      // Mask 4 marks the extra argument as defaulted, so the 0 passed here is replaced by 2.
      Companion.startWithTabIndex$default(Companion, context, tabIndex, 0, 4);
   }

   public static final class Companion {
      /**
       * Each set bit in mask means the matching argument was omitted, and bit 4 replaces extra
       * with 2. Both values go on the intent, where onNewIntent reads them.
       */
      public static void startWithTabIndex$default(MainActivity.Companion companion, Context context, int tabIndex, int extra, int mask) {
         if ((mask & 4) != 0) {
            extra = 2;
         }
         Intent intent = new Intent(context, MainActivity.class);
         intent.putExtra("com.iqiyi.fry.main.MainActivity.TAG_INDEX", tabIndex);
         intent.putExtra("com.iqiyi.fry.main.MainActivity.EXTRA", extra);
         context.startActivity(intent);
      }

      /**
       * Opens page index 4, MyTab in the list built in onCreate, with a UserInfo value that
       * navigateOnNewIntent maps to a profile tab.
       */
      public final void startWithUserInfo(Context context, int userInfo) {
         Intent intent = new Intent(context, MainActivity.class);
         intent.putExtra("com.iqiyi.fry.main.MainActivity.TAG_INDEX", 4);
         intent.putExtra("com.iqiyi.fry.main.MainActivity.UserInfo", userInfo);
         context.startActivity(intent);
      }
   }

   /**
    * Creates each page's fragment from its MenuTab by reflection.
    */
   public static final class TabPagerAdapter extends FragmentStateAdapter {
      public final List<MenuTab> tabs;

      public TabPagerAdapter(List<? extends MenuTab> tabItems, FragmentManager fragmentManager, Lifecycle lifecycle) {
         super(fragmentManager, lifecycle);
         // Keeps the given list itself rather than a copy, so later changes to it are what the
         // pager counts and pages over.
         this.tabs = (List<MenuTab>) tabItems;
      }

      @Override
      public Fragment createFragment(int position) {
         Fragment fragment;
         try {
            // Each page's fragment class is instantiated through its no-argument constructor; if
            // that throws, a blank Fragment takes its place instead of crashing the pager.
            fragment = this.tabs.get(position).createVO().fragmentClazz.newInstance();
         } catch (Exception e) {
            fragment = new Fragment();
         }
         return fragment;
      }

      @Override
      public int getItemCount() {
         return this.tabs.size();
      }
   }
}

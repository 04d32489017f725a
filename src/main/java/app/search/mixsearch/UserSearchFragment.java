/*
 * Lists users for the selected search hint with pull-to-refresh and paging. loadUsers starts
 * getUserList in the activity-scoped MixSearchViewModel2, and suggestResult delivers (refresh
 * flag, Result) pairs that onUsersLoaded turns into adapter updates and screen states. The
 * fragment is also the adapter's FollowListener, sending pingbacks and following or unfollowing
 * through loginIfNeeded, and it listens on EventBus between onCreate and onDestroy for relation
 * changes. viewModelFactory must be injected in onAttach before the view model is read, or the
 * lazy factory getter throws.
 */
package app.search.mixsearch;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.main.search.MixSearchHint;
import com.iqiyi.fry.widget.RecyclerViewNoBugLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.ThreadMode;

import app.analytics.PingbackReporter;
import app.chat.net.PageResult;
import app.editor.menu.BaseListAdapter;
import app.event.RelationChangeEvent;
import app.feed.share.BaseFragment;
import app.fry.JDAppDelegate;
import app.passport.bridge.PassportManager;
import app.repository.user.UserSession;
import app.settings.Result;
import app.settings.ViewModelFactory;
import app.user.model.UserInfo2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class UserSearchFragment extends BaseFragment implements UserFollowAdapter.FollowListener {
  @Inject
  public ViewModelFactory viewModelFactory;
  /**
   * Created in onViewCreated; until then onRelationChanged drops events.
   */
  public UserFollowAdapter userAdapter;
  public final Lazy viewModel$delegate;

  public UserSearchFragment() {
    final class ViewModelFactoryGetter extends Lambda implements Function0 {
      ViewModelFactoryGetter() {
        super(0);
      }

      @Override
      public Object invoke() {
        ViewModelFactory factory = UserSearchFragment.this.viewModelFactory;
        if (factory != null) {
          return factory;
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
          throw null;
        }
      }
    }

    this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(
            this, Reflection.getOrCreateKotlinClass(MixSearchViewModel2.class),
            new UserSearchFragmentStore(this), new ViewModelFactoryGetter());
  }

  /**
   * Static accessor used by the FollowAction class inside onFollowClicked.
   */
  public static final MixSearchViewModel2 viewModelOf(UserSearchFragment fragment) {
    return fragment.getViewModel();
  }

  @Override
  public void onRetry() {
      // Back to state 0, then a full reload from the first page.
      this.setState(0);
      this.loadUsers(true);
  }

  public final MixSearchViewModel2 getViewModel() {
    return (MixSearchViewModel2) viewModel$delegate.getValue();
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
    super.onRefresh(refreshLayout);
    this.loadUsers(true);
  }

  /**
   * refreshing true clears lastSearchId so the request starts over; false keeps it so the next
   * page continues. The call returns at once, while getUserList runs in the view model's scope.
   */
  public final void loadUsers(boolean refreshing) {

    MixSearchViewModel2 viewModel = this.getViewModel();

    if (refreshing) {
      viewModel.lastSearchId = null;
    }

    BuildersKt.launch(
            ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            (scope, continuation) -> UserListCoroutineKt.getUserList(viewModel, refreshing, continuation));

  }

  @Override
  public void onAttach(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    super.onAttach(context);

    JDAppDelegate.Companion.injectorOf(context).getComponent().inject(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroy, so events can arrive before onViewCreated
    // creates userAdapter or after the view is gone.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(
          threadMode = ThreadMode.MAIN
  )
  public final void onRelationChanged(RelationChangeEvent event) {
    Intrinsics.checkNotNullParameter(event, "event");
    // An event arriving before userAdapter exists throws inside the try; the catch wraps the error
    // and goes on, so that event is dropped instead of crashing.
    try {
      UserFollowAdapter adapter = this.userAdapter;
      if (adapter != null) {
        adapter.onFollowEvent(event);
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("userAdapter");
        throw null;
      }
    } catch (Throwable error) {
      ResultKt.createFailure(error);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");

    super.onViewCreated(view, savedInstanceState);

    MixSearchViewModel2 viewModel = this.getViewModel();

    Bundle arguments = this.getArguments();
    Object parcelable;
    Object hint;

    // Missing arguments or a search_hint of another type leave selectedHint null.
    if (arguments == null) {
      parcelable = null;

    } else {
      parcelable = arguments.getParcelable("search_hint");
    }

    if (parcelable instanceof MixSearchHint) {
      hint = parcelable;

    } else {
      hint = null;
    }

    // Set before the first loadUsers call below.
    viewModel.selectedHint = (MixSearchHint) hint;

    this.getTitleBar().setTitle("用户");
    this.setPreloadEnabled(true);
    RecyclerView recyclerView = this.getRecyclerView();
    Context context = recyclerView.getContext();
    Intrinsics.checkNotNullExpressionValue(context, "context");
    RecyclerView.LayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(context);
    recyclerView.setLayoutManager(manager);

    // The adapter exists before the observer is attached, because onUsersLoaded writes into
    // fragment.userAdapter.
    UserFollowAdapter userFollowAdapter = new UserFollowAdapter();
    this.userAdapter = userFollowAdapter;
    userFollowAdapter.listener = this;
    recyclerView.setAdapter((RecyclerView.Adapter) userFollowAdapter);
    this.getViewModel().suggestResult.observe(
            this.getViewLifecycleOwner(), (object) -> {
              onUsersLoaded(this, (Pair) object);
            });

    // State 0 while the first page loads.
    this.setState(0);
    this.loadUsers(true);

    PingbackReporter reporter = PingbackReporter.INSTANCE;
    String rpage = "searchmoreusers";
    String actionType = "22";
    // Page-show pingback for rpage searchmoreusers with action type 22, sent on each view
    // creation.
    PingbackReporter.sendActionReport$default(
            reporter, rpage, actionType, null, null, null, null, null, null, null, null, 1020);
  }

  /**
   * Sets state 1 on every result; an error on a refresh then sets state 2, and an error while
   * paging keeps the current list. On success a refresh clears the adapter first, the page's users
   * are appended, load more is set from hasMore, and an empty adapter sets state 3. Example: a
   * refresh returning an empty page ends with no rows and state 3.
   */
  public static final void onUsersLoaded(UserSearchFragment fragment, Pair value) {
    Intrinsics.checkNotNullParameter(fragment, "this$0");

    fragment.setState(1);
    if (fragment.isContentEmpty()) {
      fragment.finishLoadMore();
    }

    boolean isRefresh = (Boolean) value.getFirst();
    List users = null;

    Result result = (Result) value.getSecond();
    if (result instanceof Result.Error) {

      if (isRefresh) {
        fragment.setState(2);
      }

    } else if (result instanceof Result.Success) {

      UserFollowAdapter adapter = fragment.userAdapter;

      PageResult<UserInfo2> page = (PageResult<UserInfo2>) ((Result.Success) result).data;

      if (page != null) {
        users = page.list;
      }

      if (isRefresh) {
        // Cleared before adding, so a refresh replaces the list while paging appends to it.
        BaseListAdapter.clearDefault(adapter, false, 1, null);
      }

      if (users != null) {
        BaseListAdapter.addAllDefault(adapter, users, false, 2, null);

      }
      PageResult<UserInfo2> latestPage = (PageResult<UserInfo2>) ((Result.Success) result).data;

      // setLoadMoreEnabled receives true when the page is null or its hasMore flag is false.
      fragment.setLoadMoreEnabled(!(latestPage != null && latestPage.hasMore));

      // Checked after adding, so an empty page during load more keeps the existing rows and no
      // empty state.
      if (adapter.getItemCount() == 0) {
        fragment.setState(3);
      }

    }

  }

  @Override
  public void onFollowStateChanged(long uid) {
      PingbackReporter pr = PingbackReporter.INSTANCE;
      String rpage = "searchmoreusers";
      String bi = "block";
      PingbackReporter.sendBlockShowWithDefaults$default(
              pr, rpage, bi, "0", "user", null, null, null, null, null, null, 1008);
  }

  @Override
  public void onFollowClicked(UserInfo2 userInfo) {
    Intrinsics.checkNotNullParameter(userInfo, "userInfo");

    // The report picks its action from isMutual; the request below picks from relation.
    String action = userInfo.isMutual() ? "unfollow" : "follow";
    PingbackReporter reporter = PingbackReporter.INSTANCE;
    String rpage = "searchmoreusers";
    String block = "block";
    PingbackReporter.sendBlockShowWithDefaults$default(
            reporter, rpage, block,
            "0", action, null, null, null, null, null, null, 1008);


    PassportManager pm = PassportManager.INSTANCE;
    Context context = requireContext();
    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");

    final class FollowAction extends Lambda implements Function0 {
      FollowAction() {
        super(0);
      }

      @Override
      public Object invoke() {

        UserSearchFragment.viewModelOf(UserSearchFragment.this);
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");

        Integer relation = userInfo.relation;
        // relation 2 or 3 takes the unFollow path; null or any other value takes the follow path.
        boolean following = relation != null && relation == 2;
        if (!following) {
          following = relation != null && relation == 3;
        }

        // A followed user is unfollowed, as the "unfollow" report above says.
        if (!following) {
          Intrinsics.checkNotNullParameter(userInfo, "userInfo");

          // A null uid is sent as 0.
          UserSession.follow(
                  UserSession.INSTANCE, userInfo.uid != null ? userInfo.uid : 0L, null, null, 6);

        } else {
          Intrinsics.checkNotNullParameter(userInfo, "userInfo");

          UserSession.unFollow(
                  UserSession.INSTANCE, userInfo.uid != null ? userInfo.uid : 0L, null, null, 6);
        }

        return Unit.INSTANCE;
      }
    }
    // The action is handed to loginIfNeeded, which decides when it runs.
    pm.loginIfNeeded(context, new FollowAction());
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
    super.onLoadMore(refreshLayout);
    // false keeps lastSearchId, so the request continues after the last loaded page.
    this.loadUsers(false);
  }
}

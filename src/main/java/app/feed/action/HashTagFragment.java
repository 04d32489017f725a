/*
 * Shows a playable feed for a chosen hash tag, with a header that holds a back button and a
 * horizontal list of tags. The starting tag must arrive in the arguments, and onAttach reads it.
 * onViewCreated asks the view model for that tag's items. When those items load, the first one
 * becomes the current tag and its feed is requested. The loaded feed list then goes to the feed
 * adapter. A shared handler hides the tag list three seconds after playback starts. The list is
 * shown again on pause, on a refresh error and on an empty result. Comments are posted through the
 * view model, and each failure becomes a toast.
 */
package app.feed.action;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.paging.PagedList;

import app.fry.JDAppDelegate;
import app.chat.net.ApiException2;
import app.chat.net.NetworkState;
import app.editor.menu.ItemSpacingDecoration;
import app.hottopic.HashTagAdapter;
import app.feed.action.hottopic.HashTagDimens;
import app.hottopic.HashTagViewModel;
import app.helper.AppHelperKt;
import app.settings.ViewModelFactory;
import app.ui.binding.HashTagsTitleBinding;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;
import com.iqiyi.jiandan.R;

import common.util.TabListenerFactory;
import common.view.ViewUtils2;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

public final class HashTagFragment extends FeedPlayFragment {

  /**
   * Resolves the HashTagViewModel on first use from this fragment's own ViewModelStore, built by
   * the injected viewModelFactory.
   */
  public final Lazy viewModelLazy;

  /**
   * An asynchronous main-looper handler used only for the delayed hide.
   * removeCallbacksAndMessages(null) clears every pending hide at once.
   */
  public Handler handler = Handler.createAsync(Looper.getMainLooper());

  /**
   * Assigned in createHeaderView. onViewCreated and the state callbacks dereference it, so the
   * header must have been created before they run.
   */
  public HashTagsTitleBinding titleBinding;

  /**
   * Set from the arguments in onAttach, then replaced by the first tag of each loaded tag list.
   */
  public HashTagItem hashTag;

  public HashTagAdapter hashTagAdapter = new HashTagAdapter();

  public HashTagFragment() {
    // The owner is the fragment itself, so the view model is scoped to this fragment rather than
    // to its activity.
    final Function0<Fragment> ownerProducer = new Function0<Fragment>() {
      @Override
      public Fragment invoke() {
        return HashTagFragment.this;
      }
    };
    viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(
        HashTagViewModel.class), new Function0<ViewModelStore>() {
      @Override
      public ViewModelStore invoke() {
        return ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
      }
    }, new Function0<ViewModelFactory>() {
      @Override
      public ViewModelFactory invoke() {
        // Read only when the view model is first requested, so injectDependencies must have filled
        // viewModelFactory by then.
        return HashTagFragment.this.viewModelFactory;
      }
    });
  }

  /**
   * The hash tag key must match the one onAttach reads. A fragment built without it fails when it
   * attaches.
   */
  public static final HashTagFragment newInstance(HashTagItem hashTag, int index) {
    HashTagFragment fragment = new HashTagFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("com.iqiyi.fry.main.hashtags.HashTagsFragment.HASH_TAGS", hashTag);
    bundle.putInt("KEY_INDEX", index);
    bundle.putBoolean("KEY_SELF", false);
    bundle.putBoolean("KEY_FROM_USERFEED", false);
    fragment.setArguments(bundle);
    return fragment;
  }

  public final HashTagViewModel getViewModel() {
    return (HashTagViewModel) this.viewModelLazy.getValue();
  }

  @Override
  public void injectDependencies(Context context) {
    JDAppDelegate.Companion.from(context).getLazyService().inject(this);
  }

  @Override
  public View createHeaderView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    HashTagsTitleBinding binding = HashTagsTitleBinding.inflate(inflater, container, false);
    this.titleBinding = binding;
    // The header's top padding is the inset plus HashTagDimens.topPadding. The inset is the value
    // of isDialogShowing() on a notched screen and the status bar height otherwise.
    if (this.hasNotch()) {
      ViewGroup root = this.titleBinding.rootView;
      int top = this.isDialogShowing();
      root.setPadding(0, top + HashTagDimens.topPadding, 0, 0);
    } else {
      ViewGroup root = this.titleBinding.rootView;
      int top = this.getStatusBarHeight();
      root.setPadding(0, top + HashTagDimens.topPadding, 0, 0);
    }
    return this.titleBinding.rootView;
  }

  @Override
  public boolean isEnabled2() {
    // Releases the player as a side effect on every call and always returns false.
    this.releasePlayer();
    return false;
  }

  @Override
  public void reportPlayPause(boolean isPlaying) {
    super.reportPlayPause(isPlaying);
    // Any pending hide is cancelled first. Playing then schedules a new hide after the default
    // 3000 ms, and pausing shows the list at once (0 is View.VISIBLE).
    this.handler.removeCallbacksAndMessages(null);
    if (isPlaying) {
      scheduleHide$default(this, 0L, 1);
    } else {
      View hashTagRv = this.titleBinding.hashTagList;
      hashTagRv.setVisibility(0);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A missing arguments bundle and a missing tag both throw IllegalArgumentException("hash is
    // null").
    Bundle arguments = this.getArguments();
    String message = "hash is null";
    if (arguments != null) {
      HashTagItem item = arguments.getParcelable("com.iqiyi.fry.main.hashtags.HashTagsFragment.HASH_TAGS");
      if (item != null) {
        this.hashTag = item;
      } else {
        throw new IllegalArgumentException(message);
      }
    } else {
      throw new IllegalArgumentException(message);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ImageView backBtn = this.titleBinding.backButton;
    AppHelperKt.setImage$default(backBtn, R.drawable.edit_icon_back, null, 2);
    backBtn = this.titleBinding.backButton;
    // Clicks on the back button are throttled to one per 500 ms.
    ViewUtils2.setThrottledClickListener(backBtn, 500L, new BackClickHandler(this));
    this.hashTagAdapter.onItemSelected = new ChooseTopicAction(this);
    this.titleBinding.hashTagList.setAdapter(this.hashTagAdapter);
    this.titleBinding.hashTagList.setItemAnimator(null);
    this.titleBinding.hashTagList.addItemDecoration(new ItemSpacingDecoration(0, 10));
    this.titleBinding.hashTagList.addOnScrollListener(new ScrollStateListener(this));
    // A hide is scheduled here only if the player is already playing.
    scheduleHide$default(this, 0L, 1);
    // The observers are bound to the view lifecycle, so they stop when the view is destroyed and
    // are registered again with the next view.
    this.getViewModel().getHashTagFeed().observe(this.getViewLifecycleOwner(),
        list -> onFeedListLoaded(this, list));
    this.getViewModel().getHashTagItems().observe(this.getViewLifecycleOwner(),
        list -> onHashTagsLoaded(this, list));
    HashTagViewModel viewModel = this.getViewModel();
    HashTagItem item = this.hashTag;
    // The result arrives through the observer registered above, which runs onHashTagsLoaded.
    viewModel.loadHashTagItems(item);
    this.getViewModel().getHashTagState().observe(this.getViewLifecycleOwner(),
        state -> onLoadMoreState(this, state));
    this.getViewModel().getHashTagRefreshState().observe(this.getViewLifecycleOwner(),
        state -> onRefreshState(this, state));
  }

  public static final void scrollToFirst(HashTagFragment fragment) {
    androidx.viewpager2.widget.ViewPager2 pager = fragment.getViewPager();
    if (pager != null) {
      pager.setCurrentItem(0);
    }
  }

  // Shows the loaded tags and switches the feed to the first one.
  public static final void onHashTagsLoaded(HashTagFragment fragment, PagedList list) {
    // Submitting null first clears the adapter, so the new list is shown in full instead of being
    // diffed against the old one.
    fragment.hashTagAdapter.submitList((PagedList) null);
    fragment.hashTagAdapter.submitList(list);
    if (!list.isEmpty()) {
      HashTagItem item = (HashTagItem) list.get(0);
      // A null first entry, such as a paged placeholder, leaves the current tag and feed
      // unchanged.
      if (item == null) {
        return;
      }
      fragment.hashTag = item;
      fragment.hashTagAdapter.setSelectedPosition(0);
      HashTagViewModel viewModel = fragment.getViewModel();
      HashTagItem current = fragment.hashTag;
      viewModel.loadHashTagFeeds(String.valueOf(current.id));
    } else {
      // An empty tag list uses the same state, 3, that the EMPTY refresh status sets.
      fragment.setState(3);
    }
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View contentView = super.createContentView(inflater, container, savedInstanceState);
    // The header supplies its own back button, so the content's back button is hidden.
    this.setBackButtonVisible(false);
    return contentView;
  }

  public static final void onFeedListLoaded(HashTagFragment fragment, PagedList list) {
    // The list is submitted for display and also stored through setFeedList, and the mapping is
    // then rebuilt with updateMapping.
    FeedItemAdapter adapter = fragment.mFeedAdapter;
    adapter.submitList(list);
    adapter.setFeedList(list);
    adapter.updateMapping();
    if (!list.isEmpty()) {
      // Posted with a 100 ms delay on feedRv, which then moves the pager back to the first item.
      fragment.binding.feedRv.postDelayed(() -> scrollToFirst(fragment), 100L);
    }
  }

  /**
   * The refresh indicator is finished for every status. Once hasPendingState is set by SUCCESS, NO_MORE
   * or EMPTY, later LOADING and ERROR no longer replace the content with a loading or error state.
   */
  public static final void onRefreshState(HashTagFragment fragment, NetworkState state) {
    // finishRefresh is called only when isContentEmpty() is true, and this happens before the
    // status is looked at.
    if (fragment.isContentEmpty()) {
      fragment.finishRefresh();
    }
    switch (state.status) {
      // On error the player is released and the tag list is shown. The error state 2 replaces the
      // content only if no content state has been reached yet.
      case ERROR: {
        fragment.releasePlayer();
        fragment.handler.removeCallbacksAndMessages(null);
        View hashTagRv = fragment.titleBinding.hashTagList;
        hashTagRv.setVisibility(0);
        if (!fragment.hasPendingState) {
          fragment.setState(2);
        }
        break;
      }
      case SUCCESS:
        fragment.hasPendingState = true;
        fragment.setState(1);
        break;
      // Behaves like SUCCESS and also tells the pull layout that there is no more data to load.
      case NO_MORE:
        fragment.hasPendingState = true;
        fragment.setState(1);
        fragment.getPtrBinding().ptrLayout.setNoMoreData(true);
        break;
      case LOADING:
        // The loading state 0 appears only before the first SUCCESS, NO_MORE or EMPTY.
        if (!fragment.hasPendingState) {
          fragment.setState(0);
        }
        break;
      case EMPTY: {
        fragment.hasPendingState = true;
        fragment.releasePlayer();
        fragment.handler.removeCallbacksAndMessages(null);
        View hashTagRv = fragment.titleBinding.hashTagList;
        hashTagRv.setVisibility(0);
        fragment.setState(3);
        break;
      }
      default:
        break;
    }
  }

  public static final void onLoadMoreState(HashTagFragment fragment, NetworkState state) {
    // finishLoadMore runs only when isContentScrolling() is true. Of the statuses, only NO_MORE
    // has any further effect.
    if (fragment.isContentScrolling()) {
      fragment.finishLoadMore();
    }
    switch (state.status) {
      case NO_MORE:
        fragment.getPtrBinding().ptrLayout.setNoMoreData(true);
        break;
      default:
        break;
    }
  }

  // Hides the tag list after the delay while the player is playing; bit 0 of mask selects the default delay.
  public static void scheduleHide$default(HashTagFragment fragment, long delay, int mask) {
    // Bit 0 overrides the delay argument. For example, calling with (fragment, 0L, 1) waits 3000
    // ms, while a mask of 0 keeps the delay that was passed in. If the player is not playing,
    // nothing is scheduled.
    if ((mask & 1) != 0) {
      delay = 3000L;
    }
    if (fragment.getPlayer().isPlaying()) {
      fragment.handler.postDelayed(() -> hideHashTags(fragment), delay);
    }
  }

  public static final void hideHashTags(HashTagFragment fragment) {
    View hashTagRv = fragment.titleBinding.hashTagList;
    // 4 is View.INVISIBLE, so the tag list keeps its layout space while hidden.
    hashTagRv.setVisibility(4);
  }

  @Override
  public void sendComment(String sendText, FeedInfo feedInfo) {
    // The feed id is passed as a string. Success goes to the no-op EmptyCallback. On failure, an
    // ApiException2 with a network-error cause shows the poor network toast. Any other
    // ApiException2 shows its message, or an empty string if the message is null. Every other
    // error shows the generic send failure toast.
    this.getViewModel().publishComment(sendText, String.valueOf(feedInfo.feedContent.id), null,
        new Function1<Throwable, Unit>() {
          @Override
          public Unit invoke(Throwable error) {
            if (error instanceof ApiException2) {
              ApiException2 exception = (ApiException2) error;
              Throwable cause = exception.getCause();
              if (cause != null && TabListenerFactory.isNetworkError(cause)) {
                ViewUtils2.toast$default(HashTagFragment.this, R.string.poor_network, 0, 2);
              } else {
                HashTagFragment fragment = HashTagFragment.this;
                String message = exception.message;
                ViewUtils2.toast$default(fragment, message == null ? "" : message, 0, 2);
              }
            } else {
              ViewUtils2.toast$default(HashTagFragment.this, R.string.send_comment_failed, 0, 2);
            }
            return Unit.INSTANCE;
          }
        }, EmptyCallback.INSTANCE);
  }

  @Override
  public void openHashTagPage(HashTagItem hashTag) {
    // Reloads the tag items for the tapped tag. Their arrival goes through onHashTagsLoaded, which
    // selects the first tag and loads that tag's feed.
    this.getViewModel().loadHashTagItems(hashTag);
  }

  @Override
  public String getFeedSource() {
    // Reports "topic" as the source of feeds shown on this screen.
    return "topic";
  }
}

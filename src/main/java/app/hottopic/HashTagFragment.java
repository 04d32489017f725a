/*
 * Shows a vertical pager of feed items for one hash tag, with a horizontal list of related hash
 * tags in the header. onAttach reads the starting tag, page index and playback position from the
 * arguments. onViewCreated wires the adapters and observes the view model: the loaded tag list
 * selects its first tag and loads that tag's feed, and each feed list goes to the pager, which
 * jumps to the start page and plays it. Refresh and retry run through the current ListingResult's
 * callbacks, while network states drive setState and load-more. On long screens a bottom bar opens
 * a comment dialog, and its draft is kept per feed in a one-entry cache.
 */
package app.hottopic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.os.HandlerCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;
import com.iqiyi.fry.ui.widget.FullScreenFeedPlayer;
import com.iqiyi.jiandan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.fry.JDAppDelegate;
import app.event.RelationChangeEvent;
import app.feed.share.BaseVPFeedFragment;
import app.ui.dialog.PlayerControl;
import app.helper.AppHelperKt;
import app.feed.action.FeedItemAdapter;
import app.feed.action.PageLoadObserver;
import app.feed.action.FeedMenuShowHandler;
import app.comment.adapter.CommentInputDialog;
import app.chat.net.ListingResult;
import app.chat.net.NetworkState;
import app.zenvaro.player.FeedPageCallback;
import app.zenvaro.player.ZenvaroPlayer;
import app.editor.ScreenUtils;
import app.analytics.PingbackReporter;
import app.settings.ViewModelFactory;
import app.editor.menu.ItemSpacingDecoration;
import app.ui.binding.HashTagsTitleBinding;
import app.ui.binding.PagerFrameBinding2;
import common.view.ViewUtils2;

import app.android.ActivityUtilsKt;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;


public final class HashTagFragment extends BaseVPFeedFragment {
    public static final HashTagFragment DEFAULT_INSTANCE = null;
    /**
     * 10 dp converted to pixels once, when the class loads; it is added below the status bar or
     * notch value in the header's top padding.
     */
    public static final int topPaddingPx = ActivityUtilsKt.dipToPx(10);
    /**
     * Injected in onAttach; the view model lazy reads it, so getViewModel must not run before
     * onAttach.
     */
    public ViewModelFactory viewModelFactory;
    /**
     * Set in createContentView; holds the root FrameLayout and the feed ViewPager2.
     */
    public PagerFrameBinding2 binding;
    /**
     * Set in createHeaderView; holds the back button and the hash tag RecyclerView.
     */
    public HashTagsTitleBinding titleBinding;
    /**
     * Created in onViewCreated, so onDestroy and the observers depend on the view having been
     * created first.
     */
    public FeedItemAdapter feedAdapter;
    /**
     * Starts as the tag from the arguments and is replaced by the first tag of each loaded tag
     * list.
     */
    public HashTagItem hashTag;
    /**
     * Page to open first, from the arguments, or 0 without arguments; updateFeedList$helper clamps
     * it to the loaded list.
     */
    public int initialIndex;
    /**
     * Playback position passed to seekTo each time a feed list arrives and its start page is
     * played.
     */
    public long initialPosition;
    public CommentInputDialog commentDialog;
    /**
     * Resolved on the first getViewModel call; the store comes from this fragment through
     * ViewModelStoreProvider and FragmentOwnerProvider, and the factory from viewModelFactory.
     */
    public final Lazy<HashTagViewModel> viewModel;
    /**
     * Used only for the delayed hide of the hash tag list; every path clears all of its callbacks
     * before it posts, and on error or empty states.
     */
    public Handler mainHandler2;
    /**
     * Draft comment text keyed by feed id; as a SingleEntryMap it keeps only the draft of the feed
     * edited last.
     */
    public final SingleEntryMap<String, String> commentCache;
    public HashTagAdapter hashTagAdapter;
    /**
     * Registered on feedAdapter in onViewCreated and removed in onDestroy; it rebuilds the
     * adapter's mapping when the data changes.
     */
    public final RecyclerView.AdapterDataObserver listChangedCallback;

    public HashTagFragment() {
        // The factory lambda reads viewModelFactory only when the lazy resolves, so the field can
        // still be null while the constructor runs.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(HashTagViewModel.class),
                new ViewModelStoreProvider(new FragmentOwnerProvider(this)),
                new Function0<ViewModelProvider.Factory>() {
                    @Override
                    public ViewModelProvider.Factory invoke() {
                        return HashTagFragment.this.viewModelFactory;
                    }
                });
        Handler handler = HandlerCompat.createAsync(Looper.getMainLooper());
        this.mainHandler2 = handler;
        this.commentCache = new SingleEntryMap<>();
        this.hashTagAdapter = new HashTagAdapter();
        this.listChangedCallback = new PageLoadObserver(() -> onListChanged$helper(this));
    }

    /**
     * Puts a new paged feed list into the adapter, moves the pager to the start page without
     * animation and, 100 ms later, plays that page. Example: initialIndex 7 with 5 items loaded
     * becomes 4. With an empty list the index becomes -1 and no playback is posted.
     */
    public static final void updateFeedList$helper(
            final HashTagFragment fragment, final PagedList list) {
        FeedItemAdapter adapter = fragment.feedAdapter;
        adapter.submitList(list);
        adapter.setFeedList(list);
        adapter.updateMapping();
        int index = fragment.initialIndex;
        // Clamp the requested start page to the last loaded item.
        if (list.size() <= index) {
            index = list.size() - 1;
        }
        fragment.binding.viewPager.setCurrentItem(index, false);
        // An empty list has no page to play, so the delayed playback is only posted when items
        // exist.
        if (!list.isEmpty()) {
            int target = index;
            fragment.binding.viewPager.postDelayed(() -> onPageSelected$helper(fragment, target), 100L);
        }
    }

    @Override
    public void onRetry() {
        // Does nothing unless the view model has a feed result whose current listing carries a
        // retry callback; each missing step ends the call silently.
        LiveData<ListingResult<FeedInfo>> feedResult = getViewModel().hashTagFeedResult;
        if (feedResult != null) {
            ListingResult listingResult = feedResult.getValue();
            if (listingResult != null) {
                Function0 retry = listingResult.retry;
                if (retry != null) {
                    retry.invoke();
                }
            }
        }
    }

    @Override
    public PlayerControl createPlayer() {
        FullScreenFeedPlayer player;
        if (this.requireActivity() instanceof FeedPageCallback) {
            ZenvaroPlayer feedPlayer = ((FeedPageCallback) this.requireActivity()).getPlayer();
            player = new FullScreenFeedPlayer(this, feedPlayer);
        } else {
            player = new FullScreenFeedPlayer(this, null);
        }
        return player;
    }

    public final HashTagViewModel getViewModel() {
        return (HashTagViewModel) viewModel.getValue();
    }

    @Override
    public View createContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without attaching to the container; the root is cast to FrameLayout, and a
        // layout lacking feedRv fails below with a NullPointerException that names the id.
        View view = inflater.inflate(R.layout.fragment_hash_tags, container, false);
        ViewPager2 pager = (ViewPager2) view.findViewById(R.id.feedRv);
        if (pager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("feedRv"));
        }
        this.binding = new PagerFrameBinding2((FrameLayout) view, pager);
        // Only long screens get the bottom comment bar and a bottom padding of retryCount,
        // set to 49 in onCreate; the bar starts out GONE.
        if (ScreenUtils.INSTANCE.isLongScreen()) {
            TextView inflateInputView = inflateInputView();
            SmartRefreshLayout root2 = this.getPtrBinding().rootView;
            root2.setPadding(0, 0, 0, ActivityUtilsKt.dipToPx(retryCount));
            // Every page change empties the bar, so a draft typed on one page does not stay on the
            // next.
            this.binding.viewPager.registerOnPageChangeCallback(new PageResetListener(inflateInputView));
            inflateInputView.setVisibility(8);
            // A tap opens the comment dialog for the page that is current at tap time.
            inflateInputView.setOnClickListener(clicked -> openCommentInput$helper(this, inflateInputView, clicked));
        } else {
            // Other screens drop any bottom padding on the refresh layout.
            SmartRefreshLayout root3 = this.getPtrBinding().rootView;
            root3.setPadding(0, 0, 0, 0);
        }
        return binding.rootView;
    }

    @Override
    public View createHeaderView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
        HashTagsTitleBinding inflate = HashTagsTitleBinding.inflate(inflater, viewGroup, false);
        this.titleBinding = inflate;
        View root = inflate.getRoot();
        if (ViewCompat.isLaidOut(root) && !root.isLayoutRequested()) {
            // On notched screens the padding takes isDialogShowing() plus topPaddingPx; on others,
            // getStatusBarHeight() plus topPaddingPx.
            if (this.hasNotch()) {
                this.titleBinding.rootView.setPadding(0,
                        this.isDialogShowing() + topPaddingPx, 0, 0);
            } else {
                this.titleBinding.rootView.setPadding(0, this.getStatusBarHeight() + topPaddingPx, 0, 0);
            }
        } else {
            root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view,
                                           final int left,
                                           final int top,
                                           final int right,
                                           final int bottom,
                                           final int int6,
                                           final int int7,
                                           final int int8,
                                           final int int9) {
                    // Removing the listener first means the padding is set once, not on every
                    // later layout pass.
                    view.removeOnLayoutChangeListener(this);
                    if (hasNotch()) {
                        titleBinding.rootView.setPadding(0, isDialogShowing() + topPaddingPx,
                                0, 0);
                    } else {
                        titleBinding.rootView.setPadding(0, getStatusBarHeight() + topPaddingPx,
                                0, 0);
                    }
                }
            });
        }
        return titleBinding.rootView;
    }

    @Override
    public boolean onBackPressed() {
        releasePlayer();
        return false;
    }

    /**
     * Sends a "topic"/"feed" block-show pingback for the bottom comment bar with the page
     * position, the feed id and the feed's hash tag ids. A limit of -1 joins every id with no
     * truncation, so labels with ids 3 and 8 at page 2 give "2" and "3, 8". A feed without a label
     * list sends null.
     */
    public final void trackComment(final FeedInfo feedInfo, final int int1) {
        PingbackReporter instance = PingbackReporter.INSTANCE;
        String valueOf = String.valueOf(int1);
        String string2 = String.valueOf(feedInfo.feedContent.id);
        List<HashTagItem> list7 = feedInfo.labelList;
        String string3 = list7 == null ? null : CollectionsKt.joinToString(list7, ", ", "", "", -1, "...", app.hottopic.HashTagIdMapper.INSTANCE);
        PingbackReporter.sendBlockShowWithDefaults$default(
                instance, "topic", "feed", valueOf, null, "bottomcomment", string2, string3, null, null, null, 904);
    }

    @Override
    public void reportPlayPause(final boolean b) {
        super.reportPlayPause(b);
        this.mainHandler2.removeCallbacksAndMessages(null);
        if (b) {
            this.mainHandler2.postDelayed(() -> hideHashTagList$helper(this), 3000L);
        } else {
            this.titleBinding.hashTagList.setVisibility(0);
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        JDAppDelegate.from(context).component().inject(this);
        Bundle arguments = this.getArguments();
        HashTagItem item;
        if (arguments == null) {
            item = null;
        } else {
            item = (HashTagItem) arguments.getParcelable("com.iqiyi.fry.main.hashtags.HashTagsFragment.HASH_TAGS");
        }
        if (item == null) {
            throw new IllegalArgumentException("hash is null");
        }
        this.hashTag = item;
        Bundle arguments1 = this.getArguments();
        this.initialIndex = arguments1 == null ? 0 : arguments1.getInt("com.iqiyi.fry.main.hashtags.HashTagsFragment.INDEX");
        Bundle arguments2 = this.getArguments();
        this.initialPosition = arguments2 == null ? 0L : arguments2.getLong("com.iqiyi.fry.main.hashtags.HashTagsFragment.POSITION");
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        retryCount = 49;
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Also detaches listChangedCallback, which relies on feedAdapter having been set in
        // onViewCreated.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        this.feedAdapter.unregisterAdapterDataObserver(this.listChangedCallback);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onRelationChanged(final RelationChangeEvent relationChangeEvent) {
        try {
            Iterable<FeedInfo> items = this.feedAdapter.getCurrentList();
            if (items == null) {
                return;
            }
            int index = 0;
            for (FeedInfo feedInfo : items) {
                int next = index + 1;
                // Guards the running index against wrapping negative past Integer.MAX_VALUE items;
                // the throw lands in the catch below.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                if (feedInfo.authorInfo.uid == relationChangeEvent.uid) {
                    feedInfo.relation = relationChangeEvent.relation;
                    FeedInfo.Companion companion2 = FeedInfo.Companion;
                    this.feedAdapter.notifyItemChanged(index, FeedInfo.createChangePayload(feedInfo, false, false, false, true, false));
                }
                index = next;
            }
        } catch (Throwable error) {
            ResultKt.createFailure(error);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends a "topic" action pingback on every resume, not only the first.
        PingbackReporter.sendActionReport$default(PingbackReporter.INSTANCE,
                "topic", null, null,
                null, null, null, null, null, null, null, 1022);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setPreloadEnabled(true);
        // Load-more stays off while content does not fill the screen, auto load-more is off, and
        // content stays touchable during a refresh.
        this.getPtrBinding().ptrLayout.setEnableLoadMoreWhenContentNotFull(false);
        this.getPtrBinding().ptrLayout.setDisableContentWhenRefresh(false);
        this.getPtrBinding().ptrLayout.setEnableAutoLoadMore(false);
        ImageView backBtn = this.titleBinding.backButton;
        AppHelperKt.loadImageResource$default(backBtn, R.drawable.edit_icon_back, null, 2);
        backBtn = this.titleBinding.backButton;
        ViewUtils2.setThrottledClickListener(backBtn, 500L, new BackPressClickListener(this));
        this.hashTagAdapter.onItemSelected = new HashTagSelectHandler(this);
        RecyclerView rv = this.titleBinding.hashTagList;
        rv.setAdapter(this.hashTagAdapter);
        rv.setItemAnimator(null);
        rv.addItemDecoration(new ItemSpacingDecoration(0, 10));
        // The header tag list gets a 10-unit item spacing and a scroll listener that holds this
        // fragment.
        rv.addOnScrollListener(new HashTagScrollListener(this));
        ViewPager2 pager = this.binding.viewPager;
        LastPageCallback lastPageCallback = new LastPageCallback(this, pager);
        pager.registerOnPageChangeCallback(lastPageCallback);
        // Orientation 1 is vertical, so feed pages scroll up and down.
        pager.setOrientation(1);
        // Each adapter action (like, comment, music, hash tag, user, more, input, follow) goes to
        // a handler that holds this fragment.
        FeedItemAdapter adapter = new FeedItemAdapter(this, "topic");
        adapter.likeCallback = new LikeClickHandler(this, adapter);
        adapter.commentCallback = new CommentsPanelOpener(this, adapter);
        adapter.musicCallback = new ShareDialogOpener(this);
        adapter.hashTagCallback = new HashTagSwitchAction(this);
        adapter.userCallback = new FeedUserClickHandler(this);
        adapter.moreCallback = new FeedMenuShowHandler(this, adapter);
        adapter.inputCallback = new CommentInputHandler(this);
        adapter.followCallback = new OpenPageCallback(this, adapter);
        this.feedAdapter = adapter;
        pager.setAdapter(adapter);
        // Registered only after the adapter is set on the pager; onDestroy removes it again.
        this.feedAdapter.registerAdapterDataObserver(this.listChangedCallback);
        pager = this.binding.viewPager;
        this.setViewPager(pager);
        this.getViewModel().getHashTagItems().observe(this.getViewLifecycleOwner(), list -> onHashTagsLoaded$helper(this, list));
        this.getViewModel().getHashTagFeed().observe(this.getViewLifecycleOwner(), list -> updateFeedList$helper(this, list));
        this.getViewModel().loadHashTagItems(this.hashTag);
        this.getViewModel().getHashTagState().observe(this.getViewLifecycleOwner(), state -> handleLoadMoreState$helper(this, state));
        this.getViewModel().getHashTagRefreshState().observe(this.getViewLifecycleOwner(), state -> handleLoadState$helper(this, state));
    }

    /**
     * Maps the refresh state onto the page state. hasPendingState is set by SUCCESS, NO_MORE or
     * EMPTY; after that, LOADING and ERROR no longer call setState, so a failed reload leaves
     * shown content in place. ERROR and EMPTY stop playback, cancel the pending hide and show the
     * tag list. NO_MORE also calls setLoadMoreEnabled(true).
     */
    public static final void handleLoadState$helper(
            final HashTagFragment fragment, final NetworkState state) {
        // When isContentEmpty reports true, finishLoadMore runs before the status is handled.
        if (fragment.isContentEmpty()) {
            fragment.finishLoadMore();
        }
        switch (state.status) {
            case ERROR:
                fragment.releasePlayer();
                fragment.mainHandler2.removeCallbacksAndMessages(null);
                fragment.titleBinding.hashTagList.setVisibility(0);
                if (!fragment.hasPendingState) {
                    fragment.setState(2);
                }
                break;
            case SUCCESS:
                fragment.hasPendingState = true;
                fragment.setState(1);
                break;
            case NO_MORE:
                fragment.hasPendingState = true;
                fragment.setState(1);
                fragment.setLoadMoreEnabled(true);
                break;
            case LOADING:
                if (!fragment.hasPendingState) {
                    fragment.setState(0);
                }
                break;
            case EMPTY:
                fragment.hasPendingState = true;
                fragment.releasePlayer();
                fragment.mainHandler2.removeCallbacksAndMessages(null);
                fragment.titleBinding.hashTagList.setVisibility(0);
                fragment.setState(3);
                break;
            default:
                break;
        }
    }

    /**
     * Returns this fragment's view model and resolves the lazy on first use.
     */
    public static final HashTagViewModel getPageType(final HashTagFragment fragment) {
        return fragment.getViewModel();
    }

    /**
     * Static pass-through to trackComment with the same feed and position.
     */
    public static final void logCommentAt(
            final HashTagFragment fragment,
            final FeedInfo feedInfo,
            final int int2) {
        fragment.trackComment(feedInfo, int2);
    }

    /**
     * Opens the comment dialog for the pager's current page. If the adapter has no item there,
     * nothing is logged or shown. A created dialog is kept in commentDialog and shown in the child
     * fragment manager under the "InputDialog" tag.
     */
    public static final void openCommentInput$helper(
            final HashTagFragment fragment,
            final TextView textView,
            final View view) {
        int currentItem = fragment.binding.viewPager.getCurrentItem();
        FeedInfo feedInfo = fragment.feedAdapter.getItem(currentItem);
        if (feedInfo == null) {
            return;
        }
        fragment.trackComment(feedInfo, currentItem);
        CommentInputDialog dialog = fragment.createCommentDialog(textView, feedInfo);
        fragment.commentDialog = dialog;
        if (dialog != null) {
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            dialog.show(childFragmentManager, "InputDialog");
        }
    }

    /**
     * Submitting null first empties the tag adapter before the new list goes in. A non-empty list
     * makes its first tag current and selected, then loads that tag's feed by id. An empty list
     * sets state 3 and loads no feed. A null first item ends the call after the list is shown,
     * with no tag selected.
     */
    public static final void onHashTagsLoaded$helper(
            final HashTagFragment fragment, final PagedList list3) {
        fragment.hashTagAdapter.submitList((PagedList) null);
        fragment.hashTagAdapter.submitList(list3);
        if (!list3.isEmpty()) {
            HashTagItem hashTag = (HashTagItem) list3.get(0);
            if (hashTag == null) {
                return;
            }
            fragment.hashTag = hashTag;
            fragment.hashTagAdapter.setSelectedPosition(0);
            HashTagViewModel viewModel = fragment.getViewModel();
            viewModel.loadHashTagFeeds(String.valueOf(fragment.hashTag.id));
        } else {
            fragment.setState(3);
        }
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        LiveData<ListingResult<FeedInfo>> feedResult = this.getViewModel().hashTagFeedResult;
        if (feedResult != null) {
            ListingResult listingResult = feedResult.getValue();
            if (listingResult != null) {
                Function0 refresh = listingResult.refresh;
                if (refresh != null) {
                    refresh.invoke();
                }
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the list's space in the header, so the header height does
     * not jump.
     */
    public static final void hideHashTagList$helper(
            final HashTagFragment fragment) {
        fragment.titleBinding.hashTagList.setVisibility(4);
    }

    /**
     * Plays the given page, then seeks to initialPosition. That position is reused for every feed
     * list that arrives.
     */
    public static final void onPageSelected$helper(
            final HashTagFragment fragment, final int int2) {
        fragment.tryPlayRecommend(int2, false);
        fragment.getPlayer().seekTo(fragment.initialPosition);
    }

    /**
     * Ends the refresh indicator when isContentScrolling reports true. Only NO_MORE changes
     * anything more, by calling setLoadMoreEnabled(true).
     */
    public static final void handleLoadMoreState$helper(
            final HashTagFragment fragment, final NetworkState state) {
        if (fragment.isContentScrolling()) {
            fragment.finishRefresh();
        }
        switch (state.status) {
            case NO_MORE:
                fragment.setLoadMoreEnabled(true);
                break;
            default:
                break;
        }
    }

    public static final void onListChanged$helper(final HashTagFragment fragment) {
        // The adapter's mapping is rebuilt once a paging load has settled.
        fragment.feedAdapter.updateMapping();
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore(1500);
    }

    /**
     * Fills the bar with the cached draft for this feed, which is null when the cache holds
     * another feed's draft. It then builds the dialog with that text and a placeholder, and
     * attaches the text and send listeners. iconRef carries the comment icon to SendTextHandler.
     */
    public final CommentInputDialog createCommentDialog(final TextView textView, final FeedInfo feedInfo) {
        Ref.ObjectRef<Drawable> iconRef = new Ref.ObjectRef<>();
        Drawable drawable = this.getResources().getDrawable(R.drawable.square_detailspage_comments);
        iconRef.element = drawable;
        textView.setText(this.commentCache.get(String.valueOf(feedInfo.feedContent.id)));
        CharSequence text = textView.getText();
        String string = this.getString(R.string.comments_dialog_placeholder);
        CommentInputDialog dialog = CommentInputDialog.newInstance(text, string);

        // Remembers the draft for this feed and shows the comment icon only while it is empty.
        final class TextChangeHandler extends Lambda<Unit> implements Function1<CharSequence, Unit> {
            TextChangeHandler() {
                super(1);
            }

            @Override
            public Unit invoke(CharSequence content) {
                // Every change overwrites the cache, which through SingleEntryMap drops any other
                // feed's draft.
                commentCache.put(String.valueOf(feedInfo.feedContent.id), String.valueOf(content));
                textView.setText(content);
                Drawable icon = dialog.getResources().getDrawable(R.drawable.square_detailspage_comments);
                if (TextUtils.isEmpty(content)) {
                    // The bounds are set to the icon's minimum size because setCompoundDrawables
                    // draws with the drawable's own bounds.
                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                    textView.setCompoundDrawables(icon, null, null, null);
                } else {
                    icon.setBounds(0, 0, 0, 0);
                    textView.setCompoundDrawables(null, null, null, null);
                }
                return Unit.INSTANCE;
            }
        }

        dialog.textListener = new TextChangeHandler();
        dialog.sendListener = new SendTextHandler(textView, dialog, this, feedInfo, iconRef);
        return dialog;
    }

    @Override
    public String getFeedSource() {
        return "topic";
    }

    /**
     * Map that keeps only the most recently put entry.
     */
    public static final class SingleEntryMap<K, V> extends HashMap<K, V> {
        public SingleEntryMap() {
            // Initial capacity 2 is enough for a map that never holds more than one entry.
            super(2);
        }

        @Override
        public final Set<Map.Entry<K, V>> entrySet() {
            return super.entrySet();
        }

        @Override
        public final Set<K> keySet() {
            return super.keySet();
        }

        @Override
        public V put(final K object, final V object2) {
            // Clearing first is what keeps the map to one entry: put("a", x) then put("b", y)
            // leaves only "b". Because the map is always empty at super.put, this method always
            // returns null.
            this.clear();
            return super.put(object, object2);
        }

        @Override
        public final int size() {
            return super.size();
        }

        @Override
        public final Collection<V> values() {
            return super.values();
        }
    }
}

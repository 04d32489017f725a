/*
 * Holds two paged listings for the hot topic screen, a row of hash tags and a list of topics with
 * their feeds, and republishes each listing's pages, load-more state and refresh state into
 * LiveData fields that the UI observes. Each load method first detaches the observers from the
 * previous listing of its kind. It then builds a new listing from the repository's service and
 * attaches forever-observers that copy every value into the matching mutable holder. Retry and
 * refresh act on the listing that was last loaded and do nothing before the first load.
 */
package app.hottopic;

import androidx.lifecycle.LiveData;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import app.chat.net.ListingResult;
import app.chat.net.NetworkState;
import app.activity.PageKeyedSource;
import app.feed.appeal.HotFeeds;
import app.feed.repo.HotLabelFeedsSource;
import app.feed.repo.HotLabelsSource;
import app.feed.repo.FeedListRepository;

import kotlin.jvm.internal.Intrinsics;

public final class HashTagViewModel2 extends ViewModel {
    /**
     * Only its service is used, to build both paging sources.
     */
    public final FeedListRepository feedRepo;

    public final MutableLiveData<PagedList<HashTagItem>> mutableHashTags;
    public LiveData<PagedList<HashTagItem>> hashTags;
    public LiveData<ListingResult<HashTagItem>> hashTagsLive;
    public final MutableLiveData<NetworkState> mutableLoadState;
    public final LiveData<NetworkState> loadState;
    public final MutableLiveData<NetworkState> mutableRefreshState;
    public final MutableLiveData<PagedList<HotFeeds>> mutableFeeds;
    public LiveData<PagedList<HotFeeds>> feeds;
    public LiveData<ListingResult<HotFeeds>> topicLive;
    public final MutableLiveData<NetworkState> mutableFooterState;
    public final LiveData<NetworkState> footerState;
    public final MutableLiveData<NetworkState> mutableErrorState;
    public final LiveData<NetworkState> errorState;

    /**
     * Last listing that has observers attached. It is null before the first load and after
     * removal, which tells the remove method there is nothing to detach.
     */
    private ListingResult<HashTagItem> tagsListing;
    private ListingResult<HotFeeds> feedsListing;
    /**
     * Observers are kept in fields so that removeObserver receives the same instance that
     * observeForever got. A lambda created at the call site would not match, and the old listing
     * would keep posting.
     */
    private final Observer<PagedList<HashTagItem>> hashTagsObserver = it -> postHashTags(this, it);
    private final Observer<NetworkState> loadStateObserver = state -> postLoadState(this, state);
    private final Observer<NetworkState> refreshStateObserver = state -> postRefreshState(this, state);
    private final Observer<PagedList<HotFeeds>> feedsObserver = it -> postFeeds(this, it);
    private final Observer<NetworkState> footerStateObserver = state -> postFooterState(this, state);
    private final Observer<NetworkState> errorStateObserver = state -> postErrorState(this, state);

    public HashTagViewModel2(FeedListRepository repository) {
        Intrinsics.checkNotNullParameter(repository, "feedRepo");
        feedRepo = repository;
        mutableHashTags = new MutableLiveData<>();
        hashTags = mutableHashTags;
        this.mutableLoadState = new MutableLiveData<>();
        loadState = mutableLoadState;
        mutableRefreshState = new MutableLiveData<>();
        mutableFeeds = new MutableLiveData<>();
        feeds = mutableFeeds;
        mutableFooterState = new MutableLiveData<>();
        footerState = mutableFooterState;
        mutableErrorState = new MutableLiveData<>();
        errorState = mutableErrorState;
    }

    /** Loads the hot topics (the tag row): pages, load-more and refresh states go to their holders. */
    public final void loadHotTags() {
        // Observers are detached before the new listing is built, so pages from a replaced listing
        // can no longer reach mutableHashTags.
        removeTagObservers();
        ListingResult<HashTagItem> listing = PageKeyedSource.Companion.create4(new HotLabelsSource(feedRepo.service), 20, 60, null, null, null, null);
        tagsListing = listing;
        // Wrapped in LiveData so that setOrRefresh can reach the current listing. This wrapper is
        // not cleared when the observers are removed.
        hashTagsLive = new MutableLiveData<>(listing);
        // observeForever has no lifecycle owner, so these subscriptions stay until
        // removeTagObservers runs, at the latest from onCleared.
        listing.pagedList.observeForever(hashTagsObserver);
        listing.loadMoreState.observeForever(loadStateObserver);
        listing.refreshState.observeForever(refreshStateObserver);
    }

    /** Loads the hot topics with their feeds, ten to a page. */
    public final void loadHotFeeds() {
        removeFeedObservers();
        // Same flow as loadHotTags, except that the load-more state goes to footerState and the
        // refresh state goes to errorState.
        ListingResult<HotFeeds> listing = PageKeyedSource.Companion.create4(new HotLabelFeedsSource(feedRepo.service), 10, 10, null, null, null, null);
        feedsListing = listing;
        topicLive = new MutableLiveData<>(listing);
        listing.pagedList.observeForever(feedsObserver);
        listing.loadMoreState.observeForever(footerStateObserver);
        listing.refreshState.observeForever(errorStateObserver);
    }

    private void removeTagObservers() {
        if (tagsListing != null) {
            tagsListing.pagedList.removeObserver(hashTagsObserver);
            tagsListing.loadMoreState.removeObserver(loadStateObserver);
            tagsListing.refreshState.removeObserver(refreshStateObserver);
            tagsListing = null;
        }
    }

    private void removeFeedObservers() {
        if (feedsListing != null) {
            feedsListing.pagedList.removeObserver(feedsObserver);
            feedsListing.loadMoreState.removeObserver(footerStateObserver);
            feedsListing.refreshState.removeObserver(errorStateObserver);
            feedsListing = null;
        }
    }

    @Override
    protected void onCleared() {
        // Both listings are detached here; otherwise their forever-observers would keep this view
        // model reachable after it is cleared.
        removeTagObservers();
        removeFeedObservers();
        super.onCleared();
    }

    /** Retries the failed pages of the topic feeds. */
    public final void retry() {
        // topicLive is null until loadHotFeeds has run, so a retry before that does nothing. Only
        // the feeds listing is retried, never the tag row.
        ListingResult<HotFeeds> listing = topicLive == null ? null : topicLive.getValue();
        if (listing != null) {
            listing.retry.invoke();
        }
    }

    /** Reloads the tag row and the topic feeds from their first pages. */
    public final void setOrRefresh() {
        // Each listing is refreshed on its own, and one that was never loaded is skipped. After
        // only loadHotTags, this refreshes just the tags.
        ListingResult<HashTagItem> tags = hashTagsLive == null ? null : hashTagsLive.getValue();
        if (tags != null) {
            tags.refresh.invoke();
        }
        ListingResult<HotFeeds> feeds = topicLive == null ? null : topicLive.getValue();
        if (feeds != null) {
            feeds.refresh.invoke();
        }
    }

    /**
     * Observer targets. Each one copies a value with setValue, which LiveData allows only on the
     * main thread; LiveData calls its observers on that thread.
     */
    public static final void postFeeds(HashTagViewModel2 this$0, PagedList feeds) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.mutableFeeds.setValue(feeds);
    }

    public static final void postHashTags(HashTagViewModel2 this$0, PagedList it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.mutableHashTags.setValue(it);
    }

    public static final void postLoadState(HashTagViewModel2 this$0, NetworkState state) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.mutableLoadState.setValue(state);
    }

    public static final void postRefreshState(HashTagViewModel2 this$0, NetworkState state) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.mutableRefreshState.setValue(state);
    }

    public static final void postErrorState(HashTagViewModel2 this$0, NetworkState state) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.mutableErrorState.setValue(state);
    }

    public static final void postFooterState(HashTagViewModel2 this$0, NetworkState state) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.mutableFooterState.setValue(state);
    }
}

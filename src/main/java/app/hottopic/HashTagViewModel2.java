package app.hottopic;

import androidx.lifecycle.LiveData;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import o.o.ViewModel;
import o.o.y_2;
import o.t.j;

import app.chat.net.ListingResult;
import app.chat.net.NetworkState;
import app.feed.appeal.HotFeeds;
import app.feed.repo.FeedListRepository;

import z.v.c.Intrinsics;

/**
 * Each state is a mutable holder paired with a read-only LiveData field pointing at the same
 * object. The static post* helpers write to the mutable side.
 */
public final class HashTagViewModel2 extends ViewModel {
    public final FeedListRepository feedRepo;

    public final y_2<j<HashTagItem>> mutableHashTags;
    /**
     * hashTags and feeds are not final. If either is pointed at another source, posts to
     * mutableHashTags or mutableFeeds no longer reach observers of the new value.
     */
    public LiveData<j<HashTagItem>> hashTags;
    public LiveData<ListingResult<HashTagItem>> hashTagsLive;
    public final y_2<NetworkState> mutableLoadState;
    public final LiveData<NetworkState> loadState;
    /**
     * Refresh state has no read-only LiveData counterpart here. It is written through
     * postRefreshState.
     */
    public final y_2<NetworkState> mutableRefreshState;
    public final y_2<j<HotFeeds>> mutableFeeds;
    public LiveData<j<HotFeeds>> feeds;
    public LiveData<ListingResult<HotFeeds>> topicLive;
    public final y_2<NetworkState> mutableFooterState;
    public final LiveData<NetworkState> footerState;
    public final y_2<NetworkState> mutableErrorState;
    public final LiveData<NetworkState> errorState;

    public HashTagViewModel2(FeedListRepository repository) {
        Intrinsics.c(repository, "feedRepo");
        feedRepo = repository;
        mutableHashTags = new y_2<>();
        hashTags = mutableHashTags;
        this.mutableLoadState = new y_2<>();
        loadState = mutableLoadState;
        mutableRefreshState = new y_2<>();
        mutableFeeds = new y_2<>();
        feeds = mutableFeeds;
        mutableFooterState = new y_2<>();
        footerState = mutableFooterState;
        mutableErrorState = new y_2<>();
        errorState = mutableErrorState;
    }

    /**
     * Static helpers take the view model as their first argument so they can be passed as
     * callbacks. Each forwards its value to exactly one mutable holder.
     */
    public static final void postFeeds(HashTagViewModel2 this$0, j feeds) {
        Intrinsics.c(this$0, "this$0");
        this$0.mutableFeeds.b(feeds);
    }

    public static final void postHashTags(HashTagViewModel2 this$0, j it) {
        Intrinsics.c(this$0, "this$0");
        this$0.mutableHashTags.b(it);
    }

    public static final void postLoadState(HashTagViewModel2 this$0, NetworkState state) {
        Intrinsics.c(this$0, "this$0");
        this$0.mutableLoadState.b(state);
    }

    public static final void postRefreshState(HashTagViewModel2 this$0, NetworkState state) {
        Intrinsics.c(this$0, "this$0");
        this$0.mutableRefreshState.b(state);
    }

    public static final void postErrorState(HashTagViewModel2 this$0, NetworkState state) {
        Intrinsics.c(this$0, "this$0");
        this$0.mutableErrorState.b(state);
    }

    public static final void postFooterState(HashTagViewModel2 this$0, NetworkState state) {
        Intrinsics.c(this$0, "this$0");
        this$0.mutableFooterState.b(state);
    }
}

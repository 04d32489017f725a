/*
 * Holds the feed listings for a user page. It starts on the recommended-feeds listing and, after
 * initFeeds, switches to the feeds one user published. The current listing sits in resultSource,
 * and pagedList, loadState and refreshState follow it through switchMap, so setting a new listing
 * re-points every observer without resubscribing. initFeeds needs userId set first and must run
 * before invokePublishCallback.
 */
package app.feed.action2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import java.util.List;

import androidx.paging.PagedList;

import app.chat.net.ListingResult;
import app.chat.net.NetworkState;
import app.draft.db.PublishDbItem;
import app.feed.action.ConfigApi;
import app.feed.repo.FeedListRepository;
import app.publish.PublishRepository;
import app.repository.user.UserSession;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class FeedListViewModel extends androidx.lifecycle.ViewModel {
    /**
     * feedPagedList, publishedFeedsRepoResult, itemsLiveData and countLiveData stay null until
     * initFeeds sets them.
     */
    public LiveData<PagedList<FeedInfo>> feedPagedList;
    public LiveData<ListingResult<FeedInfo>> publishedFeedsRepoResult;
    public LiveData<List<PublishDbItem>> itemsLiveData;
    public LiveData<Long> countLiveData;
    public LiveData<NetworkState> likeState;
    public LiveData<NetworkState> shareState;
    public final FeedListRepository feedRepository;
    public final PublishRepository publishRepository;
    public final ConfigApi controlApi;
    /**
     * initFeeds and isAnonymous read this id, and both treat null and 0 alike.
     */
    public Long userId;
    /**
     * The recommended feeds' listing, which the feed tab pages through; its pages and load states
     * follow whichever listing is set.
     */
    public final MutableLiveData<ListingResult<FeedInfo>> resultSource = new MutableLiveData<>();
    /**
     * When resultSource gets a new listing, each switchMap drops its source from the previous one,
     * so old pages and states stop reaching observers.
     */
    public final LiveData<PagedList<FeedInfo>> pagedList = Transformations.switchMap(resultSource, result -> result.pagedList);
    public final LiveData<NetworkState> loadState = Transformations.switchMap(resultSource, result -> result.loadMoreState);
    public final LiveData<NetworkState> refreshState = Transformations.switchMap(resultSource, result -> result.refreshState);

    public FeedListViewModel(FeedListRepository feedRepo, PublishRepository publishRepo, ConfigApi controlApi2) {
        Intrinsics.checkNotNullParameter(feedRepo, "feedRepo");
        Intrinsics.checkNotNullParameter(publishRepo, "publishRepo");
        Intrinsics.checkNotNullParameter(controlApi2, "controlApi");
        this.feedRepository = feedRepo;
        this.publishRepository = publishRepo;
        this.controlApi = controlApi2;
        // The listing loads nothing until its pages are observed.
        this.resultSource.setValue(feedRepo.getRecommendFeeds(20));
    }

    /**
     * Shows the feeds that userId published: the listing becomes theirs, with the total count,
     * and the signed-in user's own publish records come beside it. userId is set first.
     */
    public final void initFeeds() {
        // Example: a null userId becomes 0, the same id as an anonymous page, while 42 stays 42
        // and loads that user's published feeds.
        long uid = this.userId == null ? 0L : this.userId.longValue();
        this.resultSource.setValue(this.feedRepository.getPublishedFeeds(uid, 20));
        // publishedFeedsRepoResult is the same LiveData object as resultSource. A later listing
        // set on resultSource is therefore the one invokePublishCallback refreshes.
        this.publishedFeedsRepoResult = this.resultSource;
        this.feedPagedList = this.pagedList;
        // countLiveData is built again on each call, so after initFeeds runs again, observers must
        // subscribe to the new object.
        this.countLiveData = Transformations.switchMap(this.resultSource, result -> result.totalCount);
        // Your own page comes with no uid (0), so its publish records are the signed-in user's.
        this.itemsLiveData = this.feedRepository.getLiveFeeds(isAnonymous() ? UserSession.INSTANCE.getUserId() : uid);
    }

    public final boolean isAnonymous() {
        Long userId = this.userId;
        // Example: userId null or 0 gives true, and 42 gives false.
        return userId == null || userId != null && userId.longValue() == 0;
    }

    /**
     * Re-runs refresh on the current published listing when it has a value and a refresh function.
     * Before initFeeds has run, the field is null and this throws
     * UninitializedPropertyAccessException.
     */
    public final void invokePublishCallback() {
        LiveData<ListingResult<FeedInfo>> liveData = this.publishedFeedsRepoResult;
        if (liveData != null) {
            ListingResult<FeedInfo> value = liveData.getValue();
            if (value != null) {
                Function0 function0 = value.refresh;
                if (function0 != null) {
                    function0.invoke();
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("publishedFeedsRepoResult");
            throw null;
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Removes the entry stored under key 0 from the publish repository's common callbacks when
        // the view model is cleared.
        this.publishRepository.callbacks.getCommonCallbacks().remove(Long.valueOf(0L));
    }
}

/*
 * ViewModel for a liked-feeds list that keeps the feed repository plus LiveData handles for the
 * paged list, two network states and a count. isCursorEmpty tests lastCursor for null or 0, and
 * notifyLikeResult reloads the list by running the refresh action of the listing currently held in
 * likeFeedsRepoResult.
 */
package app.feed.action2;

import androidx.lifecycle.LiveData;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.PagedList;

import app.chat.net.ListingResult;
import app.chat.net.NetworkState;
import app.feed.repo.FeedListRepository;
import app.repository.user.UserRepository;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class FeedLikeViewModel extends ViewModel {
    public final FeedListRepository feedRepo;
    public final MutableLiveData<Pair<Long, Integer>> pendingLikes = new MutableLiveData<>();
    /**
     * Must be assigned before notifyLikeResult runs, or that call throws
     * UninitializedPropertyAccessException.
     */
    public LiveData<ListingResult<FeedInfo>> likeFeedsRepoResult;

    public LiveData<PagedList<FeedInfo>> likeFeedsCallbacks;

    public LiveData<NetworkState> feedStateLiveData;

    public LiveData<NetworkState> feedStateLiveDataB;

    public LiveData<Long> countLiveData;
    public Long lastCursor;

    public FeedLikeViewModel(FeedListRepository feedRepo, UserRepository userRepo) {
        super();
        Intrinsics.checkNotNullParameter(feedRepo, "feedRepo");
        Intrinsics.checkNotNullParameter(userRepo, "userRepo");
        this.feedRepo = feedRepo;
    }

    public final boolean isCursorEmpty() {
        Long cursor = this.lastCursor;
        // Null and 0 both count as empty: null gives true, 0L gives true, 42L gives false.
        return cursor == null || cursor != null && cursor == 0L;
    }

    public final void notifyLikeResult() {
        LiveData<ListingResult<FeedInfo>> result = this.likeFeedsRepoResult;
        if (result != null) {
            ListingResult listing = (ListingResult) result.getValue();
            if (listing != null) {
                // A listing whose current value or refresh action is still null turns this call
                // into a no-op.
                Function0 refresh = listing.refresh;
                if (refresh != null) {
                    refresh.invoke();
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("likeFeedsRepoResult");
            throw null;
        }
    }
}

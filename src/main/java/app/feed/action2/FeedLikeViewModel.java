package app.feed.action2;

import androidx.lifecycle.LiveData;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import o.o.MutableLiveData;
import o.o.ViewModel;
import o.t.PagedList;

import app.chat.net.ListingResult;
import app.chat.net.NetworkState;
import app.feed.repo.FeedListRepository;
import app.repository.user.UserRepository;

import z.Pair;
import z.v.b.Function0;
import z.v.c.Intrinsics;

/**
 * Holds the liked-feed listing state. userRepo must be non-null but is not stored.
 */
public final class FeedLikeViewModel extends ViewModel {
    public final FeedListRepository feedRepo;
    public final MutableLiveData<Pair<Long, Integer>> pendingLikes = new MutableLiveData<>();
    public LiveData<ListingResult<FeedInfo>> likeFeedsRepoResult;

    public LiveData<PagedList<FeedInfo>> likeFeedsCallbacks;

    public LiveData<NetworkState> feedStateLiveData;

    public LiveData<NetworkState> feedStateLiveDataB;

    public LiveData<Long> countLiveData;
    public Long lastCursor;

    public FeedLikeViewModel(FeedListRepository feedRepo, UserRepository userRepo) {
        super();
        Intrinsics.c(feedRepo, "feedRepo");
        Intrinsics.c(userRepo, "userRepo");
        this.feedRepo = feedRepo;
    }

    /**
     * True when lastCursor is null or 0. Any other value, such as 15, gives false.
     */
    public final boolean isCursorEmpty() {
        Long cursor = this.lastCursor;
        return cursor == null || cursor != null && cursor == 0L;
    }

    /**
     * Calls the current listing's refresh when one exists. A null listing or a null refresh is
     * skipped quietly.
     */
    public final void notifyLikeResult() {
        LiveData<ListingResult<FeedInfo>> result = this.likeFeedsRepoResult;
        if (result != null) {
            ListingResult listing = (ListingResult) result.a();
            if (listing != null) {
                Function0 refresh = listing.refresh;
                if (refresh != null) {
                    refresh.invoke();
                }
            }
        } else {
            // Reached only when likeFeedsRepoResult was never assigned, and always ends in an
            // exception.
            Intrinsics.b("likeFeedsRepoResult");
            throw null;
        }
    }
}

/*
 * View model for a solicit feed list that holds the feed repository and LiveData fields for a
 * listing result and its parts. Only pageRequest is created in this class.
 */
package solicit.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.feed.repo.FeedListRepository;
import app.repository.user.UserRepository;
import app.chat.net.ListingResult;
import app.chat.net.NetworkState;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings({"Convert2MethodRef", "Convert2Lambda"})
public final class SolicitFeedViewModel extends ViewModel {

    public final FeedListRepository feedRepository;
    public final MutableLiveData<Pair<Long, Integer>> pageRequest;
    public Long feedId;
    public LiveData<ListingResult<FeedInfo>> likeFeedsResult;
    public LiveData<androidx.paging.PagedList<FeedInfo>> feedPagedList;
    public LiveData<NetworkState> statusLiveData;
    public LiveData<NetworkState> actionLiveData;

    {
        // Created in an instance initializer, so it exists before the constructor body runs.
        pageRequest = new MutableLiveData<>();
    }

    public SolicitFeedViewModel(FeedListRepository feedRepo, UserRepository userRepo) {
        super();

        this.feedRepository = feedRepo;
    }

    // Re-runs the current listing's refresh callback. It throws if likeFeedsResult was never
    // assigned, naming it likeFeedsRepoResult, and does nothing if the LiveData holds no value yet
    // or the result has no refresh callback.
    @SuppressWarnings("unchecked")
    public final void invokePendingCallback() {
        LiveData<ListingResult<FeedInfo>> resultLiveData = likeFeedsResult;
        if (resultLiveData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("likeFeedsRepoResult");
            throw null;
        }

        ListingResult result = resultLiveData.getValue();
        if (result != null) {
            if (result.refresh != null) {
                result.refresh.invoke();
            }
        }
    }
}

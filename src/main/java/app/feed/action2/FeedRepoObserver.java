/*
 * One-shot observer of a user LiveData: on its first delivery it posts the liked feeds for that
 * user's uid into resultLiveData, then detaches.
 */
package app.feed.action2;

import androidx.lifecycle.LiveData;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.chat.net.ListingResult;
import app.user.model.UserInfoVO;

import kotlin.jvm.internal.Intrinsics;

public final class FeedRepoObserver implements Observer {
    public final LiveData<UserInfoVO> data;
    public final MutableLiveData<ListingResult<FeedInfo>> resultLiveData;
    public final FeedLikeViewModel viewModel;

    public FeedRepoObserver(MutableLiveData<ListingResult<FeedInfo>> resultLiveData, FeedLikeViewModel viewModel,
            LiveData<UserInfoVO> data) {
        this.resultLiveData = resultLiveData;
        this.viewModel = viewModel;
        this.data = data;
    }
    
    @Override
    public void onChanged(Object o1) {
        UserInfoVO it = (UserInfoVO) o1;
        // Unlike FeedListObserver, a null user is not skipped: the check throws, and neither the
        // post nor the detach happens.
        Intrinsics.checkNotNullParameter(it, "t");
        this.resultLiveData.postValue(this.viewModel.feedRepo.getLikedFeeds(it.uid, 20));
        this.data.removeObserver(this);
    }
}

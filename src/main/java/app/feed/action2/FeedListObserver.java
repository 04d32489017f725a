/*
 * One-shot observer of a user LiveData: when a non-null user arrives, it posts that user's
 * published feeds from the view model's repository into resultLiveData and detaches itself.
 */
package app.feed.action2;

import androidx.lifecycle.LiveData;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.chat.net.ListingResult;
import app.user.model.UserInfoVO;

public final class FeedListObserver implements Observer {
    public final LiveData<UserInfoVO> data;
    public final MutableLiveData<ListingResult<FeedInfo>> resultLiveData;
    public final FeedListViewModel viewModel;

    public FeedListObserver(MutableLiveData<ListingResult<FeedInfo>> resultLiveData, FeedListViewModel viewModel,
            LiveData<UserInfoVO> data) {
        this.resultLiveData = resultLiveData;
        this.viewModel = viewModel;
        this.data = data;
    }
    
    @Override
    public void onChanged(Object o1) {
        UserInfoVO data = (UserInfoVO) o1;
        // Null users are ignored and the observer stays attached, so it keeps waiting for the
        // first non-null value.
        if (data != null) {
            this.resultLiveData.postValue(this.viewModel.feedRepository.getPublishedFeeds(data.uid, 20));
            this.data.removeObserver(this);
        }
    }
}

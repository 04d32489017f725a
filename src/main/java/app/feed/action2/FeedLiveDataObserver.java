/*
 * Links a user LiveData to a MediatorLiveData of publish items: on the user's value it subscribes
 * the mediator to the repository's live feeds for that uid and then stops observing the user
 * LiveData.
 */
package app.feed.action2;

import androidx.lifecycle.LiveData;

import java.util.List;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.draft.db.PublishDbItem;
import app.user.model.UserInfoVO;

import kotlin.jvm.internal.Intrinsics;

public final class FeedLiveDataObserver implements Observer {
    public final LiveData<UserInfoVO> feedLiveData;
    public final MediatorLiveData<List<PublishDbItem>> publisher;
    public final FeedListViewModel viewModel;

    public FeedLiveDataObserver(LiveData<UserInfoVO> data, MediatorLiveData<List<PublishDbItem>> publisher,
            FeedListViewModel viewModel) {
        this.feedLiveData = data;
        this.publisher = publisher;
        this.viewModel = viewModel;
    }
    
    /**
     * For a non-null user, every list from getLiveFeeds(uid) reaches publisher through
     * publishList. The observer removes itself after the first value, even when the user is null.
     */
    @Override
    public void onChanged(Object o1) {
        final UserInfoVO userInfoVO = (UserInfoVO) o1;
        if (userInfoVO != null) {
            // The source added here stays on the mediator after this observer detaches, so later
            // feed lists keep arriving.
            MediatorLiveData publisher = this.publisher;
            publisher.addSource(this.viewModel.feedRepository.getLiveFeeds(userInfoVO.uid),
                (Observer<List>) list -> publishList(publisher, list));
        }
        this.feedLiveData.removeObserver(this);
    }

    /**
     * Posts each list from the live-feeds source to the mediator; postValue accepts calls from any
     * thread and hands the value to observers on the main thread, while a null mediator throws.
     */
    public static final void publishList(MediatorLiveData publishing, List list) {
        Intrinsics.checkNotNullParameter(publishing, "$publishing");
        publishing.postValue(list);
    }
}

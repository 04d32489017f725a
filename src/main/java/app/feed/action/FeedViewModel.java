/*
 * Holds a feed list repository and exposes state, a read-only LiveData of Resource<Boolean>.
 * Because state and mutableState are the same object, any value set on mutableState is seen by
 * observers of state.
 */
package app.feed.action;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.chat.net.Resource;
import app.feed.repo.FeedListRepository;

public final class FeedViewModel extends ViewModel {

    public final FeedListRepository feedRepo;

    public final MutableLiveData<Resource<Boolean>> mutableState;

    public final LiveData<Resource<Boolean>> state;

    public FeedViewModel(FeedListRepository feedRepo) {
        super();
        this.feedRepo = feedRepo;
        this.mutableState = new MutableLiveData<Resource<Boolean>>();
        this.state = this.mutableState;
    }
}

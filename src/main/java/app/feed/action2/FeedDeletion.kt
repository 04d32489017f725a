package app.feed.action2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.feed.repo.deleteFeedContinuation
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import kotlinx.coroutines.launch

/** Deletes the feed on the server; the LiveData tells whether it went (false on a failure). */
fun FeedListViewModel.deleteFeed(info: FeedInfo): LiveData<Boolean> {
    val result = MutableLiveData<Boolean>()
    viewModelScope.launch {
        runCatching { deleteFeedContinuation(info.feedId.toString(), feedRepository, result) }
            .onFailure { result.postValue(false) }
    }
    return result
}

package app.feed.action

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.net.Resource
import app.chat.net.wrap
import app.feed.appeal.FeedAppeal
import app.feed.repo.FeedListRepository
import kotlinx.coroutines.launch

/**
 * The appeal records of one feed for AppealRecordFragment: the list with its load state, and the
 * feed's appeal state (complain_state), which decides whether a new appeal may be submitted.
 */
class AppealRecordViewModel(private val repository: FeedListRepository) : ViewModel() {

    @JvmField
    val appealList = MutableLiveData<Resource<FeedAppeal>>()

    @JvmField
    val appealStatus = MutableLiveData<Int>()

    fun loadAppealList(feedId: Long) {
        appealList.value = Resource.FACTORY.loading()
        viewModelScope.launch {
            val result = wrap { repository.service.listComplain(feedId) }
            result.data?.state?.let { appealStatus.value = it }
            appealList.value = result
        }
    }
}

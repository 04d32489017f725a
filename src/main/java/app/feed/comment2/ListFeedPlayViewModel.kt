/*
 * Loads a feed's detail in viewModelScope and reports the outcome as a SchemeDetailResult on
 * schemeDetailLiveData, whose observers read the two booleans rather than a status. A successful
 * load, an ApiException whose code equals feedTypeCode, and any other failure each produce a
 * different combination of those flags. The comment repository is exposed for callers such as
 * PublishCommentCoroutine.
 */
package app.feed.comment2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import kotlinx.coroutines.launch
import app.chat.net.ApiException
import app.chat.net.wrap
import app.feed.comment.CommentRepository
import app.feed.repo.FeedApi

class ListFeedPlayViewModel(
        val feedService: FeedApi,
        val repo: CommentRepository
) : ViewModel() {

    @JvmField
    val schemeDetailLiveData: MutableLiveData<SchemeDetailResult> = MutableLiveData()
    val feedTypeCode = "F00004"

    fun getSchemeDetail(feedId: String) {
        viewModelScope.launch {
            val wrap = wrap { feedService.getFeedInfo(feedId) }
            val feedInfo = wrap.data

            if (wrap.isSuccess && feedInfo != null) {
                schemeDetailLiveData.value = SchemeDetailResult(feedInfo, false, true)
            } else {
                val exception = wrap.exception
                // The code is compared as an exact string; an exception that is not an
                // ApiException falls to the last branch, which also drops the feed info.
                if (exception is ApiException && exception.code == feedTypeCode) {
                    schemeDetailLiveData.value = SchemeDetailResult(feedInfo, true, false)
                } else {
                    schemeDetailLiveData.value = SchemeDetailResult(null, false, false)
                }
            }
        }
    }

    /**
     * The fields are read by position here: feed info first, then the isError flag, then the
     * isNotFound flag.
     */
    class SchemeDetailResult(
            @JvmField val feedInfo: FeedInfo?,
            @JvmField val isError: Boolean = false,
            @JvmField val isNotFound: Boolean = false
    )
}

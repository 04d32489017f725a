/*
 * Shortens a string into a short URL through ShareApi inside viewModelScope, and publishes the
 * response data to convertResultLive when the wrapped call reports success.
 */
package app.draft.cache

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.net.wrap
import app.draft.db.H5SharePicDao
import app.feed.share.api.ShareApi
import kotlinx.coroutines.launch

class PosterShareViewModel(
    private val shareService: ShareApi,
    val h5SharePicDao: H5SharePicDao
) : ViewModel() {
    private val convertResult = MutableLiveData<ShareApi.ShortUrlResp?>()

    val convertResultLive = convertResult

    fun convert2Short(str: String) {
        viewModelScope.launch {
            val resp = wrap { shareService.getShortUrl(ShareApi.ShortUrlParam(str)) }
            // A failed call leaves the LiveData at its last value, so observers see no change.
            if (resp.isSuccess()) {
                convertResult.value = resp.data
            }
        }
    }
}

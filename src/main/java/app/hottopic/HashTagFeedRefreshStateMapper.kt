/*
 * Returns the refreshState LiveData of a hashtag feed ListingResult, which switchMap uses to
 * follow the current listing's refresh status.
 */
package app.hottopic

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import app.chat.net.ListingResult
import app.chat.net.NetworkState
import com.iqiyi.fry.repository.feed.vo.FeedInfo

class HashTagFeedRefreshStateMapper : Function<ListingResult<FeedInfo>, LiveData<NetworkState>> {
    override fun apply(input: ListingResult<FeedInfo>): LiveData<NetworkState> {
        return input.refreshState
    }
}

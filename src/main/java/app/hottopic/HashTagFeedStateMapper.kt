/*
 * Returns the loadMoreState LiveData of a hashtag feed ListingResult, so switchMap follows the
 * load-more status of the current listing.
 */
package app.hottopic

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import app.chat.net.ListingResult
import app.chat.net.NetworkState
import com.iqiyi.fry.repository.feed.vo.FeedInfo

class HashTagFeedStateMapper : Function<ListingResult<FeedInfo>, LiveData<NetworkState>> {
    override fun apply(input: ListingResult<FeedInfo>): LiveData<NetworkState> {
        return input.loadMoreState
    }

}

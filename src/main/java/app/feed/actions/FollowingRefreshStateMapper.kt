/*
 * Selects the refreshState LiveData from a feed ListingResult, so switchMap can track the refresh
 * status of the current listing.
 */
package app.feed.actions

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import app.chat.net.ListingResult
import app.chat.net.NetworkState
import com.iqiyi.fry.repository.feed.vo.FeedInfo

class FollowingRefreshStateMapper : Function<ListingResult<FeedInfo>, LiveData<NetworkState>> {
    override fun apply(input: ListingResult<FeedInfo>): LiveData<NetworkState> = input.refreshState

}

/*
 * Returns the refreshState LiveData of a hashtag ListingResult, so switchMap follows the refresh
 * status of the current hashtag listing.
 */
package app.hottopic

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import app.chat.net.ListingResult
import app.chat.net.NetworkState
import com.iqiyi.fry.repository.feed.vo.HashTagItem

class HashTagItemErrorMapper : Function<ListingResult<HashTagItem>, LiveData<NetworkState>> {

    override fun apply(input: ListingResult<HashTagItem>): LiveData<NetworkState> {
        return input.refreshState
    }
}

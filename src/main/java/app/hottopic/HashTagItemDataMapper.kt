/*
 * Returns the loadMoreState LiveData of a hashtag ListingResult, so switchMap follows the
 * load-more status of the current hashtag listing.
 */
package app.hottopic

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import app.chat.net.ListingResult
import app.chat.net.NetworkState
import com.iqiyi.fry.repository.feed.vo.HashTagItem

class HashTagItemDataMapper : Function<ListingResult<HashTagItem>, LiveData<NetworkState>> {

    override fun apply(input: ListingResult<HashTagItem>): LiveData<NetworkState> {
        return input.loadMoreState
    }

}

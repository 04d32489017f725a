/*
 * Returns the paged list LiveData of a hashtag ListingResult, so switchMap follows the pages of
 * the current hashtag listing.
 */
package app.hottopic

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.chat.net.ListingResult
import com.iqiyi.fry.repository.feed.vo.HashTagItem

class HashTagItemStatusMapper : Function<ListingResult<HashTagItem>, LiveData<PagedList<HashTagItem>>> {
    override fun apply(input: ListingResult<HashTagItem>): LiveData<PagedList<HashTagItem>> {
        return input.pagedList
    }

}

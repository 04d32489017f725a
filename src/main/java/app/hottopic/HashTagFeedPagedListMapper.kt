/*
 * Returns the paged list LiveData of a hashtag feed ListingResult, which switchMap uses to follow
 * the current feed listing.
 */
package app.hottopic

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.chat.net.ListingResult
import com.iqiyi.fry.repository.feed.vo.FeedInfo

class HashTagFeedPagedListMapper : Function<ListingResult<FeedInfo>, LiveData<PagedList<FeedInfo>>> {
    override fun apply(input: ListingResult<FeedInfo>): LiveData<PagedList<FeedInfo>> {
        return input.pagedList
    }
}

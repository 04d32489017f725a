/*
 * Selects the paged list LiveData from a feed ListingResult, so a switchMap over listings follows
 * whichever listing is current.
 */
package app.feed.actions

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.chat.net.ListingResult
import com.iqiyi.fry.repository.feed.vo.FeedInfo

class FollowingPagedListMapper : Function<ListingResult<FeedInfo>, LiveData<PagedList<FeedInfo>>> {
    override fun apply(input: ListingResult<FeedInfo>): LiveData<PagedList<FeedInfo>> = input.pagedList
}

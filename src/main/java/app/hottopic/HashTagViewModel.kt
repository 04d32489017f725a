/*
 * Drives the hashtag screen with three jobs: a paged list of hashtags built around a selected one,
 * a paged feed for a hashtag id, and comment publishing. Each load call builds a fresh listing and
 * wraps it in a MutableLiveData. It then pipes the listing's list and status streams into
 * long-lived MediatorLiveData outputs, after detaching whatever the previous call of the same kind
 * had attached. Both loads write to the same hashTagState and hashTagRefreshState, so these hold
 * whatever either listing last emitted.
 */
package app.hottopic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import app.chat.net.ListingResult
import app.chat.net.NetworkState
import app.chat.net.LoadStatus as Status
import app.activity.PageKeyedSource
import app.feed.comment.CommentRepository
import app.feed.repo.FeedListRepository
import app.feed.repo.FilterOutHashTagFunction
import app.feed.repo.LabelsSource
import app.feed.repo.PrependHashTagFunction
import app.feed.repo.LabelFeedsSource
import app.feed.provider.FeedAndCommentServices
import app.repository.user.UserRepository
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import com.iqiyi.fry.repository.feed.vo.HashTagItem
import kotlinx.coroutines.launch

class HashTagViewModel(
    val feedRepo: FeedListRepository,
    userRepo: UserRepository,
    likedRepo: FeedAndCommentServices,
    val repo: CommentRepository
) : ViewModel() {
    /**
     * This stays the same object across loads, so observers registered once go on receiving the
     * pages of each new listing.
     */
    private val mutableHashTagItems = MediatorLiveData<PagedList<HashTagItem>>()
    val hashTagItems: LiveData<PagedList<HashTagItem>>
        get() = mutableHashTagItems

    private val mutableHashTagFeed = MediatorLiveData<PagedList<FeedInfo>>()

    var hashTagFeed: LiveData<PagedList<FeedInfo>> = mutableHashTagFeed
        private set

    /**
     * Reading either of these fields before its load call has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var hashTagResult: LiveData<ListingResult<HashTagItem>>
    lateinit var hashTagFeedResult: LiveData<ListingResult<FeedInfo>>

    // Sources attached by the latest load call, detached when the next call attaches its own.
    private var itemsSource: LiveData<*>? = null
    private var itemsStateSource: LiveData<*>? = null
    private var itemsRefreshSource: LiveData<*>? = null
    private var feedSource: LiveData<*>? = null
    private var feedStateSource: LiveData<*>? = null
    private var feedRefreshSource: LiveData<*>? = null

    /**
     * Both load paths write here, so it holds the last value emitted by either the hashtag listing
     * or the feed listing.
     */
    private val mutableHashTagState = MediatorLiveData<NetworkState>()
    val hashTagState: LiveData<NetworkState>
        get() = mutableHashTagState

    private val mutableHashTagRefreshState = MediatorLiveData<NetworkState>()
    val hashTagRefreshState: LiveData<NetworkState>
        get() = mutableHashTagRefreshState

    fun loadHashTagItems(hashTag: HashTagItem) {
        val dataSource = LabelsSource(feedRepo.service, hashTag.id.toString())
        // The two functions built from hashTag are cast to the two-argument function type that
        // create4's initialTransform and afterTransform parameters take.
        hashTagResult = MutableLiveData(
            PageKeyedSource.create4(
                provider = dataSource,
                pageSize = 20,
                initialTransform = PrependHashTagFunction(hashTag) as (PageKeyedSource<HashTagItem>, List<HashTagItem>) -> List<HashTagItem>,
                afterTransform = FilterOutHashTagFunction(hashTag) as (PageKeyedSource<HashTagItem>, List<HashTagItem>) -> List<HashTagItem>
            )
        ).apply {
            // Sources from an earlier call are detached first, so only the latest listing writes.
            itemsSource?.let { mutableHashTagItems.removeSource(it) }
            itemsStateSource?.let { mutableHashTagState.removeSource(it) }
            itemsRefreshSource?.let { mutableHashTagRefreshState.removeSource(it) }
            // switchMap on the single-value MutableLiveData yields the listing's pagedList
            // LiveData. It is kept in itemsSource so the next call can remove exactly this source.
            mutableHashTagItems.addSource(switchMap { HashTagItemStatusMapper().apply(it) }.also { itemsSource = it }) {
                mutableHashTagItems.value = it
            }
            mutableHashTagState.addSource(switchMap { HashTagItemDataMapper().apply(it) }.also { itemsStateSource = it }) {
                mutableHashTagState.value = it
            }
            mutableHashTagRefreshState.addSource(switchMap { HashTagItemErrorMapper().apply(it) }.also { itemsRefreshSource = it }) {
                mutableHashTagRefreshState.value = it
            }
        }
    }

    fun loadHashTagFeeds(hashTagId: String) {
        val hashTagFeedDataSource = LabelFeedsSource(feedRepo.service, hashTagId)
        // Unlike loadHashTagItems, this listing is built without transform functions.
        hashTagFeedResult = MutableLiveData(
            PageKeyedSource.create4(
                provider = hashTagFeedDataSource,
                pageSize = 20
            )
        ).apply {
            // Only feed-side sources are removed here. The item-side sources on the shared state
            // outputs stay attached, so both listings can keep writing hashTagState and
            // hashTagRefreshState.
            feedSource?.let { mutableHashTagFeed.removeSource(it) }
            feedStateSource?.let { mutableHashTagState.removeSource(it) }
            feedRefreshSource?.let { mutableHashTagRefreshState.removeSource(it) }
            mutableHashTagFeed.addSource(switchMap { HashTagFeedPagedListMapper().apply(it) }.also { feedSource = it }) {
                mutableHashTagFeed.value = it
            }
            mutableHashTagState.addSource(switchMap { HashTagFeedStateMapper().apply(it) }.also { feedStateSource = it }) {
                mutableHashTagState.value = it
            }
            mutableHashTagRefreshState.addSource(switchMap { HashTagFeedRefreshStateMapper().apply(it) }.also { feedRefreshSource = it }) {
                mutableHashTagRefreshState.value = it
            }
        }
    }

    fun publishComment(
        content: String,
        qipuId: String,
        tag: String?,
        onError: ((Throwable?) -> Unit)?,
        onSuccess: ((Any?) -> Unit)?
    ) {
        // viewModelScope runs on the main dispatcher, so both callbacks run on the main thread,
        // and the request is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            val result = repo.publishComment(content, qipuId, tag)
            // A status other than SUCCESS or ERROR invokes neither callback; on success,
            // result.data is passed on as is, possibly null.
            if (result.status == Status.SUCCESS) {
                onSuccess?.invoke(result.data)
            } else if (result.status == Status.ERROR) {
                onError?.invoke(result.exception)
            }
        }
    }
}

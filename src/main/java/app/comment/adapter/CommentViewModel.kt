/*
 * Holds a comment panel's state as LiveData streams and loads pages of comments into them. start
 * runs LoadCommentDataFunction in viewModelScope, using lastCommentId as a cursor. It then
 * publishes the list, the total and a load status. The status goes to the first-page stream or the
 * more-pages stream depending on loadingMore, so callers set that flag before calling start. The
 * companion extensions and sibling extension functions write reply pages, delete, like and error
 * results into the internal sources behind each read view.
 */
package app.comment.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.net.ListingResult
import app.chat.net.LoadStatus
import app.chat.net.NetworkState
import app.chat.net.wrap
import app.comment.model.Comment
import app.comment.model.Reply
import app.comment.model.ExternalComment
import app.feed.comment.CommentErrorMapper
import app.feed.comment.CommentRepository
import app.feed.comment.LoadCommentDataFunction
import app.feed.provider.FeedAndCommentServices
import kotlinx.coroutines.launch
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

class CommentViewModel constructor(
    @JvmField val repo: CommentRepository,
    internal val likeRepo: FeedAndCommentServices
) : ViewModel() {

    companion object {
        /**
         * Stores the reply page under parentId, replacing any earlier page for that parent. It
         * then emits a CommentRepliesMap carrying the whole map and the id that changed, so an
         * observer can refresh only that parent. setValue means this must run on the main thread.
         */
        fun CommentViewModel.onRepliesLoaded(
            parentId: Long,
            replies: androidx.paging.PagedList<Reply>
        ) {
            repliesByParent[parentId] = replies
            repliesSource.setValue(CommentRepliesMap(repliesByParent, parentId))
        }

        fun CommentViewModel.onDeleteResult(state: NetworkState?) {
            deleteResultSource.setValue(state)
        }

        fun CommentViewModel.onLikeResult(state: NetworkState?) {
            likeResultSource.setValue(state)
        }
    }

    /**
     * Paging cursor: null until the first successful page, then set to the returned index and
     * passed to the next start call so the load continues from there.
     */
    internal var lastCommentId: Long? = null
    @JvmField var commentsResult: LiveData<ListingResult<Reply>>? = null
    internal val countSource = MutableLiveData<Int>()
    internal val count: LiveData<Int> = countSource
    internal val commentsSource = MutableLiveData<ArrayList<Comment>>()
    internal val comments: MutableLiveData<ArrayList<Comment>> = commentsSource
    internal val pageStateSource = MutableLiveData<LoadStatus>()
    internal val pageState: LiveData<LoadStatus> = pageStateSource
    internal val moreStateSource = MutableLiveData<LoadStatus>()
    internal val moreState: LiveData<LoadStatus> = moreStateSource
    /**
     * Routes start's status: true sends it to moreState, false to pageState. start reads this flag
     * but does not change it.
     */
    internal var loadingMore: Boolean = false
    internal val latestIdSource = MutableLiveData<Long>()
    internal val latestId: LiveData<Long> = latestIdSource
    /**
     * Starts true and is updated only from successful responses; once false, start follows each
     * status with NO_MORE.
     */
    internal var hasMore = true
    internal var repliesByParent = HashMap<Long, androidx.paging.PagedList<Reply>>()
    @JvmField val repliesSource = MediatorLiveData<CommentRepliesMap>()

    internal var replies: LiveData<CommentRepliesMap> = repliesSource

    @JvmField val deleteResultSource = MediatorLiveData<NetworkState>()
    internal val deleteResult: LiveData<NetworkState> = deleteResultSource

    @JvmField val likeResultSource = MediatorLiveData<NetworkState>()
    internal val likeResult: LiveData<NetworkState> = likeResultSource

    internal val commentsByIdSource = MutableLiveData<List<ExternalComment>>()
    internal var commentsById = commentsByIdSource

    // Observers of the panel, one per stream: comments fetched by id, the first page's and later
    // pages' load states, the list, the total, the reply load states, the replies and the error
    // message ids.
    fun observeCommentsById(owner: LifecycleOwner, observer: Observer<List<ExternalComment>>) =
        commentsById.observe(owner, observer)

    fun observeCommentsRefreshState(owner: LifecycleOwner, observer: Observer<LoadStatus?>) =
        pageState.observe(owner, observer)

    fun observeCommentsLoadState(owner: LifecycleOwner, observer: Observer<NetworkState>) =
        deleteResult.observe(owner, observer)

    fun observeComments(owner: LifecycleOwner, observer: Observer<ArrayList<Comment>?>) =
        comments.observe(owner, observer)

    fun observeLatestId(owner: LifecycleOwner, observer: Observer<Long>) =
        latestId.observe(owner, observer)

    fun observeLoadingState(owner: LifecycleOwner, observer: Observer<NetworkState>) =
        likeResult.observe(owner, observer)

    fun observeReplies(owner: LifecycleOwner, observer: Observer<CommentRepliesMap>) =
        replies.observe(owner, observer)

    /**
     * Delivers count, which holds the string resource id posted when a like or dislike fails.
     */
    fun observeDeleteResult(owner: LifecycleOwner, observer: Observer<Int>) =
        count.observe(owner, observer)

    fun observeResult(owner: LifecycleOwner, observer: Observer<LoadStatus?>) =
        moreState.observe(owner, observer)

    fun start(ownId: String, qipuId: String, parentId: Long?) {
        viewModelScope.launch {
            // Only a SUCCESS status with non-null data updates the cursor, hasMore and the total;
            // any other outcome leaves them as the previous page set them.
            val res = wrap(CommentErrorMapper.INSTANCE) {
                app.feed.comment.LoadCommentDataFunction(repo, parentId, ownId, qipuId, lastCommentId)()
            }
            if (res.status == LoadStatus.SUCCESS) {
                val data = res.data
                if (data != null) {
                    lastCommentId = data.index
                    hasMore = data.hasMore
                    latestIdSource.setValue(data.total)
                    // An empty list, missing data or a failed status all emit null, so the
                    // comments observer must treat null as nothing to show or append.
                    if (data.list.isNotEmpty()) {
                        commentsSource.setValue(data.list as ArrayList<Comment>)
                    } else
                        commentsSource.setValue(null)
                } else
                    commentsSource.setValue(null)
            } else {
                commentsSource.setValue(null)
            }
            // Example: loading more, status SUCCESS and hasMore false. moreState gets SUCCESS then
            // NO_MORE, and an active observer sees both in that order.
            if (loadingMore) {
                moreStateSource.setValue(res.status)
                if (!hasMore) {
                    moreStateSource.setValue(LoadStatus.NO_MORE)
                }
            } else {
                pageStateSource.setValue(res.status)
                if (!hasMore) {
                    pageStateSource.setValue(LoadStatus.NO_MORE)
                }
            }
        }
    }


    fun publishComment(
        content: String,
        qipuId: String,
        storyId: String?,
        fail: ((Throwable?) -> Unit)?,
        success: ((Comment?) -> Unit)?
    ) {
        viewModelScope.launch {
            // Unlike start, the result goes to the callbacks rather than LiveData. Statuses other
            // than ERROR and SUCCESS call neither callback.
            val res = repo.publishComment(content, qipuId, storyId)
            when (res.status) {
                LoadStatus.ERROR -> {
                    fail?.invoke(res.exception)
                }
                LoadStatus.SUCCESS -> {
                    success?.invoke(res.data)
                }
                else -> {}
            }
        }
    }
}

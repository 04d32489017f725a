/*
 * Shows a feed's comments in a dialog whose window is a BottomSheetDialog, and loads them through
 * a CommentViewModel whose observed streams switch the panel between loading, content, error and
 * empty views. The creation arguments are read in onCreate. onViewCreated then binds the adapter
 * callbacks, registers every observer on the view lifecycle and calls viewModel.start. Retry,
 * refresh and load-more all call start again with the same owner id, feed id and comment id. Host
 * code plugs in through the public listener fields, and the companion's inputCache keeps unsent
 * input text per feed id across panel instances.
 */
package app.comment.adapter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.android.dipToPx
import app.chat.net.LoadStatus
import app.chat.net.NetworkState
import app.comment.model.Comment
import app.comment.model.ExternalComment
import app.comment.model.Reply
import app.feed.share.BaseStateFragment
import app.fry.JDAppDelegate
import app.helper.attachFooter
import app.helper.attachHeader
import app.helper.isFooterLoading
import app.helper.isNetworkConnected
import app.android.loadImageResource
import app.settings.ViewModelFactory
import app.ui.binding.LayoutCommentPanelBinding
import com.iqiyi.jiandan.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import androidx.core.view.ViewCompat
import androidx.paging.PagedList
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.android.toast
import app.feed.share.BasePageFragment.Companion.STATE_EMPTY
import app.feed.share.BasePageFragment.Companion.STATE_ERROR
import app.feed.share.BasePageFragment.Companion.STATE_LOADING
import app.feed.share.BasePageFragment.Companion.STATE_SUCCESS

class CommentsPanel : BaseStateFragment(), OnLoadMoreListener, OnRefreshListener {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * The lazy delegate reads viewModelFactory on first access, so nothing may touch viewModel
     * before onAttach has run the injection.
     */
    val viewModel by viewModels<CommentViewModel> { viewModelFactory }
    @JvmField val adapter = CommentAdapter()
    /**
     * The "0" defaults stay in place when the arguments lack a key.
     */
    @JvmField var ownerId = "0"
    @JvmField var feedId = "0"
    @JvmField var commentCount = 0L
    lateinit var binding: LayoutCommentPanelBinding
    @JvmField var publishCommentListener: (() -> Unit)? = null//发布用户评论
    @JvmField var deleteCommentListener: (() -> Unit)? = null
    @JvmField var totalNumUpdateListener: (((Long) -> Unit)?) = null
    /**
     * Null means no target comment. A 0 from the arguments is turned into null in onCreate, and
     * onCommentsLoaded replaces the value with loaded root ids.
     */
    private var commentId: Long? = null
    /**
     * Holds the commentId that onCommentsLoaded replaced, or null when the same root id arrived
     * again.
     */
    @JvmField var lastCommentId: Long? = null
    /**
     * Keyed by comment id and holding the latest reply page received for that comment. Each new
     * page overwrites the old one.
     */
    private val repliesMap = HashMap<Long, PagedList<Reply>>()
    @JvmField var likeCommentListener: ((Comment, Int) -> Unit)? = null
    @JvmField var inputClickListener: (() -> Unit)? = null
    /**
     * Becomes true on the first EMPTY, SUCCESS or NO_MORE refresh state. After that, LOADING and
     * ERROR refresh states no longer replace what is on screen.
     */
    private var refreshed = false
    /**
     * False while the load state is LOADING, and true after any other handled status.
     */
    @JvmField var loadFinished = true

    @JvmField var commentClickListener: ((Comment, Int) -> Unit)? = null
    @JvmField var itemClickListener: ((Comment, Int, Boolean) -> Unit)? = null
    @JvmField var replyClickListener: ((Comment, Int) -> Unit)? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Has to run before the first read of viewModel, because the delegate needs the injected
        // factory.
        JDAppDelegate.from(context).component().inject(this)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // getString with a default covers a missing key, and the elvis covers a null arguments
        // bundle.
        ownerId = arguments?.getString(ARG_OWNER_ID, ownerId) ?: ownerId
        feedId = arguments?.getString(ARG_FEED_ID, feedId) ?: feedId
        commentCount = arguments?.getLong(ARG_COMMENT_COUNT, 0L) ?: 0L
        commentId = arguments?.getLong(ARG_COMMENT_ID, 0L) ?: 0L
        // newInstance stores a null comment id as 0, so 0 is mapped back to null here. For
        // example, newInstance(owner, feed, 3, null) leaves commentId null.
        if (commentId == 0L) commentId = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = LayoutCommentPanelBinding.inflate(inflater, container, false).also {
        // binding is lateinit, so reading it before onCreateView throws.
        binding = it
    }.root

    override fun onStart() {
        binding.panel.run {
            // If the panel is already laid out with no layout pending, the peek height of
            // dipToPx(475) is applied at once. Otherwise it waits for the next layout pass.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                (dialog as BottomSheetDialog).behavior.setPeekHeight(dipToPx(475))
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself, so the peek height is applied once per
                        // onStart rather than on every later layout change.
                        v.removeOnLayoutChangeListener(this)
                        (dialog as BottomSheetDialog).behavior.setPeekHeight(dipToPx(475))
                    }
                })
            }
        }
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.panel.setBackgroundResource(R.color.background_dark_3)
        // The refresh gesture is switched off here, even though a header and a refresh listener
        // are attached below.
        binding.ptrLayout.setEnableRefresh(false)
        binding.ptrLayout.attachFooter()
        binding.ptrLayout.attachHeader()
        binding.ptrLayout.setOnRefreshListener(this)
        binding.ptrLayout.setOnLoadMoreListener(this)
        binding.emptyLayout.text.setText(R.string.empty_comment)
        binding.errorLayout.setRetryCallback(RefreshAction(this))
        // Shows the count from the arguments until observeLatestId delivers a total.
        updateCommentCount(commentCount)
        binding.closeIv.loadImageResource(R.drawable.close_btn_small)
        binding.closeIv.setOnClickListener(::onCloseClick)
        // Restores this feed's draft. If there is none, the next line clears the whole cache,
        // which also drops drafts kept for other feeds.
        binding.inputTv.text = inputCache[feedId]
        if (TextUtils.isEmpty(inputCache[feedId])) inputCache.clear()
        binding.inputTv.setOnClickListener(::onInputClick)
        adapter.onLikeChanged = LikeRequestHandler(this)
        adapter.onDeleteComment = UserClickHandler(this)
        adapter.onItemClick = CommentLoadHandler(this)
        adapter.onAuthorClick = ItemDelegate(this)
        adapter.onReplyClick = ReplyDialogHandler(this)// 回复列表有点击监听
        adapter.onReplyLikeChanged = CommentMenuHandler(this) // 回复点赞
        binding.commentsRv.run {
            // With no item animator, the notifyItemChanged calls in onRepliesUpdated redraw rows
            // without a change animation.
            itemAnimator = null
            adapter = this@CommentsPanel.adapter
            setHasFixedSize(true)
        }
        // Only runs when a target comment was passed. The result reaches onCommentsLoaded through
        // observeCommentsById.
        commentId?.let { viewModel.getCommentsByIds(it) }
        viewModel.run {
            // The observers are bound to viewLifecycleOwner, so callbacks that use binding only
            // run while the view exists.
            observeCommentsById(viewLifecycleOwner, Observer(::onCommentsLoaded))
            observeCommentsRefreshState(viewLifecycleOwner, Observer(::onRefreshStateChanged))
            observeCommentsLoadState(viewLifecycleOwner, Observer(::onLoadStateChanged))
            observeComments(viewLifecycleOwner, Observer(::onCommentListUpdated))
            observeLatestId(viewLifecycleOwner, Observer(::onTotalNumChanged))
            observeLoadingState(viewLifecycleOwner, Observer(::onLoadingStateChanged))
            observeReplies(viewLifecycleOwner, Observer(::onRepliesUpdated))
            observeDeleteResult(viewLifecycleOwner, Observer(::onErrorMessage))
            observeResult(viewLifecycleOwner, Observer(::onNetworkStateChanged))
            // The same three ids are passed again by onRetry, onRefresh and onLoadMore, and
            // commentId may have been changed by onCommentsLoaded by then.
            viewModel.start(ownerId, feedId, commentId)
        }
    }

    /**
     * When offline, the error view is shown and no request is made. When online, the empty view is
     * shown before restarting. Once refreshed is true, a LOADING refresh state will not replace
     * that empty view, so it stays until SUCCESS, EMPTY, NO_MORE or a successful load state
     * arrives.
     */
    override fun onRetry() {
        if (!isNetworkConnected()) {
            setViewState(STATE_ERROR)
        } else {
            setViewState(STATE_EMPTY)
            viewModel.start(ownerId, feedId, commentId)
        }
    }

    /**
     * Exactly one of the four layouts is visible after each call, and any other int throws
     * IllegalArgumentException.
     */
    fun setViewState(state: Int) {
        when (state) {
            STATE_LOADING -> {
                binding.loadingLayout.visibility = View.VISIBLE
                binding.ptrLayout.visibility = View.GONE
                binding.errorLayout.visibility = View.GONE
                binding.emptyLayout.visibility = View.GONE
            }
            STATE_SUCCESS -> {
                binding.loadingLayout.visibility = View.GONE
                binding.ptrLayout.visibility = View.VISIBLE
                binding.errorLayout.visibility = View.GONE
                binding.emptyLayout.visibility = View.GONE
            }
            STATE_ERROR -> {
                binding.loadingLayout.visibility = View.GONE
                binding.ptrLayout.visibility = View.GONE
                binding.errorLayout.visibility = View.VISIBLE
                binding.emptyLayout.visibility = View.GONE
            }
            STATE_EMPTY -> {
                binding.loadingLayout.visibility = View.GONE
                binding.ptrLayout.visibility = View.GONE
                binding.errorLayout.visibility = View.GONE
                binding.emptyLayout.visibility = View.VISIBLE
            }
            else -> {
                throw IllegalArgumentException("state must be {STATE_LOADING, STATE_SUCCESS, STATE_ERROR, STATE_EMPTY}")
            }
        }
    }
    fun setPublishCommentListener(onPublishComment: () -> Unit) {
        publishCommentListener = onPublishComment
    }

    /**
     * Keeps the paging cursor (lastCommentId), so the page after the last one loaded is fetched,
     * sets hasMore true and flags loadingMore, which onCommentListUpdated hands to submitToBottom
     * and then clears.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.loadingMore = true
        viewModel.hasMore = true
        viewModel.start(ownerId, feedId, commentId)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // When offline, the toast shows and the refresh animation stops, and start is still called
        // afterwards in both cases.
        if (!isNetworkConnected()) {
            toast(R.string.comments_load_network_problem)
            refreshLayout.finishRefresh()
        }
        viewModel.start(ownerId, feedId, commentId)
    }

    fun setDeleteCommentListener(onDeleteCommentClick: () -> Unit) {
        deleteCommentListener = onDeleteCommentClick
    }

    fun setTotalNumUpdateListener(onTotalNumUpdate: (Long) -> Unit) {
        totalNumUpdateListener = onTotalNumUpdate
    }

    fun setLikeCommentListener(onLikeComment: (Comment, Int) -> Unit) {
        likeCommentListener = onLikeComment
    }

    fun setInputClickListener(onInputClick: () -> Unit) {
        inputClickListener = onInputClick
    }

    /**
     * A positive count is formatted into the template, so 12 gives "12". Zero or a negative count
     * fills the template with an empty string.
     */
    fun updateCommentCount(count: Long) {
        if (count > 0) {
            binding.commentsNumTv.text = getString(R.string.comments_num_template, count.toString())
        } else {
            binding.commentsNumTv.text = getString(R.string.comments_num_template, "")
        }
    }

    /**
     * For example, a count of 1 with a delta of -1 gives 0. The new total is pushed to
     * viewModel.latestIdSource and the empty view is shown.
     */
    fun applyCommentCountDelta(delta: Int) {
        commentCount += delta
        viewModel.latestIdSource.setValue(commentCount)
        if(commentCount==0L){
            setViewState(STATE_EMPTY)
        }
    }

    @JvmField var inputDialog: CommentInputDialog? = null

    /**
     * Returns early when the page for the comment is null or empty. Otherwise it stores the page
     * and appends all of its replies to the displayReplies of every adapter row with a matching
     * id, then redraws those rows. displayReplies must not be null on a matching row, because of
     * the !!.
     */
    fun onRepliesUpdated(replies: CommentRepliesMap) {
        val commentId = replies.commentId
        if (replies.replies[commentId] == null || replies.replies[commentId]?.size == 0) return
        repliesMap[commentId] = replies.replies[commentId]!!
        val comments = adapter.comments
        val len = comments.size
        repeat(len) {// 增加replies
            if (comments[it].id == commentId) {
                // The row's replies are copied into a mutable list and assigned back, so the row
                // receives a new list object.
                val displays = comments[it].displayReplies!!.toMutableList()
                for (reply in repliesMap[commentId]!!) {
                    displays.add(reply)
                }
                comments[it].displayReplies = displays
                adapter.notifyItemChanged(it)
            }
        }
        return
    }

    /**
     * Allowing state loss lets the close button dismiss the panel even after its state has been
     * saved.
     */
    fun onCloseClick(v: View) {
        dismissAllowingStateLoss()
    }

    /**
     * The host listener runs first. The dialog is created once per panel with the current input
     * text and then reused on later clicks.
     */
    fun onInputClick(v: View) {
        inputClickListener?.invoke()
        if (inputDialog == null) {
            inputDialog = CommentInputDialog.newInstance(binding.inputTv.text, getString(R.string.comments_dialog_placeholder)).also {
                    it.textListener = DraftTextUpdater(this, v as TextView)
                    it.sendListener = CommentSendHandler(v, it, this)
                }
        }
        inputDialog?.show(childFragmentManager, "InputDialog")
    }

    /**
     * A null or empty list shows the empty view and stops there. Otherwise each comment gets this
     * panel's ownerId as feedOwner before submitToBottom.
     */
    fun onCommentListUpdated(comments: ArrayList<Comment>?) {//评论
        if (comments.isNullOrEmpty()) {
            setViewState(STATE_EMPTY)
            return
        } else{
            setViewState(STATE_SUCCESS)
        }
        for (comment in comments) {
            comment.feedOwner = ownerId
        }
        adapter.submitToBottom(comments,viewModel.loadingMore, commentId)
        // Clearing the flag means the next delivery is submitted as a non-load-more update unless
        // onLoadMore sets the flag again.
        if (viewModel.loadingMore) viewModel.loadingMore = false
    }

    /**
     * Processes the entities in order. With commentId 5 and roots [7, 7], the first entity sets
     * lastCommentId to 5 and commentId to 7. The second finds the same id, so it sets
     * lastCommentId to null and commentId stays 7.
     */
    fun onCommentsLoaded(entities: List<ExternalComment>) {
        entities.forEach {
            val id = it.rootCommentId
            if (commentId == null || commentId != id) {
                lastCommentId = commentId
            } else {
                lastCommentId = null
            }
            commentId = it.rootCommentId
        }
    }

    /**
     * Before the first content state, LOADING and ERROR switch the whole view. NO_MORE also marks
     * the footer as having no more data.
     */
    fun onRefreshStateChanged(networkState: LoadStatus?) {
        Log.d("CommentsPanel", "refreshState: $networkState")
        when(networkState){
            LoadStatus.LOADING -> if (!refreshed) setViewState(STATE_LOADING)
            LoadStatus.ERROR -> {if (!refreshed) setViewState(STATE_ERROR)}
            LoadStatus.EMPTY -> {
                refreshed = true
                setViewState(STATE_EMPTY)
            }
            LoadStatus.SUCCESS -> {
                refreshed = true
                setViewState(STATE_SUCCESS)
            }
            LoadStatus.NO_MORE -> {
                binding.ptrLayout.setNoMoreData(true)
                refreshed = true
                setViewState(STATE_SUCCESS)
            }
            else -> {}
        }
    }

    fun onNetworkStateChanged(networkState: LoadStatus?) {
        Log.d("CommentsPanel", "networkState: $networkState")
        // Any state that arrives while the footer is loading ends the load-more animation as
        // successful.
        if (binding.ptrLayout.isFooterLoading) {
            binding.ptrLayout.finishLoadMore(true)
        }
        if (networkState == LoadStatus.NO_MORE) {
            binding.ptrLayout.setNoMoreData(true)
        }
    }

    /**
     * Drives the loadingReply indicator and loadFinished. Only ERROR shows a toast, and only
     * SUCCESS and NO_MORE force the content view.
     */
    fun onLoadStateChanged(networkState: NetworkState) {
        when(networkState.status){
            LoadStatus.LOADING -> {
                binding.loadingReply.visibility = View.VISIBLE
                loadFinished = false
            }
            LoadStatus.ERROR -> {
                binding.loadingReply.visibility = View.GONE
                toast(R.string.network_err)
                loadFinished = true
            }
            LoadStatus.EMPTY -> {
                binding.loadingReply.visibility = View.GONE
                loadFinished = true
            }
            LoadStatus.SUCCESS -> {
                binding.loadingReply.visibility = View.GONE
                loadFinished = true
                setViewState(STATE_SUCCESS)
            }
            LoadStatus.NO_MORE -> {
                binding.loadingReply.visibility = View.GONE
                loadFinished = true
                setViewState(STATE_SUCCESS)
            }
            else -> {}
        }
    }

    /**
     * LOADING is not handled here, so this observer only hides the loadingReply indicator, and
     * EMPTY leaves it unchanged.
     */
    fun onLoadingStateChanged(networkState: NetworkState) {
        when(networkState.status){
            LoadStatus.ERROR -> {
                binding.loadingReply.visibility = View.GONE
                toast(R.string.network_err)
            }
            LoadStatus.SUCCESS -> {
                binding.loadingReply.visibility = View.GONE
            }
            LoadStatus.NO_MORE -> {
                binding.loadingReply.visibility = View.GONE
            }
            else -> {}
        }
    }

    /**
     * The host listener is notified before the count label is updated.
     */
    fun onTotalNumChanged(total: Long) {
        totalNumUpdateListener?.invoke(total)
        updateCommentCount(total)
    }

    /**
     * The message is a string resource id that is passed straight to toast.
     */
    fun onErrorMessage(message: Int) {
        toast(message)
    }

    companion object Companion {
        /**
         * These keys are private, so only newInstance writes them and only onCreate reads them.
         */
        private const val ARG_OWNER_ID = "com.iqiyi.fry.main.comments.CommentsPanel.OWNER_ID"
        private const val ARG_FEED_ID = "com.iqiyi.fry.main.comments.CommentsPanel.FEED_ID"
        private const val ARG_COMMENT_COUNT = "com.iqiyi.fry.main.comments.CommentsPanel.COMMENT_COUNT"
        private const val ARG_COMMENT_ID = "com.iqiyi.fry.main.comments.CommentsPanel.COMMENT_ID"

        /**
         * This map lives in the companion object, so it is shared by all panels and lasts as long
         * as the process. It is keyed by feed id.
         */
        @JvmField
        val inputCache = HashMap<String, String>()

        /**
         * qipuId is stored as the feed id. A null count or a null comment id is stored as 0.
         */
        fun newInstance(ownerId: String, qipuId: String, commentCount: Long?, commentId: Long?) = CommentsPanel().apply {
            arguments = Bundle().apply {
                putString(ARG_OWNER_ID, ownerId)
                putString(ARG_FEED_ID, qipuId)
            }
            arguments?.putLong(ARG_COMMENT_COUNT, commentCount ?: 0)
            arguments?.putLong(ARG_COMMENT_ID, commentId ?: 0)
        }
        /**
         * Has the same requirement as the viewModel property: the fragment must already be
         * attached so the factory has been injected.
         */
        fun viewModelOf(fragment: CommentsPanel): CommentViewModel {
            return fragment.viewModel
        }
    }
}

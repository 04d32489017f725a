/*
 * Shows feeds one per page in a vertical ViewPager2 with a full-screen player, a pull-to-refresh
 * header, a back button and, on long screens, a bottom comment input. The feeds come either from a
 * list passed in the arguments, which is wrapped into a single-page PagedList, or from the host
 * activity through FeedPageCallback. The order of setup matters: onAttach injects the view-model
 * factory, onCreate reads the arguments and registers for EventBus, and onViewCreated builds the
 * adapter, binds the feeds and selects the starting page. EventBus handlers then patch feed status
 * and follow relations in the shared adapter list, and comment drafts are kept for one feed at a
 * time in commentCache.
 */
package app.feed.action

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.paging.PagedList
import androidx.viewpager2.widget.ViewPager2
import app.fry.JDAppDelegate
import app.repository.user.UserSession
import app.settings.ViewModelFactory
import app.event.RelationChangeEvent
import app.comment.adapter.CommentInputDialog
import chat.model.ImMessageData
import app.chat.net.ApiException
import app.paging.ListDataSource
import app.android.dipToPx
import app.zenvaro.player.FeedPageCallback
import app.editor.ScreenUtils
import app.analytics.PingbackReporter
import app.feed.share.BaseVPFeedFragment
import app.ui.dialog.PlayerControl
import app.passport.bridge.PassportManager
import app.client.view.databinding.FragmentFeedPlayBinding
import app.android.isNetworkError
import app.android.showToast
import androidx.core.view.updatePadding
import com.iqiyi.fry.main.hashtags.HashTagActivity
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import com.iqiyi.fry.repository.feed.vo.HashTagItem
import com.iqiyi.fry.ui.widget.FullScreenFeedPlayer
import com.iqiyi.jiandan.R
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject
import org.greenrobot.eventbus.ThreadMode
import com.scwang.smart.refresh.layout.api.RefreshLayout

open class FeedPlayFragment : BaseVPFeedFragment(), FeedCallback {
        @Inject
        lateinit var viewModelFactory: ViewModelFactory
        /**
         * Resolved lazily on first access, so it only works after onAttach has injected
         * viewModelFactory.
         */
        internal val viewModel: CommentViewModel by viewModels { viewModelFactory }

        lateinit var binding: FragmentFeedPlayBinding
        @JvmField
        val commentCache = LatestEntryMap<String, String>()
        /**
         * Filled in onCreate from KEY_FEED_INFO; when it is non-empty the pager shows only these
         * feeds instead of the activity's list.
         */
        private var initialFeeds = ArrayList<FeedInfo>()
        lateinit var mFeedAdapter: FeedItemAdapter
        @JvmField
        var inputDialog: CommentInputDialog? = null
        private var pendingRefresh = false

        override fun createPlayer(): PlayerControl {
            val player = (requireActivity() as? FeedPageCallback)?.getPlayer()
            // With no player from the activity and no feeds of its own, the fragment pops itself
            // off the back stack, but the FullScreenFeedPlayer wrapper is still built and returned
            // in both cases.
            if (player == null && initialFeeds.isEmpty()) {
                activity?.supportFragmentManager?.popBackStack()
            }
            return FullScreenFeedPlayer(this, player)
        }

        override val feedSource: String
            get() = when (getSourceType()) {
                // Source types 1 and 3 split on muted, which comes from KEY_SELF: source 1 with
                // KEY_SELF true gives "homepageq", and with it false gives "centerq".
                1, 3 -> if (muted) "homepageq" else "centerq"
                5 -> "searchresult"
                0 -> "followq"
                2 -> "notifyq"
                4 -> "recommendq"
                10 -> "hottopic"
                6 -> "datacenter"
                else -> ""
            }

        /**
         * This is -1 when no source was passed, which feedSource maps to an empty string.
         */
        override fun getSourceType(): Int = arguments?.getInt("KEY_SOURCE", -1) ?: -1

        /**
         * Maps the pager's current page to a feed index through the adapter's positionMapping:
         * with mapping [0, 2, 3] and currentPosition 1, it returns 2.
         */
        fun getActiveFeedIndex(): Int {
            val mappingArray = mFeedAdapter.positionMapping
            // Falls back to feed 0 when currentPosition is outside the mapping, for example -1 from
            // the lookup in onViewCreated.
            return if (currentPosition in 0..mappingArray.size - 1) mappingArray[currentPosition] else 0
        }

        override fun createContentView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            binding = FragmentFeedPlayBinding.inflate(inflater, container, false)
            setPreloadEnabled(true)
            if (ScreenUtils.isLongScreen) {
                // On long screens the input bar sits below the pager, and the bottom padding
                // leaves room for it.
                val inputTv = inflateInputView()
                mPtrBinding.root.updatePadding(0, 0, 0, dipToPx(retryCount))
                // Clears the input on every page change, so a draft typed for one feed does not
                // stay on screen for the next.
                binding.feedRv.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        inputTv.clearComposingText()
                        inputTv.text = ""
                    }
                })
                inputTv.isGone = true
                inputTv.setOnClickListener { onInputClick(inputTv, it) }
            } else {
                mPtrBinding.root.updatePadding(0, 0, 0, 0)
            }
            return binding.root
        }

        open fun injectDependencies(context: Context) {
            JDAppDelegate.get(context).component().inject(this)
        }

        /**
         * Reports that the bottom comment block was shown; rlabel joins the label ids with ", "
         * and is null when labelList is null.
         */
        internal fun sendBottomCommentEvent(item: FeedInfo, position: Int) {
            PingbackReporter.sendBlockShow(
                feedSource = feedSource,
                block = "feed",
                rseat = "$position",
                rpage = "bottomcomment",
                rtime = "${item.feedContent.qipuId}",
                rlabel = item.labelList?.joinToString { it.id.toString() }
            )
        }

        override fun reportPlayPause(isPause: Boolean) {
            super.reportPlayPause(isPause)
        }

        override fun onRefresh() {
            autoRefresh()
        }

        fun setBackButtonVisible(visible: Boolean) {
            // binding is lateinit, so a call made before createContentView has run is ignored
            // instead of throwing.
            if (!this::binding.isInitialized) return
            binding.backBtn.isVisible = visible
        }

        override fun onAttach(context: Context) {
            super.onAttach(context)
            // Injection must happen before anything reads viewModel, because its factory comes
            // from here.
            injectDependencies(context)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            // This is set before super.onCreate, so retryCount is already 49 while the base class
            // runs. On long screens it later becomes 49 dp of bottom padding.
            retryCount = 49
            super.onCreate(savedInstanceState)
            org.greenrobot.eventbus.EventBus.getDefault().register(this)
            // These two flags drive the feedSource split for source types 1 and 3 and the
            // trigger-16 filter in onImMessageReceive.
            this.muted = arguments?.getBoolean("KEY_SELF") ?: false
            paused = arguments?.getBoolean("KEY_FROM_USERFEED") ?: false

            arguments?.getParcelableArrayList<FeedInfo>("KEY_FEED_INFO")
                ?.let { initialFeeds.addAll(it) }
        }

        override fun onDestroy() {
            super.onDestroy()
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
            // The activity is captured now, because requireActivity may no longer work once the
            // posted block runs after destruction.
            val act = requireActivity()
            mainHandler.post {
                // Passes pendingRefresh to the host as its loading flag.
                notifyActivityVisibility(act)
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onImMessageReceive(message: ImMessageData) {
            // Only sticker messages and system notices are handled; every other message is
            // dropped.
            if (!message.isStickerMessage() && !message.isSystemNotice()) {
                return
            }
            if (message.isCustomType()) {
                // A custom message with trigger 16 is ignored only when both paused and muted are
                // true, that is, when KEY_FROM_USERFEED and KEY_SELF were both set.
                if (message.messageBody.trigger == 16 && paused && muted) {
                    return
                }
            }
            val playingFeed = player.getFeedInfo()
            // When the message targets the feed that is playing, playback stops and the fragment
            // closes; otherwise the matching feeds get the new status and state, and the whole
            // pager rebinds.
            if (playingFeed != null && playingFeed.feedId == message.messageBody.feedId.toLong()) {
                player.pause()
                parentFragmentManager.popBackStack()
            } else {
                mFeedAdapter.feedList?.forEach {
                    if (it.feedId == message.messageBody.feedId.toLong()) {
                        it.displayStatus = message.messageBody.displayStatus
                        it.state = message.messageBody.state
                    }
                }
                // Rebuilds the mapping before the rebind, since a status change can change which
                // feeds get pages.
                mFeedAdapter.updateMapping()
                mFeedAdapter.notifyDataSetChanged()
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onRelationChanged(event: RelationChangeEvent) {
            // Swallows any exception, including the one lateinit throws when an event arrives
            // after onCreate registers but before onViewCreated creates mFeedAdapter.
            runCatching {
                mFeedAdapter.currentList?.forEachIndexed { index, item ->
                    if (item.authorInfo.uid == event.uid) {
                        item.relation = event.relation
                        // The payload lets the item rebind only its relation state instead of the
                        // whole page.
                        mFeedAdapter.notifyItemChanged(
                            index,
                            FeedInfo.createChangePayload(item, relation = true)
                        )
                    }
                }
            }
        }

        override fun onResume() {
            super.onResume()
            resumePlayer()
            PingbackReporter.sendActionReport(
                feedSource,
                action = "22",
            )
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            baseBinding.contentLayout.setBackgroundResource(R.color.background_dark_5)

            val header = com.scwang.smart.refresh.header.ClassicsHeader(requireContext())
            mPtrBinding.ptrLayout.setRefreshHeader(header)

            with(binding.feedRv) {
                orientation = ViewPager2.ORIENTATION_VERTICAL
                // Each handler gets the fragment, and some also get the pager or the adapter, so
                // the handlers can act on the page and the list directly.
                mFeedAdapter = FeedItemAdapter(this@FeedPlayFragment, feedSource).apply {
                    playingPosition = arguments?.getInt("KEY_INDEX") ?: 0
                    likeCallback = FeedStatusHandler(this@FeedPlayFragment, this@with, this)
                    commentCallback = CommentOpenAction(this@FeedPlayFragment, this@with, this)
                    musicCallback = FeedMoreActionHandler(this@FeedPlayFragment, this@with)
                    hashTagCallback = HashTagClickHandler(this@FeedPlayFragment)
                    userCallback = AuthorClickHandler(this@FeedPlayFragment)
                    followCallback = FeedFollowClickHandler(this@FeedPlayFragment, this)
                    inputCallback = InputClickHandler(this@FeedPlayFragment)
                }
                adapter = mFeedAdapter
            }
            setViewPager(binding.feedRv)
            val callback = requireActivity() as? FeedPageCallback
            // With no feeds of its own the fragment shows the activity's PagedList, binding
            // nothing if the activity has none; otherwise it shows its own list with back, preload
            // and refresh turned off.
            if (initialFeeds.isEmpty()) {
                if (callback?.getFeedList() != null) {
                    bindFeeds(callback.getFeedList() as PagedList<FeedInfo>)
                }
            } else {
                setBackButtonVisible(false)
                setPreloadEnabled(false)
                setRefreshEnabled(false)
                // The page size equals the list size, so the whole list loads as one page; this
                // branch only runs with a non-empty list, so the size is never 0.
                val feeds = PagedList.Builder(
                    ListDataSource(initialFeeds),
                    PagedList.Config.Builder().setPageSize(initialFeeds.size).build()
                )
                    .setNotifyExecutor(ArchTaskExecutor.getMainThreadExecutor())
                    .setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor())
                    .build()
                bindFeeds(feeds)
            }

            val index = arguments?.getInt("KEY_INDEX") ?: 0

            // Turns the feed index from the arguments into a pager position; it is -1 when that
            // feed has no page.
            currentPosition = mFeedAdapter.positionMapping.indexOf(index)

            // Under a notch the back button clears the notch's safe inset, elsewhere the status bar.
            val topPadding = if (!hasNotch()) statusBarHeight else isDialogShowing()
            binding.backBtn.updatePadding(0, topPadding, 0, 0)

            binding.backBtn.setOnClickListener(this::onBackClick)
            // Jumps without animation, then posts the play step so it runs after the pager has
            // laid out the page.
            binding.feedRv.setCurrentItem(currentPosition, false)
            binding.feedRv.post(this::onFeedPageSelected)
        }

        open fun openHashTagPage(hashTag: HashTagItem) {
            // Does nothing when the fragment is detached and has no context.
            context?.run {
                val i = Intent(this, HashTagActivity::class.java)
                i.putExtra("com.iqiyi.fry.main.hashtags.HashTagsFragment.HASH_TAGS", hashTag)
                startActivity(i)
            }
        }


        open fun sendComment(sendText: String, feedInfo: FeedInfo) {
            // Success does nothing here. On failure, an ApiException caused by a network error
            // shows the poor-network text, any other ApiException shows its own message (or an
            // empty toast when it has none), and any other error shows the generic send-failed
            // text.
            viewModel.comment(sendText, feedInfo.feedContent.qipuId.toString(), onSuccess = {}, onFailed = {
                if (it is ApiException) {
                    if (it.cause?.isNetworkError() == true) {
                        this.showToast(R.string.poor_network)
                    } else {
                        this.showToast(
                            it.message ?: ""
                        )
                    }
                } else {
                    this.showToast(R.string.send_comment_failed)
                }
            })
        }

        private fun onInputClick(inputTv: TextView, view: View) {
            val position = binding.feedRv.currentItem
            // Returns early when the pager position has no loaded item, so no event is sent and no
            // dialog opens.
            val feed = mFeedAdapter.getItem(position) ?: return
            sendBottomCommentEvent(feed, position)
            val inputDialog = showCommentDialog(inputTv, feed)
            // Kept in the field so other code in the fragment can reach the open dialog.
            this.inputDialog = inputDialog
            inputDialog.show(childFragmentManager, "InputDialog")
        }

        private fun onBackClick(view: View) {
            parentFragmentManager.popBackStack()
        }

        private fun onFeedPageSelected() {
            val isFromUserFeed = initialFeeds.isEmpty()
            // Passes true when the feeds came from the host activity rather than from the
            // arguments.
            tryPlayRecommend(currentPosition, isFromUserFeed)
        }

        private fun notifyActivityVisibility(activity: FragmentActivity) {
            (activity as? FeedPageCallback)?.setLoading(pendingRefresh)
        }

        override fun onRefresh(refreshLayout: RefreshLayout) {
            // Closes the refresh after a 100 ms delay and shows a fixed toast, so a pull never
            // loads new data.
            refreshLayout.finishRefresh(100)
            showToast("暂时没有更多了")
        }

        fun showCommentDialog(inputTv: TextView, feed: FeedInfo): CommentInputDialog {
            val doodle = ContextCompat.getDrawable(requireContext(), R.drawable.square_detailspage_comments)
            // Restores the draft for this feed; since the cache keeps one entry, typing on feed B
            // discards the draft kept for feed A.
            inputTv.text = commentCache[feed.feedContent.qipuId.toString()]
            val inputDialog = CommentInputDialog.newInstance(
                inputTv.text,
                getString(R.string.comments_dialog_placeholder)
            )
            // Runs on every text change, storing the draft and showing the comment icon only while
            // the text is empty.
            inputDialog.textListener = { text ->
                commentCache[feed.feedContent.qipuId.toString()] = text.toString()
                inputTv.text = text
                if (TextUtils.isEmpty(text)) {
                    doodle?.setBounds(0, 0, doodle.minimumWidth, doodle.minimumHeight)
                    inputTv.setCompoundDrawables(doodle, null, null, null)
                } else {
                    doodle?.setBounds(0, 0, 0, 0)
                    inputTv.setCompoundDrawables(null, null, null, null)
                }
            }
            inputDialog.sendListener = { sendText: String ->
                inputTv.text = ""
                PassportManager.loginIfNeeded(inputDialog.requireContext()) {
                    CommentSendSuccess(this@FeedPlayFragment, sendText.trim(), feed, inputDialog, doodle, inputTv).invoke()
                }
            }
            return inputDialog
        }

        private fun bindFeeds(feeds: PagedList<FeedInfo>?) {
            // Feeds without an author or by the signed-in user get relation 2
            feeds?.forEach {
                // A uid of 0 or the signed-in user's own uid gets relation 2.
                if (it.authorInfo.uid == 0L || it.authorInfo.uid == UserSession.INSTANCE.getUserId()) {
                    it.relation = 2
                }
            }
            mFeedAdapter.submitList(feeds)
            mFeedAdapter.feedList = feeds
            // The mapping is rebuilt only after the adapter has been given the new list.
            mFeedAdapter.updateMapping()
        }

        // Keeps only the most recently put entry.
        class LatestEntryMap<K, V> : HashMap<K, V>(2) {
            override fun put(key: K, value: V): V? {
                clear()
                return super.put(key, value)
            }
        }

        companion object {
            /**
             * source has no default, so every caller must pass one; KEY_FEED_INFO is stored only
             * when a list is given, and without it the fragment falls back to the activity's
             * feeds.
             */
            fun newInstance(
                index: Int = 0,
                self: Boolean = false,
                fromUserFeed: Boolean = false,
                source: Int,
                list: ArrayList<FeedInfo>? = null,

                ) = FeedPlayFragment().apply {
                val args = Bundle()
                args.putInt("KEY_INDEX", index)
                args.putBoolean("KEY_SELF", self)
                args.putBoolean("KEY_FROM_USERFEED", fromUserFeed)
                args.putInt("KEY_SOURCE", source)
                if (list != null) {
                    args.putParcelableArrayList("KEY_FEED_INFO", list)
                }
                arguments = args
            }
        }
    }

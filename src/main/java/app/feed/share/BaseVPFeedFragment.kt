/*
 * Drives one video player across the pages of a ViewPager2 feed and sends play reports. onCreate
 * builds the player through createPlayer. setViewPager attaches a page callback that, once
 * scrolling settles, records currentPosition and posts a task calling tryPlayRecommend for that
 * page. tryPlayRecommend checks the lifecycle, the network flag and the page view, and collects
 * the ids of the neighbouring items. It passes them to playRecommend, which starts playback in the
 * page's views and registers a listener for start, stop and show reports. player is lateinit, so
 * nothing that touches it may run before onCreate.
 */
package app.feed.share

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import app.fry.AppHolder
import app.android.postDelayedOnMainThread
import app.feed.action.FeedItemAdapter
import app.feed.action.FlagHolder
import app.ui.dialog.PlayerControl
import app.helper.getPageView
import app.helper.isFastNetwork
import app.helpers.Helpers
import app.analytics.PingbackReporter
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import com.iqiyi.fry.repository.feed.vo.HashTagItem
import com.iqiyi.fry.ui.widget.FullScreenFeedPlayer
import com.iqiyi.jiandan.R
import org.velreren.context.QyContext
import fingerprint.core.FingerPrintUtils
import kotlin.random.Random

abstract class BaseVPFeedFragment : BaseRefreshFragment() {

    /**
     * Source label passed as the first argument of every report.
     */
    abstract val feedSource: String

    /**
     * Shared by all instances and seeded from System.nanoTime. Its next int goes into the playId
     * text, so replaying the same item on the same device still gives a new playId.
     */
    companion object {

        // 生成 playId 用的随机数
        val random = Random(System.nanoTime())
    }

    // 播放状态
    private var playerState = 0
    /**
     * Wall-clock milliseconds when playback last started; the stop branch subtracts it, so a start
     * at 10_000 and a stop at 13_500 report "3500".
     */
    private var playStartTime = 0L
    /**
     * Item that playId was last generated for. A new playId is made only when a different item
     * starts, so a pause and resume of the same item keep the old one.
     */
    private var feedInfo: FeedInfo? = null

    // 当前播放器
    lateinit var player: PlayerControl
    private var pendingPlayer: PlayerControl? = null


    // 自动播放开关
    var autoPlayEnabled = false
    /**
     * Page that playback belongs to. It is updated only when scrolling goes idle, so during a drag
     * it still names the page being left.
     */
    var currentPosition = 0
    var muted = false
    var paused = false
    @JvmField
    var retryCount = 0
    var viewPager: ViewPager2? = null
        private set

    /**
     * Set only by pausePlayer, so resumePlayer never restarts playback that was paused by
     * something else.
     */
    private var isPausedByUser = false

    open fun shouldAutoPlay(): Boolean {
        return true
    }

    open fun getSourceType(): Int {
        return -1
    }

    open fun createPlayer(): PlayerControl {
        val player = FullScreenFeedPlayer(this, null)
        return player
    }

    /**
     * Players passed to returnPlayer are released before they are added here.
     */
    private val playerPool = ArrayList<PlayerControl>()

    private fun returnPlayer(player: PlayerControl) {
        player.release()
        playerPool.add(player)
        Log.d("BaseVPFeedFragment", "returnPlayer: playerList.size=${playerPool.size} , 1")
    }

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {

        // Last page reported by onPageSelected; it stays null until the first selection, and it is
        // kept after use.
        var targetPage: Int? = null

        // Works only while autoPlayEnabled and the offset is non-zero, and records the drag
        // direction once per drag in playerState: 1 for next, 2 for previous, 0 for undecided.
        // ViewPager2 reports the page at the start edge, so a drag forward from page 3 gives
        // position 3 with a rising offset.
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            if (autoPlayEnabled) {
                if (positionOffset != 0f) {
                    Log.i("BaseVPFeedFragment", "onPageScrolled: position=$position, offset=$positionOffset")
                    val isCurrentPosition = position == currentPosition
                    if (playerState == 0) {
                        when {
                            isCurrentPosition && positionOffset > 0.1f -> {
                                // start show next page
                                if (isFastNetwork() && FlagHolder.enabled) {
                                }
                                playerState = 1
                            }

                            // Dragging back from currentPosition 3 reports position 2 with an
                            // offset falling from 1. An offset of 0.85 gives 1 - 0.85 = 0.15 >
                            // 0.1, so the state becomes 2. Offsets within 0.1 of either end leave
                            // it at 0.
                            !isCurrentPosition && (1f - positionOffset) > 0.1f -> {
                                // start show pre page
                                if (isFastNetwork() && FlagHolder.enabled) {
                                }
                                playerState = 2
                            }


                            else -> {


                            }
                        }

                    } else {
                        // If the recorded direction no longer matches the drag, the state is reset
                        // to 0 so the next scroll event classifies it again. An example is state 1
                        // while the reported position is now below currentPosition.
                        val i = if (isCurrentPosition) 1 else 2
                        if (i != playerState) {
                            // page not changed, keep old playerList
                            pendingPlayer?.let {
                                returnPlayer(it)
                                pendingPlayer = null
                            }
                            playerState = 0
                        }
                    }
                }
            }
        }

        override fun onPageSelected(position: Int) {
            targetPage = position
        }

        // On every return to idle, commits the last selected page as currentPosition. It then
        // hands postDelayedOnMainThread, with a delay argument of 1, a task that calls
        // tryPlayRecommend instead of calling it inline. Because targetPage is not cleared, a drag
        // that settles back also posts a play attempt for the most recently selected page.
        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                val targetPage = targetPage ?: return
                Helpers.logDebugInt(targetPage, "Page selected: ", "jiandanplayer_feed")
                currentPosition = targetPage
                postDelayedOnMainThread(1L, SelectPageTask(this@BaseVPFeedFragment, targetPage))
            }
        }


        // Function object that calls tryPlayRecommend on the fragment passed in, for the page
        // captured when it was created.
        inner class SelectPageTask(
                private val base: BaseVPFeedFragment,
                private val targetPage: Int

        ) : () -> Unit {
            override fun invoke() {
                base.tryPlayRecommend(targetPage)
            }

        }
    }

    /**
     * Inflates the comment input layout into baseBinding.root with attachToRoot true, then finds
     * inputTv by searching the whole root.
     */
    fun inflateInputView(): TextView {
        LayoutInflater.from(context).inflate(R.layout.layout_comment_inputview, baseBinding.root, true)
        val textView = baseBinding.root.findViewById<TextView>(R.id.inputTv)
        return textView
    }

    /**
     * Also marks the pause as user-made, which is the only case in which resumePlayer restarts
     * playback.
     */
    fun pausePlayer() {
        player.pause()
        isPausedByUser = true
    }

    fun resumePlayer() {
        if (isPausedByUser) {
            player.resume()
            isPausedByUser = false
        }
    }

    fun releasePlayer() {
        player.release()
    }



    /**
     * The player is created and given the source type here, before any view or page callback can
     * use it. The S2, S3 and S4 intent extras default to empty strings when absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        player = createPlayer()
        player.setSource(getSourceType())

        sourceS2 = requireActivity().intent.getStringExtra("S2") ?: ""
        sourceS3 = requireActivity().intent.getStringExtra("S3") ?: ""
        sourceS4 = requireActivity().intent.getStringExtra("S4") ?: ""
    }

    var sourceS2: String = ""
    var sourceS3: String = ""
    var sourceS4: String = ""

    var playId: String = ""

    /**
     * Offscreen limit 1 keeps one page on each side of the current one laid out alongside it.
     */
    fun setViewPager(pager: ViewPager2) {
        this.viewPager = pager
        this.viewPager?.setOffscreenPageLimit(1)
        // 注册页面变化监听
        this.viewPager?.registerOnPageChangeCallback(pageChangeListener)
    }

    /**
     * Fixed page type sent with every report.
     */
    private fun getPageType(): String {
        return "4"
    }

    /**
     * Returns without playing unless the fragment is at least RESUMED, the pager is set and the
     * page's view can be found. A settle that happens while the screen is paused therefore starts
     * nothing.
     */
    open fun tryPlayRecommend(position: Int, fromCover: Boolean = false) {

        if(!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)){
            return
        }
        val vp = this.viewPager ?: return
        val itemView = getPageView(vp, position) ?: return
        val playBtn = itemView.findViewById<View>(R.id.playBtn)

        // On a fast network, playback does not start until FlagHolder.enabled is true; the play
        // button is shown instead. playRecommend sets the flag, so this gate only holds until
        // something plays.
        if (isFastNetwork() && !FlagHolder.enabled) {
            playBtn.visibility = View.VISIBLE
            return
        }

        val adapter = vp.adapter as? FeedItemAdapter

        // Collects the next item's id and then the previous item's id: the qipuId for content type
        // 1 and the url for type 0. At position 0 of 5 items, only item 1 is added. The array is
        // null when the adapter is not a FeedItemAdapter.
        val qmQipuIds = adapter?.let {
            val nextQipuIds = mutableListOf<String>()
            val pos = position + 1
            val itemCount = adapter.getItemCount()
            if (pos < itemCount) {
                adapter.getItem(pos)?.let {
                    if (it.isContentType1()) {
                        nextQipuIds.add(it.feedContent.qipuId.toString())
                    }else if (it.isContentType0()) {
                        nextQipuIds.add(it.feedContent.url!!)
                    }
                }
            }

            val prePos = position - 1
            if (prePos >= 0 ) {
                adapter.getItem(prePos)?.let {
                    if (it.isContentType1()) {
                        nextQipuIds.add(it.feedContent.qipuId.toString())
                    }else if (it.isContentType0()) {
                        nextQipuIds.add(it.feedContent.url!!)
                    }
                }
            }

            nextQipuIds.toTypedArray()
        }

        playRecommend(itemView, qmQipuIds, fromCover)
    }

    /**
     * Hides the warning view, reads the page's FeedInfo from its R.id.bind_item tag, and starts
     * the shared player in the page's anchor, control, cover and button views. The cast throws if
     * that tag holds no FeedInfo.
     */
    open fun playRecommend(recommendItem: View, nextQipuIds: Array<String>?, fromCover: Boolean = false) {
        if(isFastNetwork()) {
            FlagHolder.enabled = true
        }
        val warning = recommendItem.findViewById<View>(R.id.playWarning)

        warning.visibility = View.GONE
        val feedInfo = recommendItem.getTag(R.id.bind_item) as FeedInfo

        val playerAnchor = recommendItem.findViewById<FrameLayout>(R.id.playerAnchor)
        val coverIv = recommendItem.findViewById<ImageView>(R.id.coverIv)
        val playBtn = recommendItem.findViewById<View>(R.id.playBtn)
        val ctrlContainer = recommendItem.findViewById<FrameLayout>(R.id.playerCtrlContainer)
        player.play(playerAnchor, ctrlContainer, coverIv, playBtn, feedInfo, muted, nextQipuIds, currentPosition, fromCover)

        // Each start records the start time, makes a new playId for a new item and sends a status
        // report. Each stop sends the start report and the end-page report with the time watched
        // since the last start.
        player.setPlayPauseChangeListener { playing, info ->
            if (null != info) {
                if (playing) {
                    playStartTime = System.currentTimeMillis()
                    if (this.feedInfo != info) {
                        val deviceId = QyContext.getQyId(AppHolder.getApplication())

                        // The playId text is a literal dollar sign, then the device id, the item's
                        // qipuId and a random int; its MD5 hex becomes playId.
                        val text = "\$${deviceId}${info.feedContent.qipuId}${random.nextInt()}"
                        val md5Hex = FingerPrintUtils.md5(text)

                        playId = md5Hex
                        this.feedInfo = info
                    }
                    PingbackReporter.sendPlayerStatus(
                        feedSource, "${currentPosition}", "${info.feedContent.qipuId}",
                        info.labelList?.joinToString { it.id.toString() }, "${info.authorInfo.uid}",
                        info.recSource?.toString(), playId, "${info.feedContent.width}x${info.feedContent.height}",
                        player.getVideoUrl(), getPageType(), sourceS2, sourceS3, sourceS4
                    )
                } else {
                    val duration = System.currentTimeMillis() - playStartTime
                    PingbackReporter.sendPlayStart(
                        feedSource, "$duration", player.isPrepared(), "${currentPosition}", "${info.feedContent.qipuId}",
                        info.labelList?.joinToString { it.id.toString() }, "${info.authorInfo.uid}",
                        info.recSource?.toString(), playId, "${info.feedContent.width}x${info.feedContent.height}",
                        getPageType(), sourceS2, sourceS3, sourceS4
                    )

                    PingbackReporter.sendEndPageReport(
                        feedSource, "$duration", position = "${currentPosition}",
                        qipuId = "${info.feedContent.qipuId}", tags = info.labelList?.joinToString { it.id.toString() },
                        authorId = "${info.authorInfo.uid}",
                        recSource = info.recSource?.toString(), playId = playId,
                        resolution = "${info.feedContent.width}x${info.feedContent.height}", pageType = getPageType(),
                        s2 = sourceS2, s3 = sourceS3, s4 = sourceS4
                    )
                }
            }
            // Runs for every play or pause change, including those with a null info that skip the
            // reports above.
            reportPlayPause(playing)
        }

    }

    /**
     * Sends a show report of "play" or "pause" for the player's current item. String templates
     * turn a missing item into the text "null".
     */
    open fun reportPlayPause(show: Boolean) {
        PingbackReporter.sendBlockShow(
            feedSource,
            "feed",
            "${currentPosition}",
            if (show) "play" else "pause",
            null,
            "${playerFeedInfo?.feedContent?.qipuId}",
            playerFeedInfo?.labelList?.joinToString(transform = HashTagIdMapper()))
    }

    /**
     * Read from the player on every access, so it follows whatever item the player holds at that
     * moment.
     */
    val playerFeedInfo: FeedInfo?
        get() = player.getFeedInfo()

    /**
     * Maps a hashtag to its id text, for joinToString, which joins the ids with its default ", "
     * separator.
     */
    class HashTagIdMapper : (HashTagItem) -> String {
        override fun invoke(p1: HashTagItem): String {
            return p1.id.toString()
        }
    }
}

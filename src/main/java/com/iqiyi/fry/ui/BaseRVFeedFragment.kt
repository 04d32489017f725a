/*
 * Picks which row of a vertical RecyclerView feed should auto-play video, and drives one
 * FeedPlayer for it. tryPlayRV runs when scrolling settles, when the app bar offset changes, or
 * when called directly. It scans the visible rows and hands the first playable row whose media
 * anchor is at least half visible to tryPlayFeedItem; if none qualifies, it releases the player.
 * The player callbacks registered in onCreate send start and end reports that share playKey and
 * are timed from startTime. onCreate must run before any player use, and attachRecyclerView must
 * run before scrolling or row selection can work.
 */
package com.iqiyi.fry.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import app.fry.AppHolder
import app.feed.action.FlagHolder
import app.feed.actions.FeedItemViewHolder
import app.feed.action2.MyFeedsFragment
import app.feed.share.BaseRefreshFragment
import app.helper.isFastNetwork
import app.zenvaro.player.ZenvaroPlayer
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import solicit.adapter.SolicitViewHolder
import app.analytics.PingbackReporter
import com.iqiyi.fry.ui.widget.FeedPlayer
import com.iqiyi.jiandan.R
import androidx.paging.PagedList
import fingerprint.core.FingerPrintUtils
import kotlin.random.Random
import org.velreren.context.QyContext

/**
 * Seeded once per process from nanoTime and used only to salt playKey.
 */
private val random = Random(System.nanoTime())

/**
 * Base fragment for video feeds; subclasses supply getPageSource and may override the hooks
 * sourceType, onCheckItem, muteAndCollapse, onPlayerSetup and getFeeds.
 */
abstract class BaseRVFeedFragment : BaseRefreshFragment(), AppBarLayout.OnOffsetChangedListener {
    // Compared with != (equals) to decide whether a play start belongs to a new item, so resuming
    // the same item keeps its playKey.
    protected var lastFeedInfo: FeedInfo? = null
    // Assigned in onCreate; touching it earlier throws because it is lateinit.
    lateinit var player: FeedPlayer

    // Adapter position sent as vposition in every report; set by playFeedItem or by the
    // onCheckItem branch of tryPlayRV.
    protected var playingPosition = 0
    // Forwarded to playAtPosition on every play; nothing here changes it.
    protected var isMuted = false

    // Captured only on the first onOffsetChanged call, so a later change in app bar height is not
    // picked up.
    protected var appBarHeight = 0
    // Stays null until the first offset callback, which guarantees that first call stores the
    // height and rescans.
    protected var appBarOffset: Int? = null

    protected var recyclerView: RecyclerView? = null

    // Subtracted from the covered height in tryPlayRV; set from outside this class.
    var topOffset: Int? = null
    // One-shot task run by the layout manager after the next completed layout, then cleared.
    protected var pendingAction: Runnable? = null

    // Its result is sent as the volume field of every report.
    private fun seedValue() = "0"

    // Set when playback starts; each end report sends now minus this value as playDu.
    protected var startTime = 0L

    // Row the user explicitly started; while it stays visible as a feed or solicit row, tryPlayRV
    // keeps it and does not pick another.
    private var userPreferPosition = RecyclerView.NO_POSITION

    // Puts the row at the top and forces a rebind, then defers playback to pendingAction because
    // the row's view only exists after layout completes. Throws if no RecyclerView is attached,
    // and the cast requires a LinearLayoutManager. If the row still has no view after layout,
    // nothing plays.
    open fun scrollToPosition(position: Int) {
        val rv = recyclerView ?: throw IllegalStateException("not from a recyclerview!")
        val layoutManager = rv.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(position, 0)
        recyclerView?.adapter?.notifyDataSetChanged()
        pendingAction = Runnable {
            val vh = layoutManager.findViewByPosition(position)
            if (vh == null) {
                return@Runnable
            }
            Log.d("jiandanplayer", "end share!!")
            // Clears the current playback before the new item starts with addFeeds set to true.
            player.reset()
            tryPlayFeedItem(vh, position, true)
            muteAndCollapse()
        }
    }

    // Calls the onPlayerSetup hook on every access, not just the first.
    open fun zenvaroPlayer(): ZenvaroPlayer {
        val zenvaRoPlayer = player.zenvaroPlayer
        onPlayerSetup()
        return zenvaRoPlayer
    }

    fun stopPlayback() {
        player.release()
    }

    open fun onPlayerSetup() {}

    // Replaces any existing layout manager. The field is cleared before run(), so an action that
    // schedules a new pendingAction keeps it for the following layout.
    fun attachRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.layoutManager = object : LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false) {
            override fun onLayoutCompleted(state: RecyclerView.State?) {
                super.onLayoutCompleted(state)
                pendingAction?.apply {
                    pendingAction = null
                    run()
                } ?: return@onLayoutCompleted
            }
        }
        recyclerView.addOnScrollListener(scrollListener)
    }

    abstract fun getPageSource(): String

    // Listeners are wired here, so the player must not be used before this runs.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        player = FeedPlayer(this)
        player.setCompleteListener(onCompleteListener)
        player.setPlayPauseChangeListener(onPlayPauseChanged)
        player.source = sourceType()
    }

    // Default source value given to the player; subclasses override it.
    open fun sourceType() = -1

    // Only the idle state triggers a rescan, so the playing row is not re-chosen during a drag or
    // fling.
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                tryPlayRV(recyclerView)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        }
    }

    // The Int argument is ignored. The current item is read from the player, so nothing is sent if
    // it has none. Two end reports go out, and only the first carries isAutoPlay (playCount > 0).
    private val onCompleteListener: (Int) -> Unit = {
        playerOrNull()?.apply {
            val endTime = System.currentTimeMillis()
            val playDu = endTime - startTime

            PingbackReporter.sendEndPageReport(
                getPageSource(), playDu = playDu.toString(), isAutoPlay = player.playCount > 0, vposition = "$playingPosition",
                rseat = feedContent.id.toString(),
                hashTagIdList = labelList?.joinToString { it.id.toString() },
                bloggerId = authorInfo.uid.toString(),
                recSource = recSource?.toString(),
                playKey = playKey,
                videoSize = "${feedContent.width}x${feedContent.height}",
                volume = seedValue()
            )

            PingbackReporter.sendEndPageReport(
                getPageSource(), playDu = playDu.toString(), vposition = "$playingPosition",
                rseat = feedContent.id.toString(),
                hashTagIdList = labelList?.joinToString { it.id.toString() },
                bloggerId = authorInfo.uid.toString(),
                recSource = recSource?.toString(),
                playKey = playKey,
                videoSize = "${feedContent.width}x${feedContent.height}",
                volume = seedValue()
            )
        }
        Unit
    }

    // Shared by start and end reports so they can be matched; it is regenerated only when a
    // different item starts.
    var playKey = ""

    // Events with a null item are ignored. A play event resets startTime and sends a status
    // report; a pause sends end reports. Example: play at 10000 ms and pause at 13500 ms gives
    // playDu "3500".
    private val onPlayPauseChanged: (Boolean, FeedInfo?) -> Unit = { isPlay, feedInfo ->
        if (feedInfo != null) {
            if (isPlay) {
                startTime = System.currentTimeMillis()
                if (lastFeedInfo != feedInfo) {
                    // MD5 of a concatenation of the device id, the content id and a random int, so
                    // each new item gets its own key.
                    playKey = FingerPrintUtils.md5("$" + QyContext.getQyId(AppHolder.application) + feedInfo.feedContent.id + random.nextInt())
                    lastFeedInfo = feedInfo
                }

                PingbackReporter.sendPlayerStatus(
                    getPageSource(), vposition = "$playingPosition",
                    rseat = feedInfo.feedContent.id.toString(),
                    hashTagContentList = feedInfo.labelList?.joinToString { it.id.toString() },
                    bloggerId = feedInfo.authorInfo.uid.toString(),
                    recSource = feedInfo.recSource?.toString(),
                    playKey = playKey,
                    videoSize = "${feedInfo.feedContent.width}x${feedInfo.feedContent.height}",
                    hardwareDecoding = player.zenvaroPlayer.getSource(),
                    volume = seedValue(),
                    s2 = null, s3 = null, s4 = null
                )
            } else {
                val endTime = System.currentTimeMillis()
                val playDu = endTime - startTime

                PingbackReporter.sendEndPageReport(
                    getPageSource(), playDu = playDu.toString(), isAutoPlay = player.playCount > 0, vposition = "$playingPosition",
                    rseat = feedInfo.feedContent.id.toString(),
                    hashTagIdList = feedInfo.labelList?.joinToString { it.id.toString() },
                    bloggerId = feedInfo.authorInfo.uid.toString(),
                    recSource = feedInfo.recSource?.toString(),
                    playKey = playKey,
                    videoSize = "${feedInfo.feedContent.width}x${feedInfo.feedContent.height}",
                    volume = seedValue()
                )

                PingbackReporter.sendEndPageReport(
                    getPageSource(), playDu = playDu.toString(), vposition = "$playingPosition",
                    rseat = feedInfo.feedContent.id.toString(),
                    hashTagIdList = feedInfo.labelList?.joinToString { it.id.toString() },
                    bloggerId = feedInfo.authorInfo.uid.toString(),
                    recSource = feedInfo.recSource?.toString(),
                    playKey = playKey,
                    videoSize = "${feedInfo.feedContent.width}x${feedInfo.feedContent.height}",
                    volume = seedValue()
                )
            }
        }
        Unit
    }

    // Hook run after the deferred play in scrollToPosition; empty by default.
    open fun muteAndCollapse() {
    }

    // Default is no list; subclasses may supply their paged feed.
    open fun getFeeds(): PagedList<FeedInfo>? = null

    // Does nothing unless the fragment is RESUMED. It uses the given list, then the attached one,
    // and returns if it has neither.
    fun tryPlayRV(rv: RecyclerView? = null) {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }

        val recyclerView = rv ?: recyclerView ?: return
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisible = layoutManager.findFirstVisibleItemPosition()

        val lastVisible = layoutManager.findLastVisibleItemPosition()

        Log.i("scroll", "${this.javaClass.name} tryPlayRV firstVisible : $firstVisible, lastVisible : $lastVisible")

        // Zero because row tops are measured relative to the RecyclerView itself.
        val rvTop = 0
        val rvBottom = recyclerView.height

        // Height of the list hidden behind the app bar, less the top offset
        val coveredHeight = appBarHeight + (appBarOffset ?: 0) - (topOffset ?: 0)

        // Example: height 1800, appBarHeight 400, offset -150, topOffset 0 gives covered 250 and
        // trueBottom 1550. As the bar collapses its offset falls toward -height, so the visible
        // area grows.
        val trueBottom = rvBottom - coveredHeight
        Log.i("scroll", "${this.javaClass.name} rv top: $rvTop, rv bottom: $trueBottom")

        var play = false
        // When nothing is laid out, firstVisible is NO_POSITION (-1), so the loop breaks at once
        // and playback stops.
        for (position in firstVisible..lastVisible) {
            if (position == RecyclerView.NO_POSITION) {
                break
            }
            Log.d("BaseRVFeedFragment", "tryPlayRV: firstVisible = $firstVisible")
            Log.d("BaseRVFeedFragment", "tryPlayRV: lastVisible = $lastVisible")
            Log.d("BaseRVFeedFragment", "tryPlayRV: userPreferPosition = $userPreferPosition")
            // Runs on the first pass of the loop. A visible row the user chose keeps play true
            // without restarting it, so it ends the scan.
            if (userPreferPosition in firstVisible..lastVisible) {
                val holder = recyclerView.findViewHolderForAdapterPosition(userPreferPosition)
                if (holder is FeedItemViewHolder || holder is SolicitViewHolder) {
                    play = true
                    break
                }
            }
            val vh = recyclerView.findViewHolderForAdapterPosition(position)
            when (vh) {
                is FeedItemViewHolder -> {
                    // The row's media area is the anchor the player goes into.
                    val itemTop = vh.itemView.top + vh.binding.playerAnchor.top
                    val itemHeight = vh.binding.playerAnchor.height
                    val itemBottom = itemTop + itemHeight
                    val item = vh.itemView.getTag(R.id.bind_item) as? FeedInfo

                    // Rows with no bound FeedInfo, or of content type 2 or 3, are never
                    // auto-played.
                    if (item == null || item.isContentType2() || item.isContentType3()) {
                        continue
                    }

                    // MyFeedsFragment also accepts display status 3; every other fragment needs
                    // status 0.
                    if (this is MyFeedsFragment) {
                        if (!item.isDisplayStatus0() && !item.isDisplayStatus3()) {
                            continue
                        }
                    } else {
                        if (!item.isDisplayStatus0()) {
                            continue
                        }
                    }

                    Log.i("scroll1", javaClass.name + " " + "position:$position, item top: " + itemTop + ", rvTop: " + rvTop + "; item bottom: " + itemBottom + ", rvBottom: " + trueBottom)

                    // Skips the row unless the anchor's centre lies between rvTop and trueBottom
                    // (integer halves). Example: top -200 and height 500 put the centre at 50, so
                    // the row plays.
                    if (
                        itemTop + itemHeight / 2 < rvTop || itemBottom - itemHeight / 2 > trueBottom
                    ) {
                        continue
                    }
                    Log.i("scroll11", "${this.javaClass.name} start play $position ")
                    // Rows are scanned top-down, so the first row that passes wins.
                    tryPlayFeedItem(vh.itemView, position)
                    play = true
                    break
                }
                is SolicitViewHolder -> {
                    // Same rules as above, except status 0 is required in every fragment.
                    val mediaContainer = vh.itemView.findViewById<View>(R.id.playerAnchor)
                    val itemTop = vh.itemView.top + mediaContainer.top
                    val itemHeight = mediaContainer.height
                    val itemBottom = itemTop + itemHeight
                    val item = vh.itemView.getTag(R.id.bind_item) as? FeedInfo
                    if (item == null || item.isContentType2() || item.isContentType3()) {
                        continue
                    }

                    if (!item.isDisplayStatus0()) {
                        continue
                    }

                    Log.i("scroll1", javaClass.name + " " + "position:$position, item top: " + itemTop + ", rvTop: " + rvTop + "; item bottom: " + itemBottom + ", rvBottom: " + trueBottom)

                    if (
                        itemTop + itemHeight / 2 < rvTop || itemBottom - itemHeight / 2 > trueBottom
                    ) {
                        continue
                    }
                    Log.i("scroll11", "${this.javaClass.name} start play $position ")
                    tryPlayFeedItem(vh.itemView, position)
                    play = true
                    break
                }
                else -> {
                    // Other holder types are left to onCheckItem. playFeedItem is not called on
                    // this path, so the position and preference are updated here.
                    if (vh == null) {
                        continue
                    } else if (onCheckItem(vh, rvTop, trueBottom, position)) {
                        play = true
                        playingPosition = position

                        userPreferPosition = RecyclerView.NO_POSITION
                        break
                    }
                }
            }
        }

        // No row qualified, so the player is released.
        if (!play) {
            stopPlayback()
        }
    }

    // Subclasses return true once they have started playback for their own row types; the default
    // claims nothing.
    open fun onCheckItem(itemVh: RecyclerView.ViewHolder, rvTop: Int, rvBottom: Int, position: Int): Boolean {
        return false
    }

    // Rescans only on the first call or when the offset actually changes, so repeated equal
    // offsets cause no work.
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (appBarOffset == null) {
            appBarOffset = verticalOffset
            appBarHeight = appBarLayout.height
            tryPlayRV()
        } else if (appBarOffset != verticalOffset) {
            appBarOffset = verticalOffset
            tryPlayRV()
        }
        Log.i("scroll", "${this.javaClass.name} app bar offset = $verticalOffset")
    }

    // On a fast network, until FlagHolder.enabled is set, only the play button is shown and
    // autoplay waits for the user.
    fun tryPlayFeedItem(feedItemView: View, position: Int, addFeeds: Boolean = false) {
        val ivPlayButton = feedItemView.findViewById<View>(R.id.playBtn)
        val warningTv = feedItemView.findViewById<View>(R.id.playWarning)

        if (isFastNetwork() && !FlagHolder.enabled) {
            ivPlayButton.visibility = View.VISIBLE
            return
        }

        playFeedItem(feedItemView, position, addFeeds)
    }

    // On a fast network this sets FlagHolder.enabled, the flag tryPlayFeedItem checks, before
    // playing.
    fun playFeedItem(feedItemView: View, position: Int, addFeeds: Boolean = false, fromUser: Boolean = false) {
        if (isFastNetwork()) {
            FlagHolder.enabled = true
        }
        playingPosition = position
        // Only a user-started play is remembered; autoplay clears the preference.
        userPreferPosition = if (fromUser) {
            position
        } else {
            RecyclerView.NO_POSITION
        }
        val warningTv = feedItemView.findViewById<View>(R.id.playWarning)
        warningTv.visibility = View.GONE

        // Position and warning state are already updated when a missing FeedInfo returns early.
        val feedInfo = feedItemView.getTag(R.id.bind_item) as? FeedInfo ?: return
        // Throws if the row lacks these views or they are of another type.
        val layoutContent = feedItemView.findViewById<View>(R.id.playerAnchor) as FrameLayout
        val coverIv = feedItemView.findViewById<View>(R.id.coverIv) as ImageView
        val ivPlayButton = feedItemView.findViewById<View>(R.id.playBtn)

        player.playAtPosition(
            layoutContent,
            feedInfo,
            coverIv,
            ivPlayButton,
            isMuted,
            position,
            addFeeds
        )
    }

    // Current item of the player; onCompleteListener uses it as its receiver.
    private fun playerOrNull(): FeedInfo? {
        return player.feedInfo
    }
}

package com.iqiyi.fry.solicit

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.paging.PagedList
import app.feed.action.FeedPlayFragment
import app.feed.share.BaseActivity
import app.solicit.detail.SolicitDetailFragment
import app.solicit.detail.SolicitFragment
import app.zenvaro.player.FeedPageCallback
import app.zenvaro.player.ZenvaroPlayer
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import com.iqiyi.fry.repository.feed.vo.HashTagItem
import com.iqiyi.fry.ui.BaseRVFeedFragment

/**
 * The creators' solicitations. With an id in "key_activity_id" it shows that one solicitation
 * (SolicitDetailFragment, which reads the id from its arguments); without one, the list of them
 * (SolicitFragment). A tap on one of the solicitation's feeds opens the full-screen play over
 * the page, with the list's feeds and player, as the home screen does for its lists.
 */
class SolicitActivity : BaseActivity(), FeedPageCallback {

    private var feedFragment: BaseRVFeedFragment? = null
    private var fullPlayFragment: FeedPlayFragment? = null
    private var feeds: PagedList<FeedInfo>? = null
    private var feedPlayer: ZenvaroPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val activityId = intent.getLongExtra(KEY_ACTIVITY_ID, 0L)
            val fragment: Fragment = if (activityId > 0L) SolicitDetailFragment() else SolicitFragment()
            fragment.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit()
        }
    }

    override fun onFeedRefreshed(from: BaseRVFeedFragment, published: Int, isFeedList: Boolean, arg3: Int) {
        feedFragment = from
        feedPlayer = from.zenvaroPlayer()
        feeds = from.getFeeds()
        val fragment = FeedPlayFragment.newInstance(published, isFeedList, false, arg3, null)
        fullPlayFragment = fragment
        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, "fullscreen_play_frag")
            .addToBackStack(null)
            .commit()
    }

    override fun onFeedLoaded(from: BaseRVFeedFragment, feeds: PagedList<FeedInfo>, index: Int, hashTag: HashTagItem) {
    }

    /** The full-screen play closing: the list takes its player back at the feed it ended on. */
    override fun setLoading(feedloading: Boolean) {
        val from = feedFragment ?: return
        val play = fullPlayFragment ?: return
        from.scrollToPosition(play.getActiveFeedIndex())
        feedFragment = null
        fullPlayFragment = null
        feeds = null
        feedPlayer = null
    }

    override fun getFeedList(): PagedList<FeedInfo>? = feeds

    override fun getPlayer(): ZenvaroPlayer? = feedPlayer

    companion object {
        const val KEY_ACTIVITY_ID = "key_activity_id"
    }
}

package com.iqiyi.fry.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.paging.PagedList
import app.feed.action.FeedPlayFragment
import app.feed.action2.MyFeedsFragment
import app.feed.action2.UserInfoFragment
import app.feed.share.BaseActivity
import app.zenvaro.player.FeedPageCallback
import app.zenvaro.player.ZenvaroPlayer
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import com.iqiyi.fry.repository.feed.vo.HashTagItem
import com.iqiyi.fry.ui.BaseRVFeedFragment
import com.iqiyi.zenvaro.R

/**
 * A user's page (profile header, published and liked works) for the user given by the "uid"
 * extra; "tabSelected" picks the works tab (0 published, 1 liked). It shows the same
 * UserInfoFragment as the Me tab, handed the extras as its arguments. A tap on a work's row opens
 * the full-screen play over the page at that work, as the home screen does (FeedPageCallback);
 * SolicitActivity hosts its lists' play the same way, over its own [page].
 */
open class UserActivity : BaseActivity(), FeedPageCallback {
    private var listPage: BaseRVFeedFragment? = null
    private var fullPlay: FeedPlayFragment? = null
    private var feeds: PagedList<FeedInfo>? = null
    private var player: ZenvaroPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = page()
            fragment.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit()
        }
        // over the profile's view, which the fragment adds after it
        addContentView(FrameLayout(this).apply { id = R.id.fullPlayAnchor; translationZ = 1f }, ViewGroup.LayoutParams(-1, -1))
    }

    /** The page the activity shows, handed the extras as its arguments. */
    protected open fun page(): Fragment = UserInfoFragment()

    override fun onFeedRefreshed(from: BaseRVFeedFragment, position: Int, needReport: Boolean, source: Int) {
        listPage = from
        player = from.zenvaroPlayer()
        feeds = from.getFeeds()
        val play = FeedPlayFragment.newInstance(position, needReport, from is MyFeedsFragment, source, null)
        fullPlay = play
        supportFragmentManager.beginTransaction().replace(R.id.fullPlayAnchor, play, "fullscreen_play_frag").addToBackStack(null).commit()
    }

    override fun onFeedLoaded(from: BaseRVFeedFragment, feeds: PagedList<FeedInfo>, position: Int, hashTagItem: HashTagItem) {
    }

    /** The full-screen play closes: the list scrolls to the work it ended on. */
    override fun setLoading(finishing: Boolean) {
        val play = fullPlay ?: return
        listPage?.scrollToPosition(play.getActiveFeedIndex())
        fullPlay = null
    }

    override fun getFeedList() = feeds

    override fun getPlayer() = player

    companion object {
        @JvmStatic
        fun start(context: Context, uid: Long) {
            val intent = Intent(context, UserActivity::class.java).putExtra("uid", uid)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}

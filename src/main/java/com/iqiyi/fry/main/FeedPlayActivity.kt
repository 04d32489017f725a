package com.iqiyi.fry.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.feed.action.FeedPlayFragment
import app.feed.comment2.FeedDetailFragment
import com.iqiyi.fry.repository.feed.vo.FeedInfo

/**
 * Full-screen play of feeds opened from outside the home tabs: a single feed by id (share links,
 * H5 pages, notices, posters; srcfragment "FRAGMENT_TYPE_ListFeedPlayFragment" shows
 * FeedDetailFragment, which loads it) or a given list (the JS bridge,
 * "FRAGMENT_TYPE_FeedPlayFragment" shows FeedPlayFragment at KEY_INDEX). S2-S4 carry the
 * pingback's from/block/rseat, which FeedDetailFragment reads from this intent.
 */
class FeedPlayActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        if (savedInstanceState != null) return
        val fragment: Fragment = if (intent.getStringExtra(FRAGMENT_TYPE) == "FRAGMENT_TYPE_FeedPlayFragment") {
            FeedPlayFragment.newInstance(
                index = intent.getIntExtra(KEY_INDEX, 0),
                source = intent.getIntExtra(SOURCE_TYPE, -1),
                list = intent.getParcelableArrayListExtra<FeedInfo>(FEED_INFO),
            )
        } else {
            FeedDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(FEED_ID, intent.getStringExtra(FEED_ID))
                    putString(STYLE, intent.getStringExtra(STYLE))
                }
            }
        }
        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
    }

    companion object {
        const val FRAGMENT_TYPE = "FRAGMENT_TYPE"
        const val FEED_INFO = "FEED_INFO"
        const val KEY_INDEX = "KEY_INDEX"
        const val FEED_ID = "FEED_ID"
        const val STYLE = "STYLE"
        const val SOURCE_TYPE = "SOURCE_TYPE"
        const val FROM_H5 = "FROM_H5"
        const val LAST_ID = "LAST_ID"

        fun start(
            context: Context,
            feedList: ArrayList<FeedInfo>? = null,
            index: Int? = null,
            fromH5: Boolean = false,
            sourceType: Int = -1,
            from: String = "",
            block: String = "",
            rseat: String = "",
            feedId: String? = null,
            srcfragment: String = "FRAGMENT_TYPE_ListFeedPlayFragment",
            srcstyle: String = "STYLE_NOTHING",
            lastId: Long? = null,
        ) {
            val intent = Intent(context, FeedPlayActivity::class.java)
            intent.putExtra(FRAGMENT_TYPE, srcfragment)
            if (feedList != null) intent.putParcelableArrayListExtra(FEED_INFO, feedList)
            intent.putExtra(KEY_INDEX, index ?: 0)
            intent.putExtra(FROM_H5, fromH5)
            intent.putExtra(SOURCE_TYPE, sourceType)
            intent.putExtra("S2", from)
            intent.putExtra("S3", block)
            intent.putExtra("S4", rseat)
            intent.putExtra(FEED_ID, feedId)
            intent.putExtra(STYLE, srcstyle)
            if (lastId != null) intent.putExtra(LAST_ID, lastId.toLong())
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * The Java callers' form of start: each set bit of mask (bit 1 for feedList, 2 for index,
         * and so on in parameter order after context) takes that parameter's default.
         */
        @JvmStatic
        fun start(
            companion: Companion, context: Context, feedList: ArrayList<FeedInfo>?, index: Int?,
            fromH5: Boolean, sourceType: Int, from: String?, block: String?, rseat: String?,
            feedId: String?, srcfragment: String?, srcstyle: String?, lastId: Long?, mask: Int,
        ) {
            fun set(bit: Int) = mask and (1 shl bit) == 0
            companion.start(
                context,
                if (set(1)) feedList else null,
                if (set(2)) index else null,
                if (set(3)) fromH5 else false,
                if (set(4)) sourceType else -1,
                if (set(5)) from.orEmpty() else "",
                if (set(6)) block.orEmpty() else "",
                if (set(7)) rseat.orEmpty() else "",
                if (set(8)) feedId else null,
                if (set(9) && srcfragment != null) srcfragment else "FRAGMENT_TYPE_ListFeedPlayFragment",
                if (set(10) && srcstyle != null) srcstyle else "STYLE_NOTHING",
                if (set(11)) lastId else null,
            )
        }

        @JvmStatic
        @JvmName("start\$default")
        fun startWithDefaults(
            companion: Companion, context: Context, feedList: ArrayList<FeedInfo>?, index: Int?,
            fromH5: Boolean, sourceType: Int, from: String?, block: String?, rseat: String?,
            feedId: String?, srcfragment: String?, srcstyle: String?, lastId: Long?, mask: Int,
        ) = start(companion, context, feedList, index, fromH5, sourceType, from, block, rseat, feedId, srcfragment, srcstyle, lastId, mask)

        @JvmStatic
        @JvmName("launch\$default")
        fun launchWithDefaults(
            companion: Companion, context: Context, feedList: ArrayList<FeedInfo>?, index: Int?,
            fromH5: Boolean, sourceType: Int, from: String?, block: String?, rseat: String?,
            feedId: String?, srcfragment: String?, srcstyle: String?, lastId: Long?, mask: Int,
        ) = start(companion, context, feedList, index, fromH5, sourceType, from, block, rseat, feedId, srcfragment, srcstyle, lastId, mask)
    }
}

package com.iqiyi.fry.user.relationship

import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.feed.share.BaseActivity
import app.user.item.FansFragment
import app.user.item.FollowFragment
import app.user.item.TabPagerAdapter
import com.google.android.material.tabs.TabLayout

/**
 * A user's relations: who the user follows and who follows the user, one tab each. Extras:
 * "userId" (as text), "nickName" for the title, and "fans" = "true" to open on the fans tab.
 */
class RelationshipActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val userId = intent.getStringExtra("userId").orEmpty()
        intent.getStringExtra("nickName")?.takeIf { it.isNotEmpty() && it != "null" }?.let { title = it }

        val tabs = TabLayout(this)
        // The pager keeps one fixed id, so the pages it restores after a recreation find it again.
        val pager = ViewPager(this).apply { id = android.R.id.tabcontent }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabs, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })

        val pages = listOf<Fragment>(FollowFragment(), FansFragment())
        pages.forEach { page ->
            page.arguments = Bundle().apply { putString(EXTRA_UID, userId) }
        }
        pager.adapter = TabPagerAdapter(supportFragmentManager, pages, listOf("关注", "粉丝"))
        tabs.setupWithViewPager(pager)
        if (intent.getStringExtra("fans") == "true") {
            pager.currentItem = 1
        }
    }

    companion object {
        /** The argument key under which the relation lists read the user id. */
        const val EXTRA_UID = "com.iqiyi.fry.user.relationship.BaseRelationShipFragment.UID"
    }
}

package com.iqiyi.fry.main.draft

import android.os.Bundle
import app.download2.DraftListFragment
import app.feed.share.BaseActivity

/**
 * The user's drafts (DraftListFragment), opened from the creation tab.
 */
class DraftListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = DraftListFragment()
            fragment.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit()
        }
    }
}

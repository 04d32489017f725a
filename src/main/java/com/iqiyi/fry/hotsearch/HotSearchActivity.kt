package com.iqiyi.fry.hotsearch

import android.os.Bundle
import app.feed.share.BaseActivity
import hotsearch.HotSearchFragment

/**
 * The hot searches list, opened from the profile header; its extras reach HotSearchFragment as
 * arguments.
 */
class HotSearchActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = HotSearchFragment()
            fragment.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit()
        }
    }
}

package com.iqiyi.fry.user.message

import android.os.Bundle
import app.feed.comment2.SystemMessageFragment
import app.feed.share.BaseActivity

/**
 * An event or system notice list: the int extra "type" (the notice kind) and "title" reach
 * SystemMessageFragment as its arguments.
 */
class SubMessageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = SystemMessageFragment()
            fragment.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit()
        }
    }
}

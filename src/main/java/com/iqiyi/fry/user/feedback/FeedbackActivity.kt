package com.iqiyi.fry.user.feedback

import android.os.Bundle
import app.feed.share.BaseActivity
import app.feedback.ui.FeedbackFragment

/**
 * The feedback form. Its extras reach FeedbackFragment as arguments: "intent_string" fills the
 * text in advance and "key_from" tells where the user came from (1: a search that found nothing).
 */
class FeedbackActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = FeedbackFragment()
            fragment.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit()
        }
    }
}

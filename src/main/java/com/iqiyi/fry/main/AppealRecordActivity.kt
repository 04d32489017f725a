package com.iqiyi.fry.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.feed.action.AppealRecordFragment

/**
 * The appeal records of one feed (from the feed's "more" menu and from a rejection notice):
 * shows AppealRecordFragment, which reads the feed id from the extras under
 * "com.iqiyi.fry.main.AppealRecordActivity.FEED".
 */
class AppealRecordActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        if (savedInstanceState != null) return
        val fragment = AppealRecordFragment()
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
    }
}

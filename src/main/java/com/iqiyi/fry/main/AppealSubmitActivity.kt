package com.iqiyi.fry.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.feed.action.AppealSubmitFragment

/**
 * The form that submits an appeal for one feed, opened from its appeal records: shows
 * AppealSubmitFragment, which reads the feed id from the extras under
 * "com.iqiyi.fry.main.AppealSubmitActivity.FEED".
 */
class AppealSubmitActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        if (savedInstanceState != null) return
        val fragment = AppealSubmitFragment()
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
    }
}

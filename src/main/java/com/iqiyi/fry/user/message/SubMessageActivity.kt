package com.iqiyi.fry.user.message

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.feed.comment2.SystemMessageFragment

/**
 * One list of notices (system or activity messages), opened from the message tab and from a
 * tapped push: shows SystemMessageFragment, which reads the notice kind ("type") and the title
 * ("title") from the extras.
 */
class SubMessageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        if (savedInstanceState != null) return
        val fragment = SystemMessageFragment()
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
    }
}

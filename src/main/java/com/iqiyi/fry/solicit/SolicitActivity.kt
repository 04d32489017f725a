package com.iqiyi.fry.solicit

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.feed.share.BaseActivity
import app.solicit.detail.SolicitDetailFragment
import app.solicit.detail.SolicitFragment

/**
 * The creators' solicitations. With an id in "key_activity_id" it shows that one solicitation
 * (SolicitDetailFragment, which reads the id from its arguments); without one, the list of them
 * (SolicitFragment).
 */
class SolicitActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val activityId = intent.getLongExtra(KEY_ACTIVITY_ID, 0L)
            val fragment: Fragment = if (activityId > 0L) SolicitDetailFragment() else SolicitFragment()
            fragment.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit()
        }
    }

    companion object {
        const val KEY_ACTIVITY_ID = "key_activity_id"
    }
}

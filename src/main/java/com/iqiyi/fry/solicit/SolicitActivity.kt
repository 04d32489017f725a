package com.iqiyi.fry.solicit

import androidx.fragment.app.Fragment
import app.solicit.detail.SolicitDetailFragment
import app.solicit.detail.SolicitFragment
import com.iqiyi.fry.user.UserActivity

/**
 * The creators' solicitations. With an id in "key_activity_id" it shows that one solicitation
 * (SolicitDetailFragment, which reads the id from its arguments); without one, the list of them
 * (SolicitFragment). A tap on one of the solicitation's feeds opens the full-screen play over
 * the page, with the list's feeds and player, as UserActivity hosts it.
 */
class SolicitActivity : UserActivity() {

    override fun page(): Fragment =
        if (intent.getLongExtra(KEY_ACTIVITY_ID, 0L) > 0L) SolicitDetailFragment() else SolicitFragment()

    companion object {
        const val KEY_ACTIVITY_ID = "key_activity_id"
    }
}

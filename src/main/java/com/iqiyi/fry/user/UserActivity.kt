package com.iqiyi.fry.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.feed.action2.UserInfoFragment
import app.feed.share.BaseActivity

/**
 * A user's page (profile header, published and liked works) for the user given by the "uid"
 * extra; "tabSelected" picks the works tab (0 published, 1 liked). It shows the same
 * UserInfoFragment as the Me tab, handed the extras as its arguments.
 */
class UserActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = UserInfoFragment()
            fragment.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, uid: Long) {
            val intent = Intent(context, UserActivity::class.java).putExtra("uid", uid)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}

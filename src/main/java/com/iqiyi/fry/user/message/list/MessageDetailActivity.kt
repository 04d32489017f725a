package com.iqiyi.fry.user.message.list

import android.os.Bundle
import app.feed.share.BaseActivity
import app.message.follow.EffectTypeFilter
import app.message.follow.FansFragment
import app.message.follow.LikeFragment
import app.message.follow.LoginCallbackWrapper

/**
 * One notice list of the messages tab, chosen by the String extra "type" that
 * NotifyMessageFragment.openMessageDetail puts: "1" comments, "2" new fans, "3" likes. The list
 * asks the server for notices of that kind.
 */
class MessageDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val type = intent.getStringExtra("type")?.toIntOrNull() ?: TYPE_COMMENT
            val fragment: EffectTypeFilter = when (type) {
                TYPE_FANS -> FansFragment()
                TYPE_LIKE -> LikeFragment()
                else -> LoginCallbackWrapper()
            }
            fragment.messageType = type
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit()
        }
    }

    companion object {
        const val TYPE_COMMENT = 1
        const val TYPE_FANS = 2
        const val TYPE_LIKE = 3

        /** The comments row was tapped; its count is already zeroed by the caller. */
        @JvmStatic
        fun onCommentNotifyClick() {
        }

        /** The likes row was tapped; its count is already zeroed by the caller. */
        @JvmStatic
        fun onLikeNotifyClick() {
        }

        /** The new-fans row was tapped; its count is already zeroed by the caller. */
        @JvmStatic
        fun onFansNotifyClick() {
        }
    }
}

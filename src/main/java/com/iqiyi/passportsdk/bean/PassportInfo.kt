/*
 * Carries a user's id, auth cookie, nickname, email (empty by default) and a changeable VIP flag.
 */
package com.iqiyi.passportsdk.bean

data class PassportInfo(
        val uid: String,
        val authcookie: String,
        val nickName: String,
        val email: String = "",
        var isVipValid: Boolean = false
)

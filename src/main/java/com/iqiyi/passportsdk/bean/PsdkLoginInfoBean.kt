/*
 * Stores one saved login: profile strings, a token, add and expire times and two flags, each
 * defaulting to empty, zero or false. Equality checks all ten properties, while the hash uses only
 * userId.
 */
package com.iqiyi.passportsdk.bean

import java.util.Objects

data class PsdkLoginInfoBean(
        val userIconUrl: String = "",
        val userNickname: String = "",
        val userPhoneNum: String = "",
        val userVipLevel: String = "",
        val userId: String = "",
        var userToken: String = "",
        var addTime: Long = 0,
        var expireTime: Long = 0,
        var isUnderDelete: Boolean = false,
        var isChecked: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other yields a null class here, so it returns false.
        if (javaClass != other?.javaClass) return false

        other as PsdkLoginInfoBean

        if (userIconUrl != other.userIconUrl) return false
        if (userNickname != other.userNickname) return false
        if (userPhoneNum != other.userPhoneNum) return false
        if (userVipLevel != other.userVipLevel) return false
        if (userId != other.userId) return false
        // The var fields from here on also count, so changing a token, time or flag changes which
        // beans match.
        if (userToken != other.userToken) return false
        if (addTime != other.addTime) return false
        if (expireTime != other.expireTime) return false
        if (isUnderDelete != other.isUnderDelete) return false
        if (isChecked != other.isChecked) return false

        return true
    }

    /**
     * Equal beans share userId, so this stays consistent with equals, and the hash does not shift
     * when var fields change.
     */
    override fun hashCode(): Int {
        return Objects.hashCode(userId)
    }
}

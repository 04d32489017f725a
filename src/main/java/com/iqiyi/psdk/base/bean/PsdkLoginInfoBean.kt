/*
 * A data class holding user fields, a token, two timestamps and two flags. Its equals compares
 * every field, but its hashCode uses only userId.
 */
package com.iqiyi.psdk.base.bean

import android.os.Build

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
    var isUnderDelete:Boolean = false,

    var isChecked: Boolean = false
) {
    /**
     * All ten properties count, including the mutable ones. Beans with the same userId but
     * different tokens are unequal yet hash alike, which is still valid.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PsdkLoginInfoBean

        if (userIconUrl != other.userIconUrl) return false
        if (userNickname != other.userNickname) return false
        if (userPhoneNum != other.userPhoneNum) return false
        if (userVipLevel != other.userVipLevel) return false
        if (userId != other.userId) return false
        if (userToken != other.userToken) return false
        if(addTime != other.addTime) return false
        if(expireTime != other.expireTime) return false
        if (isUnderDelete != other.isUnderDelete) return false
        if (isChecked != other.isChecked) return false

        return true
    }


    /**
     * Because only the immutable userId is hashed, changing userToken or the flags never changes
     * the hash of a bean stored in a hash set.
     */
    override fun hashCode(): Int {
        // For a non-null userId both branches give the same value; Objects needs API 19.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.hashCode(userId)
        } else userId.hashCode()
    }

}

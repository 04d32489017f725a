package com.iqiyi.fry.user.information.widget.model

/**
 * The profile fields the edit screen has changed: birthday in seconds, the province and city
 * codes, the sex number, the avatar URL, the nickname and the self introduction. A field left null
 * was not changed.
 */
class UserInfo2(
    var birthday: Long? = null,
    var provinceId: Int? = null,
    var cityId: Int? = null,
    var sex: Int? = null,
    var icon: String? = null,
    var nickName: String? = null,
    var userMemo: String? = null,
)

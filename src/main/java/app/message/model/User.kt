package app.message.model

import com.google.gson.annotations.SerializedName
import com.iqiyi.fry.repository.user.vo.UserMedalInfo

/**
 * A user named in a notification. status 2 is a closed account (shown with the default avatar
 * and name); relationShip is the viewer's follow relation to the user (2 and 3: following).
 */
data class User(
    @JvmField
    @SerializedName("uid")
    var uid: Long = 0L,
    @JvmField
    @SerializedName("icon")
    var icon: String? = null,
    @JvmField
    @SerializedName("nickname")
    var nickname: String? = null,
    @JvmField
    @SerializedName("status")
    var status: Int = 0,
    @JvmField
    @SerializedName("relation")
    var relationShip: Int = 0,
    @JvmField
    @SerializedName("user_medal_info_list")
    var medalInfoList: List<UserMedalInfo>? = null,
)

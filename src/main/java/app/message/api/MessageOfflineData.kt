package app.message.api

import com.google.gson.annotations.SerializedName

/** One kind's unread count as get_offline_count answers it. */
data class MessageOfflineData(
    @JvmField @SerializedName("type") var type: Int = 0,
    @JvmField @SerializedName("count") var count: Int = 0,
)

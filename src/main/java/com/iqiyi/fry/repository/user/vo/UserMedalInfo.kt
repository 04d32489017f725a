package com.iqiyi.fry.repository.user.vo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One medal a user holds, as it comes in a user's "user_medal_info_list": the medal's id, its
 * name and the icon that the medal row beside the nickname shows.
 */
data class UserMedalInfo(
    @JvmField
    @SerializedName("medal_id")
    var medalId: Long = 0L,
    @JvmField
    @SerializedName("name")
    var name: String? = null,
    @JvmField
    @SerializedName("icon")
    var icon: String? = null,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(medalId)
        parcel.writeString(name)
        parcel.writeString(icon)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserMedalInfo> = object : Parcelable.Creator<UserMedalInfo> {
            override fun createFromParcel(parcel: Parcel) =
                UserMedalInfo(parcel.readLong(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<UserMedalInfo>(size)
        }
    }
}

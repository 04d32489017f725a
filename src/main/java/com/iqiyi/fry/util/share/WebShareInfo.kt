package com.iqiyi.fry.util.share

import android.os.Parcel
import android.os.Parcelable

/**
 * What a web page shares when the user taps share in WebActivity: the link, the picture and the
 * description (each may be missing; WebActivity then uses its defaults).
 */
data class WebShareInfo(
    val url: String?,
    val imageUrl: String?,
    val desc: String?,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(imageUrl)
        parcel.writeString(desc)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebShareInfo> = object : Parcelable.Creator<WebShareInfo> {
            override fun createFromParcel(parcel: Parcel) =
                WebShareInfo(parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<WebShareInfo>(size)
        }
    }
}

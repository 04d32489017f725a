package com.iqiyi.fry.repository.feed.vo

import android.os.Parcel
import android.os.Parcelable

/**
 * The "ops_info" block of an audio item or audio tag (operations data the server attaches).
 * No screen reads a field of it; it is only carried along with its owner through a Parcel.
 */
class OpsInfo : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun equals(other: Any?) = other is OpsInfo

    override fun hashCode() = 0

    override fun toString() = "OpsInfo()"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpsInfo> = object : Parcelable.Creator<OpsInfo> {
            override fun createFromParcel(parcel: Parcel) = OpsInfo()

            override fun newArray(size: Int) = arrayOfNulls<OpsInfo>(size)
        }
    }
}

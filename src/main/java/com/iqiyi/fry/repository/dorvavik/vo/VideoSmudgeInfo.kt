package com.iqiyi.fry.repository.dorvavik.vo

import android.os.Parcel
import android.os.Parcelable

/**
 * Holds no fields, so it writes nothing to a parcel and is read back as a new instance (what the
 * Parcelize plugin would generate for it).
 */
class VideoSmudgeInfo : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoSmudgeInfo> {
            override fun createFromParcel(source: Parcel): VideoSmudgeInfo = VideoSmudgeInfo()

            override fun newArray(size: Int): Array<VideoSmudgeInfo?> = arrayOfNulls(size)
        }
    }
}

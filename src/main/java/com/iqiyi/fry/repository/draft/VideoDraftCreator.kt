/*
 * Rebuilds a VideoDraft from a Parcel filled by VideoDraft.writeToParcel, reading each value in
 * the same order and passing it positionally to the constructor. Nullable values come as a 0/1
 * flag and then the value. Each list comes as a flag, a size, and then that many elements built by
 * the element type's CREATOR.
 */
package com.iqiyi.fry.repository.draft

import android.graphics.Point
import android.os.Parcel
import android.os.Parcelable
import com.iqiyi.fry.edit.draft.EditStickerVO
import com.iqiyi.fry.edit.draft.EditTextVO
import com.iqiyi.fry.publish.JdActivityParam
import com.iqiyi.fry.publish.cover.model.ImageRatioInfo
import java.util.ArrayList

internal class VideoDraftCreator : Parcelable.Creator<VideoDraft<Parcelable>> {
    override fun createFromParcel(parcel: Parcel): VideoDraft<Parcelable> {
        // Kotlin evaluates these arguments left to right, so their order is the read order and
        // must match both the constructor's parameters and the write order. A null Point or data
        // entry makes the non-null assertions throw.
        return VideoDraft(
            parcel.readLong(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readParcelable<Point>(VideoDraft::class.java.classLoader)!!,
            parcel.readParcelable<Parcelable>(VideoDraft::class.java.classLoader)!!,
            parcel.readString(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else {
                // The size follows the flag directly; the ArrayList is presized to it, and a size
                // of 0 yields an empty list.
                val size = parcel.readInt()
                val list = ArrayList<ImageRatioInfo>(size)
                repeat(size) { list.add(ImageRatioInfo.CREATOR.createFromParcel(parcel)) }
                list
            },
            if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<EditTextVO>(size)
                repeat(size) { list.add(EditTextVO.CREATOR.createFromParcel(parcel)) }
                list
            },
            if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<EditStickerVO>(size)
                repeat(size) { list.add(EditStickerVO.CREATOR.createFromParcel(parcel)) }
                list
            },
            parcel.readString(),
            if (parcel.readInt() == 0) null else JdActivityParam.CREATOR.createFromParcel(parcel),
        )
    }

    override fun newArray(size: Int): Array<VideoDraft<Parcelable>?> {
        return arrayOfNulls(size)
    }
}

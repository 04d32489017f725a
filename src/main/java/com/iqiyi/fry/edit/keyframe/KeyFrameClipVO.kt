/*
 * Carries one clip's key-frame data: its point list, order, position, optional image transform,
 * timeline bounds and optional mask. The data moves as JSON through the SerializedName keys and
 * across Parcel boundaries. writeToParcel and CREATOR.createFromParcel form a pair that must write
 * and read the same fields in the same order, so a field added to one needs the same slot in the
 * other. equals and hashCode cover all seven properties.
 */
package com.iqiyi.fry.edit.keyframe

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.iqiyi.fry.edit.editplayer.Transform
import java.util.LinkedList

data class KeyFrameClipVO(

    @SerializedName("keyFramePointList")
    @JvmField var keyFramePoints: LinkedList<KeyFramePointVO> = LinkedList(),

    @SerializedName("order")
    @JvmField var order: Int = 0,

    @SerializedName("position")
    @JvmField var position: Int = 0,

    @SerializedName("imageTransform")
    @JvmField var imageTransform: Transform? = null,

    @SerializedName("startTimeLine")
    @JvmField var startTimeLine: Int = 0,

    @SerializedName("endTimeLine")
    @JvmField var endTimeLine: Int = 0,

    @SerializedName("mask")
    @JvmField var mask: KeyFrameMaskVO? = null,
) : Parcelable {
    /**
     * The parcel layout is: point array, order, position, a 0/1 presence flag then the transform,
     * start, end, and a 0/1 flag then the mask. For example, with no transform and a mask the tail
     * reads position, 0, start, end, 1, then the mask data.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelableArray(keyFramePoints.toTypedArray(), flags)
        out.writeInt(order)
        out.writeInt(position)
        // The int flag tells the reader whether the nullable transform's data follows.
        imageTransform.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        out.writeInt(startTimeLine)
        out.writeInt(endTimeLine)
        mask.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyFrameClipVO) return false

        // LinkedList equality compares the points one by one, in order.
        if (keyFramePoints != other.keyFramePoints) return false
        if (order != other.order) return false
        if (position != other.position) return false
        if (imageTransform != other.imageTransform) return false
        if (startTimeLine != other.startTimeLine) return false
        if (endTimeLine != other.endTimeLine) return false
        if (mask != other.mask) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes the same fields that equals compares, with 31 as the multiplier and 0 for a null
        // transform or mask, so equal clips get equal hashes.
        var result = keyFramePoints.hashCode()
        result = 31 * result + order
        result = 31 * result + position
        result = 31 * result + (imageTransform?.hashCode() ?: 0)
        result = 31 * result + startTimeLine
        result = 31 * result + endTimeLine
        result = 31 * result + (mask?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<KeyFrameClipVO> {
            override fun createFromParcel(parcel: Parcel): KeyFrameClipVO {
                // Points are read with KeyFramePointVO's class loader, and any entry that is not a
                // KeyFramePointVO is skipped.
                val mKeyFramePoints: LinkedList<KeyFramePointVO> = LinkedList()
                (parcel.readParcelableArray(
                    KeyFramePointVO::class.java.classLoader
                ) as Array<Parcelable>).forEach { it ->
                    (it as? KeyFramePointVO)?.let { mKeyFramePoints.add(it) }
                }

                val order: Int = parcel.readInt()
                val position: Int = parcel.readInt()

                // Reads the presence flag written before the transform. Transform.CREATOR must
                // consume exactly what Transform.writeToParcel produced, or every later field is
                // misread.
                val mImageTransform: Transform? =
                    if (parcel.readInt() == 0) null else Transform.CREATOR.createFromParcel(parcel)

                val mStartTimeLine: Int = parcel.readInt()
                val mEndTimeLine: Int = parcel.readInt()

                val mMask: KeyFrameMaskVO? =
                    if (parcel.readInt() == 0) null else KeyFrameMaskVO.CREATOR.createFromParcel(
                        parcel
                    )
                return KeyFrameClipVO(
                    mKeyFramePoints,
                    order,
                    position,
                    mImageTransform,
                    mStartTimeLine,
                    mEndTimeLine,
                    mMask
                )
            }

            // The Parcelable.Creator contract uses this to build typed arrays when arrays of clips
            // are unparceled.
            override fun newArray(size: Int): Array<KeyFrameClipVO?> {
                return arrayOfNulls(size)
            }
        }
    }
}

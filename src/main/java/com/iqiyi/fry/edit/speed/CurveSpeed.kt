/*
 * Holds one curve speed entry (id, name, nodes, icon) and lets it pass through Android Parcels.
 * writeToParcel and createFromParcel must handle the fields in the same order, a long and then
 * three strings, or each read lands in the wrong field.
 */
package com.iqiyi.fry.edit.speed

import java.util.Objects

data class CurveSpeed(
    @JvmField var id: Long = 0,
    @JvmField var name: String? = null,
    @JvmField var nodes: String? = null,
    @JvmField var icon: String? = null
) : android.os.Parcelable {

    companion object CREATOR : android.os.Parcelable.Creator<CurveSpeed> {
        override fun createFromParcel(parcel: android.os.Parcel): CurveSpeed {
            return CurveSpeed(
                id = parcel.readLong(),
                name = parcel.readString(),
                nodes = parcel.readString(),
                icon = parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<CurveSpeed?> = Array(size) { null }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CurveSpeed
        if (id != other.id) return false
        if (name != other.name) return false
        if (nodes != other.nodes) return false
        if (icon != other.icon) return false
        return true
    }

    /**
     * Hashes the same four fields that equals compares, so equal entries always hash alike.
     */
    override fun hashCode(): Int = Objects.hash(id, name, nodes, icon)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: android.os.Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeString(nodes)
        out.writeString(icon)
    }
}

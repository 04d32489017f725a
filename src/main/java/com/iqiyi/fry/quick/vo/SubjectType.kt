/*
 * Parcelable holder for a subject's id, title, position and total count. Equality and the hash use
 * the id, title and total count but leave index out, so two items that differ only in index are
 * equal and hash the same.
 */
package com.iqiyi.fry.quick.vo

import android.os.Parcel
import android.os.Parcelable

data class SubjectType(var subjectId: Int = 1, var subjectTitle: String = "更多作品", var index: Int = 0, var totalCount: Int = 1) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SubjectType

        if (subjectId != other.subjectId) return false
        if (subjectTitle != other.subjectTitle) return false
        if (totalCount != other.totalCount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = subjectId
        result = 31 * result + subjectTitle.hashCode()

        result = 31 * result + totalCount
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in the order id, title, index, count, and createFromParcel must read them
     * back in exactly that order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(subjectId)
        out.writeString(subjectTitle)
        out.writeInt(index)
        out.writeInt(totalCount)
    }

    companion object CREATOR : Parcelable.Creator<SubjectType> {
        override fun createFromParcel(parcel: Parcel): SubjectType {
            // The cast throws if the parcel yields a null title.
            return SubjectType(parcel.readInt(), parcel.readString() as String, parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<SubjectType?> {
            return arrayOfNulls(size)
        }
    }
}

package com.iqiyi.fry.repository.feed.vo

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.SerializedName

/**
 * A topic (hashtag) that feeds are labelled with: its id, title and icon, as the topic lists, the
 * search results and a feed's label list receive it (the same keys as a hot-feed group, whose
 * toHashTagItem builds one).
 */
data class HashTagItem(
    @JvmField
    @SerializedName("id")
    var id: Long = 0L,
    @JvmField
    @SerializedName("title")
    var title: String? = null,
    @JvmField
    @SerializedName("icon")
    var icon: String? = null,
    @JvmField
    @SerializedName("source")
    var source: Int? = null,
    @JvmField
    @SerializedName("uid")
    var uid: Long? = null,
    @JvmField
    @SerializedName("state")
    var state: Int? = null,
    @JvmField
    @SerializedName("create_time")
    var createTime: Long? = null,
    @JvmField
    @SerializedName("update_time")
    var updateTime: Long? = null,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(icon)
        parcel.writeValue(source)
        parcel.writeValue(uid)
        parcel.writeValue(state)
        parcel.writeValue(createTime)
        parcel.writeValue(updateTime)
    }

    companion object {
        /** The placeholder topic (id 0) that a list shows before its topics have loaded. */
        @JvmField
        val EMPTY = HashTagItem()

        @JvmField
        val CREATOR: Parcelable.Creator<HashTagItem> = object : Parcelable.Creator<HashTagItem> {
            override fun createFromParcel(parcel: Parcel): HashTagItem {
                val loader = HashTagItem::class.java.classLoader
                return HashTagItem(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Long?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Long?,
                    parcel.readValue(loader) as Long?,
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<HashTagItem>(size)
        }

        @JvmField
        val DIFF_CALLBACK: DiffUtil.ItemCallback<HashTagItem> = object : DiffUtil.ItemCallback<HashTagItem>() {
            override fun areItemsTheSame(oldItem: HashTagItem, newItem: HashTagItem) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: HashTagItem, newItem: HashTagItem) = oldItem == newItem
        }
    }
}

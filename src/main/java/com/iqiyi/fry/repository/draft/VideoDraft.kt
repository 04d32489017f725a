/*
 * Holds one saved video draft and flattens it to and from a Parcel. writeToParcel writes fields in
 * a fixed order that VideoDraftCreator reads back positionally, so the two must change together.
 * Three properties reuse the storage of width, isFavorite and localId under other names. Equality
 * and hashing both leave out localId, rotation and activityParam.
 */
package com.iqiyi.fry.repository.draft

import android.graphics.Point
import android.os.Parcel
import android.os.Parcelable
import app.editor.TimeFormatter
import com.iqiyi.fry.edit.draft.EditStickerVO
import com.iqiyi.fry.edit.draft.EditTextVO
import com.iqiyi.fry.publish.JdActivityParam
import com.iqiyi.fry.publish.cover.model.ImageRatioInfo
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * DATA is written with writeParcelable, but after a round trip through CREATOR it comes back typed
 * only as Parcelable.
 */
class VideoDraft<DATA : Parcelable>(
    var id: Long,
    var title: String?,
    var isFavorite: Boolean,

    /** 草稿封面 */
    var coverPath: String?,
    /** 草稿描述 */
    var description: String? = null,
    var localId: Long? = null,


    /** 视频宽度 */
    var width: Int,
    /** 视频时长 */
    var duration: Int,

    /** 草稿创建时间 */
    var createTime: Long,
    /** 草稿修改时间 */
    var updateTime: Long,


    var videoSize: Point = Point(),
    var data: DATA,

    var templateId: String? = null,

    var rotation: Int = 3,

    var imageRatios: List<ImageRatioInfo>? = null,

    var textList: List<EditTextVO>? = null,

    var stickerList: List<EditStickerVO>? = null,
    var filterId: String? = null,

    var activityParam: JdActivityParam? = null
) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field on VideoDraft, which is where the Android
         * Parcelable mechanism looks it up by name; without it the field would sit inside the
         * Companion object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VideoDraft<Parcelable>> = VideoDraftCreator()
    }

    /** Draft type (the table's type column), held in [width]. */
    var type: Int
        get() = width
        set(value) { width = value }

    /** Whether [description] was given (the table's hasTitle column), held in [isFavorite]. */
    var hasDescription: Boolean
        get() = isFavorite
        set(value) { isFavorite = value }

    /** Solicit activity id (the table's solicitActivityId column), held in [localId]. */
    var activityId: Long?
        get() = localId
        set(value) { localId = value }

    /**
     * Computed once on first read, so changing duration afterwards does not update this text.
     */
    val durationText by lazy { TimeFormatter.formatDurationMs(duration) }
    /**
     * Formats updateTime as epoch milliseconds with a 24-hour clock; like durationText it stays
     * fixed after its first read.
     */
    val updateTimeFormatted by lazy { SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA).format(updateTime) }

    /**
     * Drafts that differ only in localId (and so activityId), rotation or activityParam compare
     * equal; type and hasDescription take part through width and isFavorite.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as VideoDraft<*>
        if (id != other.id) return false
        if (title != other.title) return false
        if (isFavorite != other.isFavorite) return false
        if (coverPath != other.coverPath) return false
        if (description != other.description) return false
        if (width != other.width) return false
        if (duration != other.duration) return false
        if (createTime != other.createTime) return false
        if (updateTime != other.updateTime) return false
        if (videoSize != other.videoSize) return false
        if (data != other.data) return false
        if (templateId != other.templateId) return false
        if (imageRatios != other.imageRatios) return false
        if (textList != other.textList) return false
        if (stickerList != other.stickerList) return false
        if (filterId != other.filterId) return false
        return true
    }

    /**
     * Mixes exactly the fields that equals compares, so equal drafts get equal hashes even though
     * the order differs.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + isFavorite.hashCode()
        result = 31 * result + (coverPath?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (imageRatios?.hashCode() ?: 0)
        result = 31 * result + (textList?.hashCode() ?: 0)
        result = 31 * result + (stickerList?.hashCode() ?: 0)
        result = 31 * result + (filterId?.hashCode() ?: 0)
        result = result * 31 + width
        result = 31 * result + duration
        result = 31 * result + createTime.hashCode()
        result = 31 * result + updateTime.hashCode()
        result = 31 * result + videoSize.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + (templateId?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A write added, removed or moved here without the same change in
     * VideoDraftCreator.createFromParcel shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(title)
        out.writeInt(if (isFavorite) 1 else 0)
        out.writeString(coverPath)
        out.writeString(description)
        // A nullable Long is sent as a 0/1 flag, then the value only when present: null writes
        // just 0, while 7 writes 1 and then 7.
        localId.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(it)
            }
        }
        out.writeInt(width)
        out.writeInt(duration)
        out.writeLong(createTime)
        out.writeLong(updateTime)
        // The reader unwraps both of these with a non-null assertion, so neither may be written as
        // null.
        out.writeParcelable(videoSize, flags)
        out.writeParcelable(data, flags)
        out.writeString(templateId)
        out.writeInt(rotation)
        // Lists are written as a presence flag, then the size, then each element
        imageRatios.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it.size)
                for (imageRatio in it) {
                    imageRatio.writeToParcel(out, flags)
                }
            }
        }
        textList.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it.size)
                for (editText in it) {
                    editText.writeToParcel(out, flags)
                }
            }
        }
        stickerList.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it.size)
                for (sticker in it) {
                    sticker.writeToParcel(out, flags)
                }
            }
        }
        out.writeString(filterId)
        // No size follows the flag here, since this is a single object written by its own
        // writeToParcel.
        activityParam.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
    }
}

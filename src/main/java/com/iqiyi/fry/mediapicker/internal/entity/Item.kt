/*
 * Models one pickable media entry, either a local MediaStore row or a remote clip or material, and
 * passes it between components as a Parcelable. Companion factories build items from a cursor, a
 * search result, a library material or a video clip; local items get a content Uri built from mime
 * type and id, while remote ones parse a cover or media URL into uri. A companion map shared by
 * every instance ties VideoStatusListener objects to an item id, and the notify methods of any
 * Item with that id call those listeners. writeToParcel and CREATOR must handle the fields in the
 * same order, and equals and hashCode both branch on isLocal.
 */
package com.iqiyi.fry.mediapicker.internal.entity

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.text.TextUtils
import app.media.library.model.MediaMaterial
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO

/**
 * Several fields are var, and hashCode reads uri, duration, width and height for local items, so
 * changing them on an item held as a HashSet element or HashMap key changes its hash while it is
 * stored.
 */
class Item(
    val id: Long,
    val mimeType: String,
    val name: String?,
    var uri: Uri,
    val size: Long,
    var duration: Long, // only for video, in ms
    var width: Int = 0,
    var height: Int = 0,
    var localPath: String? = null, // only for local
    val isLocal: Boolean = true,
    val materialId: String = "",
    var url: String? = null,
    var coverUrl: String? = null,
    var downloadStatus: DownloadStatus = DownloadStatus.STATUS_WAITING,
    var process: Int = 0,
    var subAreaId: String = "",
    val itemIndex: Int = -1,
    val libraryId: Long? = null,
    var extra: Parcelable? = null
) : Parcelable {

    /**
     * Parcelled by name and restored with valueOf, so a constant's name is what crosses the
     * parcel.
     */
    enum class DownloadStatus {
        STATUS_WAITING,     // 等待下载
        STATUS_START,       // 开始下载
        STATUS_DOWNLOADING, // 下载中
        STATUS_FAILED,      // 失败了
        STATUS_FINISH       // 下载完成
    }

    fun isImage(): Boolean {
        return isImageMimeType(mimeType)
    }

    fun isVideo(): Boolean {
        return isVideoMimeType(mimeType)
    }

    /**
     * Lazily filled cache for getDurationText; blank means not yet computed. It is not parcelled,
     * so an item read back from a Parcel computes it again.
     */
    private var durationText: String = ""

    fun getDurationText(): CharSequence {
        if (durationText.isNotBlank()) return durationText
        // Non-video items always show a fixed 3000 ms. Example: a video of 125000 ms gives 125 s,
        // which prints as "02:05"; minutes are not wrapped into hours, so 3725 s prints "62:05".
        // Once cached, later changes to duration do not change the returned text.
        val timeSecond = (if (isVideo()) duration else 3000L) / 1000
        durationText = "%02d:%02d".format(timeSecond / 60, timeSecond % 60)
        return durationText
    }

    // Local items compare their media details; remote items compare their material location.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals an Item.
        if (javaClass != other?.javaClass) return false
        other as Item
        // Both items must share isLocal, which picks the branch. Remote items skip uri, duration and
        // size-related dimensions and match on subAreaId instead.
        if (isLocal != other.isLocal) return false
        if (isLocal) {
            if (id != other.id) return false
            if (mimeType != other.mimeType) return false
            if (name != other.name) return false
            if (uri != other.uri) return false
            if (size != other.size) return false
            if (duration != other.duration) return false
            if (width != other.width) return false
            if (height != other.height) return false
            if (libraryId != other.libraryId) return false
        } else {
            if (id != other.id) return false
            if (mimeType != other.mimeType) return false
            if (name != other.name) return false
            if (size != other.size) return false
            if (subAreaId != other.subAreaId) return false
            if (libraryId != other.libraryId) return false
        }
        return true
    }

    /**
     * Mixes in only fields that equals also compares in the same isLocal branch, so equal items
     * always hash equal. libraryId and subAreaId are compared but not hashed, which only adds
     * collisions.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        if (isLocal) result = 31 * result + uri.hashCode()
        result = 31 * result + size.hashCode()
        if (isLocal) {
            result = 31 * result + duration.hashCode()
            result = 31 * result + width
            result = 31 * result + height
        }
        return result
    }

    /**
     * durationText stays empty here until getDurationText has been called at least once.
     */
    override fun toString(): String {
        return "Item(id=$id, mimeType='$mimeType', name=$name, uri=$uri, size=$size, duration=$duration, " +
                "width=$width, height=$height, localPath=$localPath, isLocal=$isLocal, materialId='$materialId', " +
                "url=$url, coverUrl=$coverUrl, downloadStatus=$downloadStatus, process=$process, " +
                "subAreaId='$subAreaId', itemIndex=$itemIndex, libraryId=$libraryId, _durationText='$durationText')"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * for video clip download usage.
     **/
    fun notifyFinish() {
        // The map is keyed by listener with the id as value, so every listener registered for this
        // id is called, whichever Item instance with that id makes the call.
        videoStatusListeners.forEach {
            if (it.value == id) {
                it.key.onFinish(it.value)
            }
        }
    }

    /**
     * for video clip download usage.
     **/
    fun notifyFailure() {
        videoStatusListeners.forEach {
            if (it.value == id) {
                it.key.onFailure(it.value)
            }
        }
    }

    /**
     * for video clip download usage.
     **/
    fun notifyProgress(process: Int) {
        // The value is passed straight to the listeners; this item's own process field is not
        // updated here.
        videoStatusListeners.forEach {
            if (it.value == id) {
                it.key.onProgress(it.value, process)
            }
        }
    }

    /**
     * Field order must match the constructor arguments read in CREATOR. libraryId is written as a
     * presence flag, 0 for null or 1 followed by the long, because a nullable Long has no direct
     * parcel form.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(id)
            writeString(mimeType)
            writeString(name)
            writeParcelable(uri, flags)
            writeLong(size)
            writeLong(duration)
            writeInt(width)
            writeInt(height)
            writeString(localPath)
            writeInt(if (isLocal) 1 else 0)
            writeString(materialId)
            writeString(url)
            writeString(coverUrl)
            writeString(downloadStatus.name)
            writeInt(process)
            writeString(subAreaId)
            writeInt(itemIndex)
            if (libraryId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(libraryId)
            }
            writeParcelable(extra, flags)
        }
    }

    interface VideoStatusListener {
        fun onFinish(id: Long)
        fun onFailure(id: Long)
        fun onProgress(id: Long, process: Int)
    }

    companion object {

        /**
         * One id per listener: adding the same listener again with a new id replaces its earlier
         * id.
         */
        private val videoStatusListeners: MutableMap<VideoStatusListener, Long> = HashMap()

        @JvmField
        val EMPTY: Item? = null

        @JvmField
        val CREATOR: Parcelable.Creator<Item> = object : Parcelable.Creator<Item> {
            // Reads in the exact order writeToParcel wrote. The !! calls hold because mimeType,
            // uri, materialId, downloadStatus and subAreaId are non-null when written; Uri and
            // extra are read with Item's class loader.
            override fun createFromParcel(parcel: Parcel): Item {
                return Item(
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readParcelable(Item::class.java.classLoader)!!,
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        DownloadStatus.valueOf(parcel.readString()!!),
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        parcel.readParcelable(Item::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Prefix match, so "image/png" and a bare "image" both count.
         */
        fun isImageMimeType(mimeType: String): Boolean {
            return mimeType.startsWith("image")
        }

        fun isVideoMimeType(mimeType: String): Boolean {
            return mimeType.startsWith("video")
        }

        @JvmStatic
        fun buildContentUri(mimeType: String, id: Long): Uri {
            val contentUri: Uri = when {
                isImageMimeType(mimeType) -> {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
                isVideoMimeType(mimeType) -> {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                }
                mimeType.startsWith("audio") -> {
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                else -> { //mimeType.startsWith("application") and other
                    MediaStore.Files.getContentUri("external")
                }
            }
            return ContentUris.withAppendedId(contentUri, id)
        }

        /**
         * The cursor must already be positioned on a row: itemIndex records cursor.position at
         * read time. getColumnIndexOrThrow throws IllegalArgumentException when a required column
         * is absent from the projection.
         */
        fun fromCursor(cursor: Cursor): Item {
            val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
            val mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE))
            val name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME))
            val size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE))
            // Read through the plain "duration" column name.
            val duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"))
            val width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH))
            val height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT))

            val localPath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA))

            return Item(
                    id = id,
                    mimeType = mimeType,
                    name = name,
                    uri = buildContentUri(mimeType, id),
                    size = size,
                    duration = duration,
                    width = width,
                    height = height,
                    localPath = localPath,
                    isLocal = true,
                    itemIndex = cursor.position
            )
        }

        /**
         * An empty id becomes 0, which addListener refuses; a non-numeric id makes toLong throw
         * NumberFormatException. The cover URL serves as both uri and coverUrl, and an empty title
         * falls back to playName.
         */
        fun fromSearchItem(searchItemInfo: SearchItemInfo): Item {
            return Item(
                    id = if (TextUtils.isEmpty(searchItemInfo.id)) 0 else searchItemInfo.id.toLong(),
                    mimeType = "video",
                    name = if (searchItemInfo.title.isNotEmpty()) searchItemInfo.title else searchItemInfo.playName,
                    uri = Uri.parse(searchItemInfo.coverUrl),
                    size = searchItemInfo.size,
                    duration = searchItemInfo.duration,
                    localPath = "",
                    isLocal = false,
                    materialId = searchItemInfo.materialId,
                    url = searchItemInfo.url,
                    downloadStatus = DownloadStatus.STATUS_WAITING,
                    subAreaId = searchItemInfo.subareaId,
                    coverUrl = searchItemInfo.coverUrl,
                    libraryId = searchItemInfo.libraryId)
        }

        /**
         * Unlike fromSearchItem, uri here is the media URL itself. Size is always 0, a null id
         * gives 0, a null materialId gives the string "0", and the name falls back from title to
         * playName to an empty string.
         */
        fun fromMediaItem(mediaItem: MediaMaterial, libraryId: Long): Item {
            return Item(
                    id = mediaItem.id ?: 0L,
                    mimeType = "video",
                    name = if (mediaItem.title != null) mediaItem.title!! else if (mediaItem.playName != null) mediaItem.playName!! else "",
                    uri = Uri.parse(mediaItem.url),
                    size = 0,
                    duration = mediaItem.duration?.toLong() ?: 0L,
                    isLocal = false,
                    materialId = if (mediaItem.materialId != null) mediaItem.materialId.toString() else "0",
                    url = mediaItem.url,
                    coverUrl = mediaItem.coverUrl,
                    libraryId = libraryId
            )
        }

        fun fromVideoClip(videoClipVO: VideoClipVO): Item {
            return Item(
                    id = videoClipVO.clipId,
                    mimeType = "video/*",
                    name = videoClipVO.description,
                    uri = Uri.parse(videoClipVO.staticCoverUrl),
                    size = videoClipVO.fileSize.toLong(),
                    duration = videoClipVO.totalDuration.toLong(),
                    isLocal = false,
                    materialId = videoClipVO.clipId.toString(),
                    url = videoClipVO.clipUrl,
                    coverUrl = videoClipVO.staticCoverUrl,
                    extra = videoClipVO
            )
        }

        @JvmStatic
        fun addListener(id: Long, mVideoStatusListener: VideoStatusListener) {
            // Id 0 is what the search and material factories produce for missing ids, so such
            // items never get listeners.
            if (id == 0L) return
            videoStatusListeners[mVideoStatusListener] = id
        }

        @JvmStatic
        fun removeListener(mVideoStatusListener: VideoStatusListener) {
            // Scans the map for this listener's stored id. Only a listener whose stored id is
            // greater than zero is removed; one not in the map leaves tempId at 0 and the call
            // does nothing.
            var tempId = 0L
            videoStatusListeners.forEach {
                if (it.key == mVideoStatusListener) tempId = it.value
            }
            if (tempId <= 0) return
            videoStatusListeners.remove(mVideoStatusListener)
        }
    }
}

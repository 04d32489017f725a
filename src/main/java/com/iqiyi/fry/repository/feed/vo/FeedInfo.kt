package com.iqiyi.fry.repository.feed.vo

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.SerializedName

/**
 * One feed (a published video) as the feed, topic, search and profile lists receive it: the video
 * ([feedContent]), its author, its counters, its topics and the viewer's relation to the author.
 *
 * displayStatus: 0 available, 1 deleted, 2 disappeared, 3 set private by the author.
 * The audit state lives in [FeedContent.auditState]: 0 auditing, 1 passed, 2 failed, 3 deleted.
 * Lists rebind a changed row with a Bundle payload from [createChangePayload]; its keys are the
 * ones the adapters switch on ("likedByUser", "likedCount", "commentCount", "relation",
 * "shareCount").
 */
data class FeedInfo(
    @JvmField
    @SerializedName("feed_id")
    var feedId: Long = 0L,
    @JvmField
    @SerializedName("feed_content")
    var feedContent: FeedContent = FeedContent(),
    @JvmField
    @SerializedName("author_info")
    var authorInfo: AuthorInfo = AuthorInfo(0L, null, null, null, null, null, null),
    @SerializedName("statistics")
    var statistics: Statistics = Statistics(0L, 0L, false, null, 0L),
    @JvmField
    @SerializedName("label_list")
    var labelList: List<HashTagItem>? = null,
    @JvmField
    @SerializedName("text")
    var text: String? = null,
    /** The viewer's relation to the author, as the follow button shows it. */
    @JvmField
    @SerializedName("relation")
    var relation: Int = 0,
    /** 0 public, 2 private (the values the share sheet's privacy switch sends). */
    @JvmField
    @SerializedName("privacy")
    var privacy: Int? = 0,
    @JvmField
    @SerializedName("display_status")
    var displayStatus: Int = 0,
    /** 1 recommended, 2 not recommended; other values show no tag on the cover. */
    @JvmField
    @SerializedName("rec_info")
    var recInfo: Int = 0,
    @JvmField
    @SerializedName("create_timestamp")
    var createTimestamp: Long = 0L,
    /** 1 is a user's own upload; other types are not offered for download. */
    @JvmField
    @SerializedName("ugc_type")
    var ugcType: Int = 0,
    @JvmField
    @SerializedName("shareable")
    var shareable: Boolean = true,
    /** Set to 1 once the share sheet has been opened for this feed. */
    @JvmField
    @SerializedName("readed")
    var readed: Int = 0,
    @JvmField
    @SerializedName("appeal_record")
    var appealRecord: Int = 0,
    /** Where the feed was uploaded from, shown as "IP属地" on the feed item. */
    @JvmField
    @SerializedName("upload_ip")
    var uploadIp: String? = null,
    /** The music of the video, shown on the feed item's music row. */
    @JvmField
    @SerializedName("audio_info")
    var audioInfo: AudioInfo? = null,
    /** The recommendation source the feed came from, reported with each play. */
    @JvmField
    @SerializedName("rec_source")
    var recSource: Int? = null,
    /** The activity source the feed was published for (see TabListenerFactory.parseActivityType). */
    @JvmField
    @SerializedName("source_provider")
    var sourceProvider: String? = null,
) : Parcelable {

    fun isDisplayStatus0() = displayStatus == 0
    fun isDisplayStatus1() = displayStatus == 1
    fun isDisplayStatus2() = displayStatus == 2
    fun isDisplayStatus3() = displayStatus == 3

    fun isAvailable() = isDisplayStatus0()
    fun isDeleted() = isDisplayStatus1()
    fun isDisappeared() = isDisplayStatus2()
    fun isPrivate() = isDisplayStatus3()

    fun isContentType0() = feedContent.auditState == 0
    fun isContentType1() = feedContent.auditState == 1
    fun isContentType2() = feedContent.auditState == 2
    fun isContentType3() = feedContent.auditState == 3

    /** The audit state as a status notice sets it: the content's [FeedContent.auditState]. */
    var state: Int
        get() = feedContent.auditState ?: 0
        set(value) {
            val c = feedContent
            feedContent = FeedContent(c.id, value, c.deleted, c.feedId, c.qipuId, c.staticCoverUrl, c.firstFrameCoverUrl,
                c.url, c.ossObjectId, c.width, c.height, c.cdnUrlWithWatermark)
        }

    fun isAuditing() = isContentType0()
    fun isAuditPassed() = isContentType1()
    fun isAuditFailed() = isContentType2()

    fun isPrivacyZero() = (privacy ?: 0) == 0

    fun hasAppealRecord() = appealRecord > 0

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(feedId)
        feedContent.writeToParcel(parcel, flags)
        authorInfo.writeToParcel(parcel, flags)
        statistics.writeToParcel(parcel, flags)
        parcel.writeTypedList(labelList)
        parcel.writeString(text)
        parcel.writeInt(relation)
        parcel.writeValue(privacy)
        parcel.writeInt(displayStatus)
        parcel.writeInt(recInfo)
        parcel.writeLong(createTimestamp)
        parcel.writeInt(ugcType)
        parcel.writeInt(if (shareable) 1 else 0)
        parcel.writeInt(readed)
        parcel.writeInt(appealRecord)
        parcel.writeString(uploadIp)
        parcel.writeParcelable(audioInfo, flags)
        parcel.writeValue(recSource)
        parcel.writeString(sourceProvider)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedInfo> = object : Parcelable.Creator<FeedInfo> {
            override fun createFromParcel(parcel: Parcel) = FeedInfo(
                parcel.readLong(),
                FeedContent.CREATOR.createFromParcel(parcel),
                AuthorInfo.CREATOR.createFromParcel(parcel),
                Statistics.CREATOR.createFromParcel(parcel),
                parcel.createTypedArrayList(HashTagItem.CREATOR),
                parcel.readString(),
                parcel.readInt(),
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readParcelable(AudioInfo::class.java.classLoader),
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<FeedInfo>(size)
        }

        @JvmField
        val DIFF_CALLBACK: DiffUtil.ItemCallback<FeedInfo> = object : DiffUtil.ItemCallback<FeedInfo>() {
            override fun areItemsTheSame(oldItem: FeedInfo, newItem: FeedInfo) =
                oldItem.feedId == newItem.feedId

            override fun areContentsTheSame(oldItem: FeedInfo, newItem: FeedInfo) = oldItem == newItem
        }

        /** A partial-rebind payload holding the current value of each field flagged true. */
        @JvmStatic
        fun createChangePayload(
            info: FeedInfo,
            likedByUser: Boolean = false,
            likedCount: Boolean = false,
            commentCount: Boolean = false,
            relation: Boolean = false,
            shareCount: Boolean = false,
        ): Bundle {
            val payload = Bundle()
            if (likedByUser) payload.putBoolean("likedByUser", info.statistics.likedByUser)
            if (likedCount) payload.putLong("likedCount", info.statistics.likeCount)
            if (commentCount) payload.putLong("commentCount", info.statistics.commentCount)
            if (relation) payload.putInt("relation", info.relation)
            if (shareCount) payload.putLong("shareCount", info.statistics.shareCount)
            return payload
        }
    }
}

/*
 * Holds one media content record of a feed item; Gson parses it and it travels as a Parcelable
 * through the private FeedContentCreator. The four boxed fields id, auditState, deleted and feedId
 * go into the parcel behind 0/1 presence flags so that null can be rebuilt. The remaining fields
 * are written bare, in a fixed order the creator reads back. equals, hashCode and toString cover
 * all twelve fields.
 */
package com.iqiyi.fry.repository.feed.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class FeedContent implements Parcelable {
    @SerializedName("id")
    public final Integer id;
    @SerializedName("audit_state")
    public final Integer auditState;
    @SerializedName("deleted")
    public final Integer deleted;
    @SerializedName("feed_id")
    public final Long feedId;
    @SerializedName("qipu_id")
    public final long qipuId;
    /**
     * This field and firstFrameCoverUrl can be reassigned. Both take part in equals and hashCode,
     * so changing them moves the object to a new hash.
     */
    @SerializedName("static_cover_url")
    public String staticCoverUrl;
    @SerializedName("first_frame_cover_url")
    public String firstFrameCoverUrl;
    @SerializedName("url")
    public final String url;
    @SerializedName("oss_object_id")
    public final String ossObjectId;
    @SerializedName("width")
    public final int width;
    @SerializedName("height")
    public final int height;
    @SerializedName("cdn_url_with_watermark")
    public final String cdnUrlWithWatermark;
    public static final Parcelable.Creator<FeedContent> CREATOR = new FeedContentCreator();
    
    /**
     * Defaults are id, auditState, deleted, feedId and qipuId 0, both cover URLs and
     * cdnUrlWithWatermark as empty strings, url and ossObjectId null, width 1080 and height 1920.
     * The int literals are autoboxed to Integer, and 0L to Long.
     */
    public FeedContent() {
        this(0, 0, 0, 0L, 0L, "", "", (String)null, (String)null, 1080, 
            1920, "");
    }
    
    public FeedContent(final Integer id, final Integer auditState, final Integer deleted, final Long feedId, final long qipuId, final String staticCoverUrl, final String firstFrameCoverUrl, final String url, final String ossObjectId, final int width, final int height, final String cdnUrlWithWatermark) {
        this.id = id;
        this.auditState = auditState;
        this.deleted = deleted;
        this.feedId = feedId;
        this.qipuId = qipuId;
        this.staticCoverUrl = staticCoverUrl;
        this.firstFrameCoverUrl = firstFrameCoverUrl;
        this.url = url;
        this.ossObjectId = ossObjectId;
        this.width = width;
        this.height = height;
        this.cdnUrlWithWatermark = cdnUrlWithWatermark;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Boxed fields compare by value through Intrinsics.areEqual, so two separate Integer boxes
     * holding 5 still match. qipuId, width and height compare as primitives.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FeedContent)) {
            return false;
        }
        final FeedContent feedContent = (FeedContent)o;
        if (!Intrinsics.areEqual(this.id, feedContent.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.auditState, feedContent.auditState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deleted, feedContent.deleted)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.feedId, feedContent.feedId)) {
            return false;
        }
        if (this.qipuId != feedContent.qipuId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.staticCoverUrl, feedContent.staticCoverUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.firstFrameCoverUrl, feedContent.firstFrameCoverUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, feedContent.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ossObjectId, feedContent.ossObjectId)) {
            return false;
        }
        if (this.width != feedContent.width) {
            return false;
        }
        if (this.height != feedContent.height) {
            return false;
        }
        return Intrinsics.areEqual(this.cdnUrlWithWatermark, feedContent.cdnUrlWithWatermark);
    }
    
    /**
     * The fold starts from idHash * 31 with no earlier seed, and cdnUrlWithWatermark is added last
     * with no further multiply. For the no-argument defaults every field hashes to 0 except width
     * and height, giving (1080*31+1920)*31 = 35400*31 = 1097400.
     */
    @Override
    public int hashCode() {
        final Integer id = this.id;
        int cdnUrlWithWatermarkHash = 0;
        int idHash;
        if (id == null) {
            idHash = 0;
        }
        else {
            idHash = id.hashCode();
        }
        final int afterId = idHash * 31;
        final Integer auditState = this.auditState;
        int auditStateHash;
        if (auditState == null) {
            auditStateHash = 0;
        }
        else {
            auditStateHash = auditState.hashCode();
        }
        final int afterAuditState = (afterId + auditStateHash) * 31;
        final Integer deleted = this.deleted;
        int deletedHash;
        if (deleted == null) {
            deletedHash = 0;
        }
        else {
            deletedHash = deleted.hashCode();
        }
        final int afterDeleted = (afterAuditState + deletedHash) * 31;
        final Long feedId = this.feedId;
        int feedIdHash;
        if (feedId == null) {
            feedIdHash = 0;
        }
        else {
            feedIdHash = feedId.hashCode();
        }
        final int afterQipuId = ((afterDeleted + feedIdHash) * 31 + Long.hashCode(this.qipuId)) * 31;
        int staticCoverUrlHash;
        if (staticCoverUrl == null) {
            staticCoverUrlHash = 0;
        }
        else {
            staticCoverUrlHash = staticCoverUrl.hashCode();
        }
        final int afterStaticCoverUrl = (afterQipuId + staticCoverUrlHash) * 31;
        int firstFrameCoverUrlHash;
        if (firstFrameCoverUrl == null) {
            firstFrameCoverUrlHash = 0;
        }
        else {
            firstFrameCoverUrlHash = firstFrameCoverUrl.hashCode();
        }
        final int afterFirstFrameCoverUrl = (afterStaticCoverUrl + firstFrameCoverUrlHash) * 31;
        int urlHash;
        if (url == null) {
            urlHash = 0;
        }
        else {
            urlHash = url.hashCode();
        }
        final int afterUrl = (afterFirstFrameCoverUrl + urlHash) * 31;
        int ossObjectIdHash;
        if (ossObjectId == null) {
            ossObjectIdHash = 0;
        }
        else {
            ossObjectIdHash = ossObjectId.hashCode();
        }
        final int afterHeight = (((afterUrl + ossObjectIdHash) * 31 + this.width) * 31 + this.height) * 31;
        final String cdnUrlWithWatermark = this.cdnUrlWithWatermark;
        if (cdnUrlWithWatermark != null) {
            cdnUrlWithWatermarkHash = cdnUrlWithWatermark.hashCode();
        }
        return afterHeight + cdnUrlWithWatermarkHash;
    }
    
    /**
     * Two labels differ from the field names: firstFrameUrl stands for firstFrameCoverUrl and oos
     * for ossObjectId. This matters when searching logs by field name.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("FeedContent(id=").append(this.id).append(", auditState=").append(this.auditState).append(", deleted=").append(this.deleted).append(", feedId=").append(this.feedId).append(", qipuId=").append(this.qipuId).append(", staticCoverUrl=").append(this.staticCoverUrl).append(", firstFrameUrl=").append(this.firstFrameCoverUrl).append(", url=").append(this.url).append(", oos=").append(this.ossObjectId).append(", width=").append(this.width).append(", height=").append(this.height).append(", cdnUrlWithWatermark=").append(this.cdnUrlWithWatermark).append(')');
        return sb.toString();
    }
    /**
     * Writes the four flagged boxed fields first, then qipuId, the four strings, width, height and
     * cdnUrlWithWatermark. FeedContentCreator reads them in that same order.
     */
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        final Integer id = this.id;
        // A null id writes a single 0, while id 7 writes 1 then 7, so the record length varies
        // with how many fields are null.
        if (id == null) {
            parcel.writeInt(0);
        }
        else {
            parcel.writeInt(1);
            parcel.writeInt((int)id);
        }
        final Integer auditState = this.auditState;
        if (auditState == null) {
            parcel.writeInt(0);
        }
        else {
            parcel.writeInt(1);
            parcel.writeInt((int)auditState);
        }
        final Integer deleted = this.deleted;
        if (deleted == null) {
            parcel.writeInt(0);
        }
        else {
            parcel.writeInt(1);
            parcel.writeInt((int)deleted);
        }
        // The flag is an int, but the value that follows it is a long.
        final Long feedId = this.feedId;
        if (feedId == null) {
            parcel.writeInt(0);
        }
        else {
            parcel.writeInt(1);
            parcel.writeLong((long)feedId);
        }
        // The fields from here on carry no flags. writeString encodes null itself, and readString
        // returns it.
        parcel.writeLong(this.qipuId);
        parcel.writeString(this.staticCoverUrl);
        parcel.writeString(this.firstFrameCoverUrl);
        parcel.writeString(this.url);
        parcel.writeString(this.ossObjectId);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeString(this.cdnUrlWithWatermark);
    }
    
    /**
     * Private, so it is reachable only through CREATOR.
     */
    private static final class FeedContentCreator implements Creator<FeedContent>
    {
        @Override
        public FeedContent createFromParcel( final Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            FeedContent content;
            // Each ternary reads its flag in the condition and its value only when the flag
            // allows. With Java's left-to-right argument evaluation, this walks the parcel in
            // writeToParcel's order. feedId's test is written inverted but has the same meaning.
            content = new FeedContent(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                    parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                    parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                    parcel.readInt() != 0 ? Long.valueOf(parcel.readLong()) : null, parcel.readLong(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readInt(), parcel.readInt(), parcel.readString());
            return content;
        }
        @Override
        public FeedContent[] newArray(final int size) {
            return new FeedContent[size];
        }
    }
}

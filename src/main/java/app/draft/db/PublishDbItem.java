/*
 * Holds fifteen public mutable fields: the longs id, draftId and createTime; the ints videoWidth,
 * videoHeight, publishStatus, uploadProgress and failOn; and strings for title, tags, video and
 * cover paths, content, owner and musesDraft. The constructor rejects null for videoPath,
 * videoCoverPath, publishContent and ownerId, while title, hashTags and musesDraft may be null.
 * equals, hashCode and toString all cover the fifteen fields. videoWidth and videoHeight share
 * their names with the columns Migration3To4 adds to jd_publish.
 */
package app.draft.db;

import kotlin.jvm.internal.Intrinsics;

public final class PublishDbItem {

    public long id;

    public String title;

    public String hashTags;

    public String videoPath;

    public int videoWidth;

    public int videoHeight;

    public String videoCoverPath;

    public String publishContent;

    public int publishStatus;

    public int uploadProgress;

    public int failOn;

    public long draftId;

    public long createTime;

    public String ownerId;

    public String musesDraft;

    public PublishDbItem(long id, String title, String hashTags, String videoPath, int videoWidth, int videoHeight, String videoCoverPath, String publishContent, int publishStatus, int uploadProgress, int failOn, long draftId, long createTime, String ownerId, String musesDraft) {
        // checkNotNullParameter throws before any field is assigned. The four checked strings are
        // the ones hashCode later hashes without a null check.
        Intrinsics.checkNotNullParameter(videoPath, "videoPath");
        Intrinsics.checkNotNullParameter(videoCoverPath, "videoCoverPath");
        Intrinsics.checkNotNullParameter(publishContent, "publishContent");
        Intrinsics.checkNotNullParameter(ownerId, "ownerId");
        this.id = id;
        this.title = title;
        this.hashTags = hashTags;
        this.videoPath = videoPath;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoCoverPath = videoCoverPath;
        this.publishContent = publishContent;
        this.publishStatus = publishStatus;
        this.uploadProgress = uploadProgress;
        this.failOn = failOn;
        this.draftId = draftId;
        this.createTime = createTime;
        this.ownerId = ownerId;
        this.musesDraft = musesDraft;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PublishDbItem)) {
            return false;
        }
        PublishDbItem publishDbItem = (PublishDbItem) other;
        // Compares all fifteen fields, and Intrinsics.areEqual accepts null on either side, so two
        // null titles count as equal.
        return this.id == publishDbItem.id && Intrinsics.areEqual(this.title, publishDbItem.title) && Intrinsics.areEqual(this.hashTags, publishDbItem.hashTags) && Intrinsics.areEqual(this.videoPath, publishDbItem.videoPath) && this.videoWidth == publishDbItem.videoWidth && this.videoHeight == publishDbItem.videoHeight && Intrinsics.areEqual(this.videoCoverPath, publishDbItem.videoCoverPath) && Intrinsics.areEqual(this.publishContent, publishDbItem.publishContent) && this.publishStatus == publishDbItem.publishStatus && this.uploadProgress == publishDbItem.uploadProgress && this.failOn == publishDbItem.failOn && this.draftId == publishDbItem.draftId && this.createTime == publishDbItem.createTime && Intrinsics.areEqual(this.ownerId, publishDbItem.ownerId) && Intrinsics.areEqual(this.musesDraft, publishDbItem.musesDraft);
    }

    public int hashCode() {
        int iHashCode = Long.hashCode(this.id) * 31;
        String str = this.title;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.hashTags;
        // videoPath, videoCoverPath, publishContent and ownerId are hashed directly because the
        // constructor rejected null for them. Int fields add their value unchanged, and longs go
        // through Long.hashCode.
        int iHashCode3 = (((((((((((((((((((((((iHashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31) + this.videoPath.hashCode()) * 31) + this.videoWidth) * 31) + this.videoHeight) * 31) + this.videoCoverPath.hashCode()) * 31) + this.publishContent.hashCode()) * 31) + this.publishStatus) * 31) + this.uploadProgress) * 31) + this.failOn) * 31) + Long.hashCode(this.draftId)) * 31) + Long.hashCode(this.createTime)) * 31) + this.ownerId.hashCode()) * 31;
        String str3 = this.musesDraft;
        // A null musesDraft adds 0, just as a null title or hashTags does above.
        return iHashCode3 + (str3 != null ? str3.hashCode() : 0);
    }

    public String toString() {
        // Prints the fields in constructor order, with a null string shown as the text null.
        return "PublishDbItem(id=" + this.id + ", title=" + ((Object) this.title) + ", hashTags=" + ((Object) this.hashTags) + ", videoPath=" + this.videoPath + ", videoWidth=" + this.videoWidth + ", videoHeight=" + this.videoHeight + ", videoCoverPath=" + this.videoCoverPath + ", publishContent=" + this.publishContent + ", publishStatus=" + this.publishStatus + ", uploadProgress=" + this.uploadProgress + ", failOn=" + this.failOn + ", draftId=" + this.draftId + ", createTime=" + this.createTime + ", ownerId=" + this.ownerId + ", musesDraft=" + ((Object) this.musesDraft) + ')';
    }
}

/*
 * Holds one audio item as Gson parses it through the @SerializedName keys, and carries it between
 * Android components as a Parcelable. writeToParcel emits the fields in a fixed order, with an int
 * presence flag before the tag list and before opsInfo. AudioInfoCreator reads them back in
 * exactly that order, so the two must change together. Nested AudioTagInfo and OpsInfo values are
 * written by their own writeToParcel and read back by their own CREATOR. equals, hashCode and
 * toString cover all twenty-one fields, and null reference fields count as equal to each other and
 * hash as 0.
 */
package com.iqiyi.fry.repository.feed.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.List;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AudioInfo implements Parcelable {
    @SerializedName("add_time")
    public final long addTime;
    /**
     * May be null. In that case writeToParcel writes only a 0 flag and the creator rebuilds null,
     * whereas an empty list comes back as an empty list.
     */
    @SerializedName("audio_tag_info_list")
    public final List<AudioTagInfo> audioTagInfoList;
    @SerializedName("audio_url")
    public final String audioUrl;
    @SerializedName("audit_status")
    public final int auditStatus;
    @SerializedName("collected")
    public final boolean collected;
    @SerializedName("cover_file_id")
    public final String coverFileId;
    @SerializedName("cover_url")
    public final String coverUrl;
    @SerializedName("duration")
    public final long duration;
    @SerializedName("file_id")
    public final String fileId;
    @SerializedName("id")
    public final String id;
    @SerializedName("md5")
    public final String md5;
    @SerializedName("name")
    public final String name;
    /**
     * The only reassignable field. It takes part in equals and hashCode, so reassigning it while
     * the object is a HashMap key or sits in a HashSet leaves it filed under its old hash.
     */
    @SerializedName("nickname")
    public String nickname;
    /**
     * May be null. It is sent behind a 0/1 flag so the reader knows whether OpsInfo.CREATOR has
     * data to consume.
     */
    @SerializedName("ops_info")
    public final OpsInfo opsInfo;
    @SerializedName("original")
    public final int original;
    @SerializedName("position")
    public final int position;
    @SerializedName("singer")
    public final String singer;
    @SerializedName("source")
    public final int source;
    @SerializedName("state")
    public final int state;
    @SerializedName("uid")
    public final String uid;
    @SerializedName("used_count")
    public final int usedCount;
    /**
     * Android finds Parcelable creators through a static field named CREATOR, so this field must
     * keep that name and stay non-null.
     */
    public static final Parcelable.Creator<AudioInfo> CREATOR = new AudioInfoCreator();
    
    
    /**
     * Stores every argument as given, with no null checks. The list is kept by reference, not
     * copied, so later changes made through the caller's list show up here.
     */
    public AudioInfo(final long addTime, final List<AudioTagInfo> audioTagInfoList, final String audioUrl, final int auditStatus, final boolean collected, final String coverFileId, final String coverUrl, final long duration, final String fileId, final String id, final String md5, final String name, final String nickname, final OpsInfo opsInfo, final int original, final int position, final String singer, final int source, final int state, final String uid, final int usedCount) {
        this.addTime = addTime;
        this.audioTagInfoList = audioTagInfoList;
        this.audioUrl = audioUrl;
        this.auditStatus = auditStatus;
        this.collected = collected;
        this.coverFileId = coverFileId;
        this.coverUrl = coverUrl;
        this.duration = duration;
        this.fileId = fileId;
        this.id = id;
        this.md5 = md5;
        this.name = name;
        this.nickname = nickname;
        this.opsInfo = opsInfo;
        this.original = original;
        this.position = position;
        this.singer = singer;
        this.source = source;
        this.state = state;
        this.uid = uid;
        this.usedCount = usedCount;
    }
    
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Compares field by field in declaration order and stops at the first difference. Reference
     * fields go through Intrinsics.areEqual, which treats two nulls as equal and otherwise calls
     * equals.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AudioInfo)) {
            return false;
        }
        final AudioInfo audioInfo = (AudioInfo)o;
        if (this.addTime != audioInfo.addTime) {
            return false;
        }
        // List equality is element-wise and order-sensitive, so the same tags in a different order
        // make two AudioInfo objects unequal.
        if (!Intrinsics.areEqual(this.audioTagInfoList, audioInfo.audioTagInfoList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.audioUrl, audioInfo.audioUrl)) {
            return false;
        }
        if (this.auditStatus != audioInfo.auditStatus) {
            return false;
        }
        if (this.collected != audioInfo.collected) {
            return false;
        }
        if (!Intrinsics.areEqual(this.coverFileId, audioInfo.coverFileId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.coverUrl, audioInfo.coverUrl)) {
            return false;
        }
        if (this.duration != audioInfo.duration) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fileId, audioInfo.fileId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.id, audioInfo.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.md5, audioInfo.md5)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, audioInfo.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nickname, audioInfo.nickname)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.opsInfo, audioInfo.opsInfo)) {
            return false;
        }
        if (this.original != audioInfo.original) {
            return false;
        }
        if (this.position != audioInfo.position) {
            return false;
        }
        if (!Intrinsics.areEqual(this.singer, audioInfo.singer)) {
            return false;
        }
        if (this.source != audioInfo.source) {
            return false;
        }
        if (this.state != audioInfo.state) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uid, audioInfo.uid)) {
            return false;
        }
        return this.usedCount == audioInfo.usedCount;
    }

    /**
     * Folds the fields in the order equals checks them, as h = h * 31 + fieldHash. Null references
     * contribute 0, and int arithmetic wraps silently on overflow. Fields that compare equal hash
     * alike, so equal objects always share a hash.
     */
    @Override
    public int hashCode() {
        int uidHash = 0;
        // Long.hashCode XORs the high and low 32 bits. For example, addTime 5 gives 5, which
        // becomes 155 after the multiply.
        int dataParcel = Long.hashCode(this.addTime) * 31;
        final List<AudioTagInfo> audioTagInfoList = this.audioTagInfoList;
        int audioTagInfoListHash;
        if (audioTagInfoList == null) {
            audioTagInfoListHash = 0;
        }
        else {
            audioTagInfoListHash = audioTagInfoList.hashCode();
        }
        int afterAudioTagInfoList = (dataParcel + audioTagInfoListHash) * 31;
        int audioUrlHash;
        if (audioUrl == null) {
            audioUrlHash = 0;
        }
        else {
            audioUrlHash = audioUrl.hashCode();
        }
        final int auditStatus = this.auditStatus;
        final int afterAudioUrl = afterAudioTagInfoList + audioUrlHash;
        // collected contributes 1 when true and 0 when false. The default of 1 is replaced only
        // when the flag is false, and there the conditional yields 0.
        int collectedHash = 1;
        int afterAuditStatus = (afterAudioUrl * 31 + auditStatus) * 31;
        final boolean collected = this.collected;
        if (!collected) {
            collectedHash = (collected ? 1 : 0);
        }
        int afterCollected = (afterAuditStatus + collectedHash) * 31;
        int coverFileIdHash;
        if (coverFileId == null) {
            coverFileIdHash = 0;
        }
        else {
            coverFileIdHash = coverFileId.hashCode();
        }
        final int afterCoverFileId = (afterCollected + coverFileIdHash) * 31;
        int coverUrlHash;
        if (coverUrl == null) {
            coverUrlHash = 0;
        }
        else {
            coverUrlHash = coverUrl.hashCode();
        }
        // Adds coverUrl, then duration through Long.hashCode, before the next multiply by 31.
        int afterDuration = ((afterCoverFileId + coverUrlHash) * 31 + Long.hashCode(this.duration)) * 31;
        int fileIdHash;
        if (fileId == null) {
            fileIdHash = 0;
        }
        else {
            fileIdHash = fileId.hashCode();
        }
        final int afterFileId = (afterDuration + fileIdHash) * 31;
        int idHash;
        if (id == null) {
            idHash = 0;
        }
        else {
            idHash = id.hashCode();
        }
        final int afterId = (afterFileId + idHash) * 31;
        int md5Hash;
        if (md5 == null) {
            md5Hash = 0;
        }
        else {
            md5Hash = md5.hashCode();
        }
        final int afterMd5 = (afterId + md5Hash) * 31;
        int nameHash;
        if (name == null) {
            nameHash = 0;
        }
        else {
            nameHash = name.hashCode();
        }
        final int afterName = (afterMd5 + nameHash) * 31;
        int nicknameHash;
        if (nickname == null) {
            nicknameHash = 0;
        }
        else {
            nicknameHash = nickname.hashCode();
        }
        final int afterNickname = (afterName + nicknameHash) * 31;
        int opsInfoHash;
        if (opsInfo == null) {
            opsInfoHash = 0;
        }
        else {
            opsInfoHash = opsInfo.hashCode();
        }
        // Folds opsInfo, original and position in one expression. Reordering these terms would
        // change every hash value produced, though it would stay consistent with equals.
        final int afterPosition = (((afterNickname + opsInfoHash) * 31 + this.original) * 31 + this.position) * 31;
        int singerHash;
        if (singer == null) {
            singerHash = 0;
        }
        else {
            singerHash = singer.hashCode();
        }
        final int afterState = (((afterPosition + singerHash) * 31 + this.source) * 31 + this.state) * 31;
        // uidHash keeps its initial 0 when uid is null.
        if (uid != null) {
            uidHash = uid.hashCode();
        }
        return (afterState + uidHash) * 31 + this.usedCount;
    }

    /**
     * Builds a debug string of the form AudioInfo(addTime=..., ..., usedCount=...). Nested values
     * print through their own toString, and absent references print as null.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("AudioInfo(addTime=").append(this.addTime).append(", audioTagInfoList=").append(this.audioTagInfoList).append(", audioUrl=").append(this.audioUrl).append(", auditStatus=").append(this.auditStatus).append(", collected=").append(this.collected).append(", coverFileId=").append(this.coverFileId).append(", coverUrl=").append(this.coverUrl).append(", duration=").append(this.duration).append(", fileId=").append(this.fileId).append(", id=").append(this.id).append(", md5=").append(this.md5).append(", name=").append(this.name).append(", nickname=").append(this.nickname).append(", opsInfo=").append(this.opsInfo).append(", original=").append(this.original).append(", position=").append(this.position).append(", singer=").append(this.singer).append(", source=").append(this.source).append(", state=").append(this.state).append(", uid=").append(this.uid).append(", usedCount=").append(this.usedCount).append(')');
        return sb.toString();
    }

    /**
     * Writes the fields in declaration order, and AudioInfoCreator.createFromParcel reads them in
     * the same order. Adding, removing or reordering a field here needs the same change there, or
     * every later read is shifted.
     */
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        // Throws when parcel is null, naming the parameter out in the message.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeLong(this.addTime);
        final List<AudioTagInfo> audioTagInfoList = this.audioTagInfoList;
        // A single 0 marks an absent list. The reader then moves straight on to audioUrl.
        if (audioTagInfoList == null) {
            parcel.writeInt(0);
        }
        else {
            // After a nonzero flag, createFromParcel reads an int count and then that many
            // AudioTagInfo entries, so this branch has to produce that sequence.
            final Iterator<AudioTagInfo> iterator = Helpers.writeIntAndIterate(parcel, 1, audioTagInfoList);
            while (iterator.hasNext()) {
                iterator.next().writeToParcel(parcel, flags);
            }
        }
        parcel.writeString(this.audioUrl);
        parcel.writeInt(this.auditStatus);
        // The boolean travels as an int, 1 for true and 0 for false. The reader maps any nonzero
        // value to true.
        parcel.writeInt((this.collected ? 1 : 0));
        parcel.writeString(this.coverFileId);
        parcel.writeString(this.coverUrl);
        parcel.writeLong((long)this.duration);
        parcel.writeString(this.fileId);
        parcel.writeString(this.id);
        parcel.writeString(this.md5);
        parcel.writeString(this.name);
        parcel.writeString(this.nickname);
        // Writes 0 alone for null, or 1 followed by the fields opsInfo writes itself.
        final OpsInfo opsInfo = this.opsInfo;
        if (opsInfo == null) {
            parcel.writeInt(0);
        }
        else {
            parcel.writeInt(1);
            opsInfo.writeToParcel(parcel, flags);
        }
        parcel.writeInt(this.original);
        parcel.writeInt(this.position);
        parcel.writeString(this.singer);
        parcel.writeInt(this.source);
        parcel.writeInt(this.state);
        parcel.writeString(this.uid);
        parcel.writeInt(this.usedCount);
    }
}

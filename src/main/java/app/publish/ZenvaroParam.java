/*
 * Request parameters for publishing a video, which Gson serializes under the key given on each
 * field. Construction goes through a mask-taking constructor that swaps selected arguments for
 * defaults. It then calls a private constructor that null-checks the ten String arguments and
 * assigns all twenty-four fields. The no-argument form sets every mask bit, giving an all-default
 * object that callers fill in through the public fields or the three null-checking setters.
 * equals, hashCode and toString cover the same twenty-four constructor-set fields; duration and
 * hasBgm sit outside all three.
 */
package app.publish;

import app.helpers.Helpers;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ZenvaroParam {
    /**
     * Named isPrivacy in the constructors and in toString; it defaults to "0".
     */
    @SerializedName("privacy")
    public String privacy;
    /**
     * Sent under the key "labels" rather than the field name; the setter below rejects null.
     */
    @SerializedName("labels")
    public String hashTags;
    @SerializedName("topicIds")
    public String topicIds;
    /**
     * solicitActivityId and activityId default to the empty string, as do topicIds and hashTags.
     */
    @SerializedName("solicit_activity_id")
    public String solicitActivityId;
    @SerializedName("activityId")
    public String activityId;
    /**
     * The two Long ids are the only constructor parameters allowed to be null, and null is also
     * their default.
     */
    @SerializedName("ppc_qipu_id")
    public Long ppcQipuId;
    @SerializedName("ppc_episode_qipu_id")
    public Long ppcEpisodeQipuId;
    /**
     * Defaults to true, unlike the other flags; its JSON key differs from the field name.
     */
    @SerializedName("sync_to_iqiyi")
    public boolean syncTo271;
    /**
     * phoneType, phoneModel and ip are final, so in Java code only the constructor sets them;
     * phoneType defaults to "1".
     */
    @SerializedName("phone_type")
    public final String phoneType;
    /**
     * Sent under the key "phone_version" rather than the field name.
     */
    @SerializedName("phone_version")
    public final String phoneModel;
    @SerializedName("ip")
    public final String ip;
    /**
     * Width and height default to 0 and are compared and hashed as plain ints.
     */
    @SerializedName("width")
    public int videoWidth;
    @SerializedName("height")
    public int videoHeight;
    @SerializedName("audio_id")
    public String audioId;
    @SerializedName("creation_type")
    public int type;
    /**
     * Sent as "clip_ids"; like audioId and hashTags, it has a null-checking setter.
     */
    @SerializedName("clip_ids")
    public String clipsId;
    @SerializedName("replace_material_cnt")
    public int replaceMaterialCnt;
    @SerializedName("section_edited")
    public int sectionEdited;
    /**
     * A double, unlike the int counters around it, so equality compares it as a boxed Double.
     */
    @SerializedName("if_multi_score")
    public double ifMultiScore;
    /**
     * Several int fields use keys that differ from their names: outputRatio as "complete_rate",
     * clipSubtitle as "if_subtitle_removed", and originTrackEnabled as "has_soundtrack".
     */
    @SerializedName("complete_rate")
    public int outputRatio;
    @SerializedName("if_subtitle_removed")
    public int clipSubtitle;
    @SerializedName("has_soundtrack")
    public int originTrackEnabled;
    @SerializedName("has_filter")
    public int filterEnabled;
    /**
     * Defaults to 0 and is the last field covered by equals, hashCode and toString.
     */
    @SerializedName("publish_type")
    public int publishType;
    /** Positive draft duration as a decimal string, set by the publish page. */
    @SerializedName("duration")
    public String duration;
    /**
     * No constructor sets hasBgm, so it starts false; like duration, it is left out of equals,
     * hashCode and toString.
     */
    @SerializedName("has_bgm")
    public boolean hasBgm;

    /**
     * Mask 16777215 sets all 24 bits, so each null and zero here is replaced by its default:
     * privacy "0", phoneType "1", syncTo271 true, other Strings "", Longs null and numbers 0.
     */
    public ZenvaroParam() {
        this(null, null, null, null, null, null, null, false, null, null, null, 0, 0, null, 0, null, 0, 0, 0.0, 0, 0, 0, 0, 0, 16777215);
    }

    private ZenvaroParam(
            String isPrivacy,
            String hashTags,
            String topicIds,
            String solicitActivityId,
            String activityId,
            Long ppcQipuId,
            Long ppcEpisodeQipuId,
            boolean syncTo271,
            String phoneType,
            String phoneModel,
            String ip,
            int videoWidth,
            int videoHeight,
            String audioId,
            int type,
            String clipsId,
            int replaceMaterialCnt,
            int sectionEdited,
            double ifMultiScore,
            int outputRatio,
            int clipSubtitle,
            int originTrackEnabled,
            int filterEnabled,
            int publishType) {
        super();

        // Only the ten String parameters are checked; the Longs may be null, and the primitives
        // cannot be.
        Intrinsics.checkNotNullParameter(isPrivacy, "isPrivacy");
        Intrinsics.checkNotNullParameter(hashTags, "hashTags");
        Intrinsics.checkNotNullParameter(topicIds, "topicIds");
        Intrinsics.checkNotNullParameter(solicitActivityId, "solicitActivityId");
        Intrinsics.checkNotNullParameter(activityId, "activityId");
        Intrinsics.checkNotNullParameter(phoneType, "phoneType");
        Intrinsics.checkNotNullParameter(phoneModel, "phoneModel");
        Intrinsics.checkNotNullParameter(ip, "ip");
        Intrinsics.checkNotNullParameter(audioId, "audioId");
        Intrinsics.checkNotNullParameter(clipsId, "clipsId");
        this.privacy = isPrivacy;
        this.hashTags = hashTags;
        this.topicIds = topicIds;
        this.solicitActivityId = solicitActivityId;
        this.activityId = activityId;
        this.ppcQipuId = ppcQipuId;
        this.ppcEpisodeQipuId = ppcEpisodeQipuId;
        this.syncTo271 = syncTo271;
        this.phoneType = phoneType;
        this.phoneModel = phoneModel;
        this.ip = ip;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.audioId = audioId;
        this.type = type;
        this.clipsId = clipsId;
        this.replaceMaterialCnt = replaceMaterialCnt;
        this.sectionEdited = sectionEdited;
        this.ifMultiScore = ifMultiScore;
        this.outputRatio = outputRatio;
        this.clipSubtitle = clipSubtitle;
        this.originTrackEnabled = originTrackEnabled;
        this.filterEnabled = filterEnabled;
        this.publishType = publishType;
    }

    /**
     * Public entry point; the trailing mask picks which of the preceding arguments are ignored in
     * favour of defaults.
     */
    public ZenvaroParam(
            String isPrivacy,
            String hashTags,
            String topicIds,
            String solicitActivityId,
            String activityId,
            Long ppcQipuId,
            Long ppcEpisodeQipuId,
            boolean syncTo271,
            String phoneType,
            String phoneModel,
            String ip,
            int videoWidth,
            int videoHeight,
            String audioId,
            int type,
            String clipsId,
            int replaceMaterialCnt,
            int sectionEdited,
            double ifMultiScore,
            int outputRatio,
            int clipSubtitle,
            int originTrackEnabled,
            int filterEnabled,
            int publishType,
            int mask) {
        // Each bit, from 1 for privacy up to 0x800000 for publishType, replaces one argument with
        // its default in declaration order; e.g. mask 0x180 forces syncTo271 to true and phoneType
        // to "1" and keeps every other argument. A null String whose bit is clear fails the null
        // check in the private constructor.
        this(
                (mask & 1) != 0 ? "0" : isPrivacy,
                (mask & 2) != 0 ? "" : hashTags,
                (mask & 4) != 0 ? "" : topicIds,
                (mask & 8) != 0 ? "" : solicitActivityId,
                (mask & 0x10) != 0 ? "" : activityId,
                (mask & 0x20) != 0 ? null : ppcQipuId,
                (mask & 0x40) != 0 ? null : ppcEpisodeQipuId,
                (mask & 0x80) != 0 ? true : syncTo271,
                (mask & 0x100) != 0 ? "1" : phoneType,
                (mask & 0x200) != 0 ? "" : phoneModel,
                (mask & 0x400) != 0 ? "" : ip,
                (mask & 0x800) != 0 ? 0 : videoWidth,
                (mask & 0x1000) != 0 ? 0 : videoHeight,
                (mask & 0x2000) != 0 ? "" : audioId,
                (mask & 0x4000) != 0 ? 0 : type,
                (mask & 0x8000) != 0 ? "" : clipsId,
                (mask & 0x10000) != 0 ? 0 : replaceMaterialCnt,
                (mask & 0x20000) != 0 ? 0 : sectionEdited,
                (mask & 0x40000) != 0 ? 0.0 : ifMultiScore,
                (mask & 0x80000) != 0 ? 0 : outputRatio,
                (mask & 0x100000) != 0 ? 0 : clipSubtitle,
                (mask & 0x200000) != 0 ? 0 : originTrackEnabled,
                (mask & 0x400000) != 0 ? 0 : filterEnabled,
                (mask & 0x800000) != 0 ? 0 : publishType
        );
    }

    /**
     * Null-checking setter; hashCode dereferences audioId directly, as it does clipsId and
     * hashTags.
     */
    public final void setAudioId(String audioId) {
        Intrinsics.checkNotNullParameter(audioId, "<set-?>");
        this.audioId = audioId;
    }

    public final void setClipsId(String clipsId) {
        Intrinsics.checkNotNullParameter(clipsId, "<set-?>");
        this.clipsId = clipsId;
    }

    public final void setHashTags(String hashTags) {
        Intrinsics.checkNotNullParameter(hashTags, "<set-?>");
        this.hashTags = hashTags;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ZenvaroParam)) {
            return false;
        }
        // Compares the 24 constructor-set fields in declaration order and stops at the first
        // difference.
        ZenvaroParam zenvaroParam = (ZenvaroParam) obj;
        if (!Intrinsics.areEqual(privacy, zenvaroParam.privacy)) {
            return false;
        }
        if (!Intrinsics.areEqual(hashTags, zenvaroParam.hashTags)) {
            return false;
        }
        if (!Intrinsics.areEqual(topicIds, zenvaroParam.topicIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(solicitActivityId, zenvaroParam.solicitActivityId)) {
            return false;
        }
        if (!Intrinsics.areEqual(activityId, zenvaroParam.activityId)) {
            return false;
        }
        if (!Intrinsics.areEqual(ppcQipuId, zenvaroParam.ppcQipuId)) {
            return false;
        }
        if (!Intrinsics.areEqual(ppcEpisodeQipuId, zenvaroParam.ppcEpisodeQipuId)) {
            return false;
        }
        if (syncTo271 != zenvaroParam.syncTo271) {
            return false;
        }
        if (!Intrinsics.areEqual(phoneType, zenvaroParam.phoneType)) {
            return false;
        }
        if (!Intrinsics.areEqual(phoneModel, zenvaroParam.phoneModel)) {
            return false;
        }
        if (!Intrinsics.areEqual(ip, zenvaroParam.ip)) {
            return false;
        }
        if (videoWidth != zenvaroParam.videoWidth) {
            return false;
        }
        if (videoHeight != zenvaroParam.videoHeight) {
            return false;
        }
        if (!Intrinsics.areEqual(audioId, zenvaroParam.audioId)) {
            return false;
        }
        if (type != zenvaroParam.type) {
            return false;
        }
        if (!Intrinsics.areEqual(clipsId, zenvaroParam.clipsId)) {
            return false;
        }
        if (replaceMaterialCnt != zenvaroParam.replaceMaterialCnt) {
            return false;
        }
        if (sectionEdited != zenvaroParam.sectionEdited) {
            return false;
        }
        // Boxed comparison means NaN equals NaN while 0.0 and -0.0 differ, unlike a plain == on
        // doubles.
        if (!Intrinsics.areEqual(Double.valueOf(ifMultiScore), Double.valueOf(zenvaroParam.ifMultiScore))) {
            return false;
        }
        if (outputRatio != zenvaroParam.outputRatio) {
            return false;
        }
        if (clipSubtitle != zenvaroParam.clipSubtitle) {
            return false;
        }
        if (originTrackEnabled != zenvaroParam.originTrackEnabled) {
            return false;
        }
        if (filterEnabled != zenvaroParam.filterEnabled) {
            return false;
        }
        return publishType == zenvaroParam.publishType;
    }

    @Override
    public int hashCode() {
        // Assumes every String field is non-null, as the constructors ensure; only the two Longs
        // are null-checked, and they hash to 0 when null.
        int hashCode = privacy.hashCode();
        int hashCode2 = hashTags.hashCode();
        int hashCode3 = topicIds.hashCode();
        int hashCode4 = solicitActivityId.hashCode();
        int hashCode5 = activityId.hashCode();
        Long l = ppcQipuId;
        int hashCode6 = l == null ? 0 : l.hashCode();
        Long l2 = ppcEpisodeQipuId;
        int hashCode7 = l2 != null ? l2.hashCode() : 0;
        // The flag contributes 1 when true and 0 when false.
        boolean z2 = syncTo271;
        if (z2) {
            z2 = true;
        }

        int hashCode8 = phoneType.hashCode();
        int hashCode9 = phoneModel.hashCode();
        // Folds each field into a running total multiplied by 31 in declaration order;
        // ifMultiScore enters through Double.hashCode at its place in that order.
        return (((((((((((((((((((((((((Double.hashCode(ifMultiScore) + ((((((((((((((((((((hashCode * 31) + hashCode2) * 31) + hashCode3) * 31) + hashCode4) * 31) + hashCode5) * 31) + hashCode6) * 31) + hashCode7) * 31) + (z2 ? 1 : 0)) * 31) + hashCode8) * 31) + hashCode9) * 31) + ip.hashCode()) * 31) + videoWidth) * 31) + videoHeight) * 31) + audioId.hashCode()) * 31) + type) * 31) + clipsId.hashCode()) * 31) + replaceMaterialCnt) * 31) + sectionEdited) * 31)) * 31) + outputRatio) * 31) + clipSubtitle) * 31) + originTrackEnabled) * 31) + filterEnabled) * 31) + publishType;
    }

    @Override
    public String toString() {
        // Lists the 24 constructor-set fields in declaration order and labels privacy as
        // isPrivacy.
        return Helpers.appendIntChar(Helpers.newBuilderOf("ZenvaroParam(isPrivacy=").append(privacy).append(", hashTags=").append(hashTags)
                .append(", topicIds=").append(topicIds).append(", solicitActivityId=").append(solicitActivityId).append(", activityId=")
                .append(activityId).append(", ppcQipuId=").append(ppcQipuId).append(", ppcEpisodeQipuId=").append(ppcEpisodeQipuId)
                .append(", syncTo271=").append(syncTo271).append(", phoneType=").append(phoneType).append(", phoneModel=").append(phoneModel)
                .append(", ip=").append(ip).append(", videoWidth=").append(videoWidth).append(", videoHeight=").append(videoHeight)
                .append(", audioId=").append(audioId).append(", type=").append(type).append(", clipsId=").append(clipsId)
                .append(", replaceMaterialCnt=").append(replaceMaterialCnt).append(", sectionEdited=").append(sectionEdited)
                .append(", ifMultiScore=").append(ifMultiScore).append(", outputRatio=").append(outputRatio).append(", clipSubtitle=")
                .append(clipSubtitle).append(", originTrackEnabled=").append(originTrackEnabled).append(", filterEnabled=")
                .append(filterEnabled).append(", publishType="), publishType, ')');
    }
}

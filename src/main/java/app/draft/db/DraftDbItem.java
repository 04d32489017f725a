/*
 * Holds one draft row as a mutable record of public fields and gives it value semantics.
 * DraftDbItemMapper builds instances from query rows through the 21-argument constructor, whose
 * parameter order matches the field order. equals, hashCode and toString each walk the fields in
 * that same order, so two items are equal only when every field matches, and the hash mixes every
 * field. Because the fields stay writable, changing one on an item already used as a hash key or
 * set element changes its hash, and lookups for it can then fail.
 */
package app.draft.db;

import kotlin.jvm.internal.Intrinsics;

public final class DraftDbItem {
    public long id;
    public String title;
    /**
     * Read from an integer column; the mapper treats any nonzero value as true, the same way it
     * reads isPublishing.
     */
    public boolean hasTitle;
    public String hashTags;
    /**
     * Filled from the solicit_activity_id column; the constructor parameter that supplies it is
     * spelled solicitActivityd.
     */
    public long solicitActivityId;
    /**
     * Filled from jd_activity_data, which Migration19To20 adds as a nullable TEXT column, so
     * drafts saved before that migration read it as null.
     */
    public String jdActivityData;
    public String cover;
    public int type;
    public int duration;
    /**
     * createdTime and updateTime come from the created_time and update_time columns.
     */
    public long createdTime;
    public long updateTime;
    public int width;
    public int height;
    public String data;
    public String imageRatioInfos;
    public String coverTextStick;
    public String coverPicStick;
    public String originCoverPath;
    public boolean isPublishing;
    public String materialFolder;
    public int version;

    /**
     * Stores each argument unchanged and does no validation; any String argument may be null, and
     * the mapper passes null for every NULL text column.
     */
    public DraftDbItem(long id, String title, boolean hasTitle, String hashTags, long solicitActivityd,
            String jdActivityData, String cover, int type, int duration, long createdTime, long updateTime, int width,
            int height, String data, String imageRatioInfos, String coverTextStick, String coverPicStick,
            String originCoverPath, boolean isPublishing, String materialFolder, int version) {
        this.id = id;
        this.title = title;
        this.hasTitle = hasTitle;
        this.hashTags = hashTags;
        this.solicitActivityId = solicitActivityd;
        this.jdActivityData = jdActivityData;
        this.cover = cover;
        this.type = type;
        this.duration = duration;
        this.createdTime = createdTime;
        this.updateTime = updateTime;
        this.width = width;
        this.height = height;
        this.data = data;
        this.imageRatioInfos = imageRatioInfos;
        this.coverTextStick = coverTextStick;
        this.coverPicStick = coverPicStick;
        this.originCoverPath = originCoverPath;
        this.isPublishing = isPublishing;
        this.materialFolder = materialFolder;
        this.version = version;
    }

    /**
     * Compares field by field in declaration order and returns false at the first difference;
     * because the class is final, the instanceof test admits only DraftDbItem itself. For example,
     * two copies that differ only in updateTime are unequal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DraftDbItem)) {
            return false;
        }
        DraftDbItem item = (DraftDbItem) other;
        if (id != item.id) {
            return false;
        }
        // Intrinsics.areEqual is null-safe: two nulls are equal, and a null never equals a
        // non-null string.
        if (!Intrinsics.areEqual(title, item.title)) {
            return false;
        }
        if (hasTitle != item.hasTitle) {
            return false;
        }
        if (!Intrinsics.areEqual(hashTags, item.hashTags)) {
            return false;
        }
        if (solicitActivityId != item.solicitActivityId) {
            return false;
        }
        if (!Intrinsics.areEqual(jdActivityData, item.jdActivityData)) {
            return false;
        }
        if (!Intrinsics.areEqual(cover, item.cover)) {
            return false;
        }
        if (type != item.type) {
            return false;
        }
        if (duration != item.duration) {
            return false;
        }
        if (createdTime != item.createdTime) {
            return false;
        }
        if (updateTime != item.updateTime) {
            return false;
        }
        if (width != item.width) {
            return false;
        }
        if (height != item.height) {
            return false;
        }
        if (!Intrinsics.areEqual(data, item.data)) {
            return false;
        }
        if (!Intrinsics.areEqual(imageRatioInfos, item.imageRatioInfos)) {
            return false;
        }
        if (!Intrinsics.areEqual(coverTextStick, item.coverTextStick)) {
            return false;
        }
        if (!Intrinsics.areEqual(coverPicStick, item.coverPicStick)) {
            return false;
        }
        if (!Intrinsics.areEqual(originCoverPath, item.originCoverPath)) {
            return false;
        }
        if (isPublishing != item.isPublishing) {
            return false;
        }
        if (!Intrinsics.areEqual(materialFolder, item.materialFolder)) {
            return false;
        }
        return version == item.version;
    }

    @Override
    public int hashCode() {
        // Builds the hash Horner-style: each step adds one field's hash and multiplies by 31, with
        // int overflow wrapping. Long fields go through Long.hashCode, which XORs the high and low
        // 32 bits, so an id of 1 starts the result at 1 * 31 = 31; booleans add 1 or 0, and
        // null-tested strings add 0 when null.
        int result = Long.hashCode(id) * 31;
        result = (result + (title == null ? 0 : title.hashCode())) * 31;
        result = (result + (hasTitle ? 1 : 0)) * 31;
        result = (result + (hashTags == null ? 0 : hashTags.hashCode())) * 31;
        result = (result + Long.hashCode(solicitActivityId)) * 31;
        result = (result + (jdActivityData == null ? 0 : jdActivityData.hashCode())) * 31;
        result = (result + (cover == null ? 0 : cover.hashCode())) * 31;
        result = (result + type) * 31;
        result = (result + duration) * 31;
        result = (result + Long.hashCode(createdTime)) * 31;
        result = (result + Long.hashCode(updateTime)) * 31;
        result = (result + width) * 31;
        result = (result + height) * 31;
        result = (result + data.hashCode()) * 31;
        result = (result + (imageRatioInfos == null ? 0 : imageRatioInfos.hashCode())) * 31;
        result = (result + (coverTextStick == null ? 0 : coverTextStick.hashCode())) * 31;
        result = (result + (coverPicStick == null ? 0 : coverPicStick.hashCode())) * 31;
        result = (result + (originCoverPath == null ? 0 : originCoverPath.hashCode())) * 31;
        result = (result + (isPublishing ? 1 : 0)) * 31;
        result = (result + (materialFolder != null ? materialFolder.hashCode() : 0)) * 31;
        // The last field is added without the trailing multiply; every field compared in equals
        // also feeds the hash, so equal items hash alike.
        return result + version;
    }

    @Override
    public String toString() {
        // Produces DraftDbItem(id=..., title=..., ...) in field order; null strings print as null,
        // and the key for solicitActivityId is written as solicitActivityd.
        return new StringBuilder("DraftDbItem(id=").append(id).append(", title=").append(title)
                .append(", hasTitle=").append(hasTitle).append(", hashTags=").append(hashTags).append(", solicitActivityd=")
                .append(solicitActivityId).append(", jdActivityData=").append(jdActivityData).append(", cover=").append(cover)
                .append(", type=").append(type).append(", duration=").append(duration).append(", createdTime=").append(createdTime)
                .append(", updateTime=").append(updateTime).append(", width=").append(width).append(", height=").append(height)
                .append(", data=").append(data).append(", imageRatioInfos=").append(imageRatioInfos).append(", coverTextStick=")
                .append(coverTextStick).append(", coverPicStick=").append(coverPicStick).append(", originCoverPath=")
                .append(originCoverPath).append(", isPublishing=").append(isPublishing).append(", materialFolder=").append(materialFolder)
                .append(", version=").append(version).append(')').toString();
    }
}

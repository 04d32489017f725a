/*
 * Describes one template entry and keeps its download state and progress alongside. It holds
 * canvas, cover and sample-video sizes and URLs, platform version bounds, upload amount limits,
 * custom settings and a segment list, with Gson names for JSON mapping. Parceling is split between
 * writeToParcel here and TempleteInfoItemCreator, which must read every value in exactly the order
 * written here, including the count-prefixed lists and the 0/1 presence markers. The constructor
 * checks nine references for null, leaving alignMode, custom, description, sampleUrl and
 * downloadStatus nullable, and hashCode and writeToParcel handle each of those. equals and
 * hashCode walk all thirty-two fields in declaration order.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import app.search.material.DownloadState;

import kotlin.jvm.internal.Intrinsics;

public final class TempleteInfoItem implements Parcelable {
    @SerializedName("album_template_version")
    public final int albumTemplateVersion;
    @SerializedName("album_user_max_upload_amount")
    public final int albumUserMaxUploadAmount;
    @SerializedName("album_user_min_upload_amount")
    public final int albumUserMinUploadAmount;
    /**
     * May be null: it is not among the constructor's checked parameters, and it is parceled with
     * writeString, which carries null.
     */
    @SerializedName("align_mode")
    public final String alignMode;
    //支持最高android版本
    @SerializedName("android_high_version")
    public final String androidHighVersion;
    //支持的最低android版本
    @SerializedName("android_low_version")
    public final String androidLowVersion;
    @SerializedName("canvas_height")
    public final int canvasHeight;
    @SerializedName("canvas_width")
    public final int canvasWidth;
    @SerializedName("category")
    public final int category;
    @SerializedName("cover_height")
    public final int coverHeight;
    @SerializedName("cover_url")
    public final String coverUrl;
    @SerializedName("cover_width")
    public final int coverWidth;
    /**
     * May be null. It is parceled behind a 0/1 marker and hashes as 0 when absent.
     */
    @SerializedName("custom")
    public final Custom custom;
    /**
     * Never null after construction. Its element count is written before the elements when
     * parceling.
     */
    @SerializedName("custom_kv_list")
    public final ArrayList<CustomKv> customKvList;
    @SerializedName("description")
    public final String description;
    @SerializedName("duration")
    public final long duration;
    @SerializedName("id")
    public final long id;
    //支持的最高的ios版本
    @SerializedName("ios_high_version")
    public final String iosHighVersion;
    //支持的最低的ios版本
    @SerializedName("ios_low_version")
    public final String iosLowVersion;
    @SerializedName("material_version")
    public final int materialVersion;
    //样本视频的长宽
    @SerializedName("sample_height")
    public final int sampleHeight;
    @SerializedName("sample_tvid")
    public final long sampleTvid;
    //样本视频url
    @SerializedName("sample_url")
    public final String sampleUrl;
    @SerializedName("sample_width")
    public final int sampleWidth;
    /**
     * Stored and parceled separately from segmentList. Nothing here ties it to segmentList.size(),
     * so the two values can differ.
     */
    @SerializedName("segment_count")
    public final int segmentCount;
    /**
     * Never null after construction. Each element is parceled with SegmentInfo's own writeToParcel
     * and read back with SegmentInfo.CREATOR.
     */
    @SerializedName("segment_list")
    public final ArrayList<SegmentInfo> segmentList;
    @SerializedName("template_url")
    public final String templateUrl;
    @SerializedName("title")
    public final String title;
    @SerializedName("type")
    public final int type;
    @SerializedName("version")
    public final int version;

    /**
     * May be null. It is parceled as a presence marker plus the constant's name rather than its
     * position.
     */
    public DownloadState downloadStatus;//本地控制下载的枚举

    /**
     * Can be reassigned and is included in equals and hashCode, so two items that differ only in
     * progress compare unequal and usually hash differently.
     */
    public int downloadProgress; //下载进度

    /**
     * Stores every argument as given without copying the lists, so the caller's ArrayList
     * instances become this item's lists and later changes to them show up here.
     */
    public TempleteInfoItem(int albumTemplateVersion, int albumUserMaxUploadAmount, int albumUserMinUploadAmount, String alignMode, String androidHighVersion, String androidLowVersion, int canvasHeight, int canvasWidth, int category, int coverHeight, String coverUrl, int coverWidth, Custom custom, ArrayList<CustomKv> customKvList, String description, long duration, long id, String iosHighVersion, String iosLowVersion, int materialVersion, int sampleHeight, long sampleTvid, String sampleUrl, int sampleWidth, int segmentCount, ArrayList<SegmentInfo> segmentList, String templateUrl, String title, int type, int version, DownloadState downloadStatus, int downloadProgress) {
        // Throws at the first null among these nine references, before any field is assigned. The
        // other five reference parameters may be null.
        Intrinsics.checkNotNullParameter(androidHighVersion, "androidHighVersion");
        Intrinsics.checkNotNullParameter(androidLowVersion, "androidLowVersion");
        Intrinsics.checkNotNullParameter(coverUrl, "coverUrl");
        Intrinsics.checkNotNullParameter(customKvList, "customKvList");
        Intrinsics.checkNotNullParameter(iosHighVersion, "iosHighVersion");
        Intrinsics.checkNotNullParameter(iosLowVersion, "iosLowVersion");
        Intrinsics.checkNotNullParameter(segmentList, "segmentList");
        Intrinsics.checkNotNullParameter(templateUrl, "templateUrl");
        Intrinsics.checkNotNullParameter(title, "title");
        this.albumTemplateVersion = albumTemplateVersion;
        this.albumUserMaxUploadAmount = albumUserMaxUploadAmount;
        this.albumUserMinUploadAmount = albumUserMinUploadAmount;
        this.alignMode = alignMode;
        this.androidHighVersion = androidHighVersion;
        this.androidLowVersion = androidLowVersion;
        this.canvasHeight = canvasHeight;
        this.canvasWidth = canvasWidth;
        this.category = category;
        this.coverHeight = coverHeight;
        this.coverUrl = coverUrl;
        this.coverWidth = coverWidth;
        this.custom = custom;
        this.customKvList = customKvList;
        this.description = description;
        this.duration = duration;
        this.id = id;
        this.iosHighVersion = iosHighVersion;
        this.iosLowVersion = iosLowVersion;
        this.materialVersion = materialVersion;
        this.sampleHeight = sampleHeight;
        this.sampleTvid = sampleTvid;
        this.sampleUrl = sampleUrl;
        this.sampleWidth = sampleWidth;
        this.segmentCount = segmentCount;
        this.segmentList = segmentList;
        this.templateUrl = templateUrl;
        this.title = title;
        this.type = type;
        this.version = version;
        this.downloadStatus = downloadStatus;
        this.downloadProgress = downloadProgress;
    }

    /**
     * Reading from a parcel lives in a separate class, whose field order has to track
     * writeToParcel below.
     */
    public static final Creator<TempleteInfoItem> CREATOR = new TempleteInfoItemCreator();
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TempleteInfoItem)) {
            return false;
        }
        TempleteInfoItem that = (TempleteInfoItem) other;
        if (this.albumTemplateVersion != that.albumTemplateVersion) {
            return false;
        }
        if (this.albumUserMaxUploadAmount != that.albumUserMaxUploadAmount) {
            return false;
        }
        if (this.albumUserMinUploadAmount != that.albumUserMinUploadAmount) {
            return false;
        }
        // Nullable strings and custom are compared with Intrinsics.areEqual, which counts two
        // nulls as equal and otherwise calls equals.
        if (!Intrinsics.areEqual(this.alignMode, that.alignMode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.androidHighVersion, that.androidHighVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.androidLowVersion, that.androidLowVersion)) {
            return false;
        }
        if (this.canvasHeight != that.canvasHeight) {
            return false;
        }
        if (this.canvasWidth != that.canvasWidth) {
            return false;
        }
        if (this.category != that.category) {
            return false;
        }
        if (this.coverHeight != that.coverHeight) {
            return false;
        }
        if (!Intrinsics.areEqual(this.coverUrl, that.coverUrl)) {
            return false;
        }
        if (this.coverWidth != that.coverWidth) {
            return false;
        }
        if (!Intrinsics.areEqual(this.custom, that.custom)) {
            return false;
        }
        // List equality compares elements pairwise in order, so it depends on CustomKv.equals and
        // on both lists holding the same ordering. The same holds for segmentList with
        // SegmentInfo.equals.
        if (!Intrinsics.areEqual(this.customKvList, that.customKvList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, that.description)) {
            return false;
        }
        if (this.duration != that.duration) {
            return false;
        }
        if (this.id != that.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iosHighVersion, that.iosHighVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iosLowVersion, that.iosLowVersion)) {
            return false;
        }
        if (this.materialVersion != that.materialVersion) {
            return false;
        }
        if (this.sampleHeight != that.sampleHeight) {
            return false;
        }
        if (this.sampleTvid != that.sampleTvid) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sampleUrl, that.sampleUrl)) {
            return false;
        }
        if (this.sampleWidth != that.sampleWidth) {
            return false;
        }
        if (this.segmentCount != that.segmentCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.segmentList, that.segmentList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.templateUrl, that.templateUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
        }
        if (this.type != that.type) {
            return false;
        }
        if (this.version != that.version) {
            return false;
        }
        // downloadStatus is compared by reference with !=, and two nulls count as equal.
        if (this.downloadStatus != that.downloadStatus) {
            return false;
        }
        if (this.downloadProgress != that.downloadProgress) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the first three ints. For example, 1, 5 and 2 give ((1*31+5)*31+2)*31 =
        // 34658 before alignMode is added.
        int result = ((this.albumTemplateVersion * 31 + this.albumUserMaxUploadAmount) * 31 + this.albumUserMinUploadAmount) * 31;
        String alignMode = this.alignMode;
        // A null alignMode adds 0. custom, description, sampleUrl and downloadStatus are treated
        // the same way further down.
        result = (result + (alignMode == null ? 0 : alignMode.hashCode())) * 31;
        result = Helpers.hashString(this.androidHighVersion, result, 31);
        result = ((((Helpers.hashString(this.androidLowVersion, result, 31) + this.canvasHeight) * 31 + this.canvasWidth) * 31 + this.category) * 31 + this.coverHeight) * 31;
        result = (Helpers.hashString(this.coverUrl, result, 31) + this.coverWidth) * 31;
        Custom custom = this.custom;
        result = (result + (custom == null ? 0 : custom.hashCode())) * 31;
        // customKvList and segmentList are never null after construction, so their hashCode is
        // called directly.
        result = (this.customKvList.hashCode() + result) * 31;
        String description = this.description;
        result = (result + (description == null ? 0 : description.hashCode())) * 31;
        // duration, id and sampleTvid are longs and go through Helpers.hashLong with the running
        // result and the multiplier 31.
        result = Helpers.hashLong(this.duration, result, 31);
        result = Helpers.hashLong(this.id, result, 31);
        result = Helpers.hashString(this.iosHighVersion, result, 31);
        result = ((Helpers.hashString(this.iosLowVersion, result, 31) + this.materialVersion) * 31 + this.sampleHeight) * 31;
        result = Helpers.hashLong(this.sampleTvid, result, 31);
        String sampleUrl = this.sampleUrl;
        result = (((result + (sampleUrl == null ? 0 : sampleUrl.hashCode())) * 31 + this.sampleWidth) * 31 + this.segmentCount) * 31;
        result = (this.segmentList.hashCode() + result) * 31;
        result = Helpers.hashString(this.templateUrl, result, 31);
        result = ((Helpers.hashString(this.title, result, 31) + this.type) * 31 + this.version) * 31;
        DownloadState status = this.downloadStatus;
        // The last field is added without a trailing multiply, so downloadProgress enters the sum
        // as is.
        return (result + (status != null ? status.hashCode() : 0)) * 31 + this.downloadProgress;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilder("TempleteInfoItem(albumTemplateVersion=");
        builder.append(this.albumTemplateVersion);
        builder.append(", albumUserMaxUploadAmount=");
        builder.append(this.albumUserMaxUploadAmount);
        builder.append(", albumUserMMinUploadAmount=");
        builder.append(this.albumUserMinUploadAmount);
        builder.append(", alignMode=");
        builder.append(this.alignMode);
        builder.append(", androidHighVersion=");
        builder.append(this.androidHighVersion);
        builder.append(", androidLowVersion=");
        builder.append(this.androidLowVersion);
        builder.append(", canvasHeight=");
        builder.append(this.canvasHeight);
        builder.append(", canvasWidth=");
        builder.append(this.canvasWidth);
        builder.append(", category=");
        builder.append(this.category);
        builder.append(", coverHeight=");
        builder.append(this.coverHeight);
        builder.append(", coverUrl=");
        builder.append(this.coverUrl);
        builder.append(", coverWidth=");
        builder.append(this.coverWidth);
        builder.append(", custom=");
        builder.append(this.custom);
        builder.append(", customKvList=");
        builder.append(this.customKvList);
        builder.append(", description=");
        builder.append(this.description);
        builder.append(", duration=");
        builder.append(this.duration);
        builder.append(", id=");
        builder.append(this.id);
        builder.append(", iosHighVersion=");
        builder.append(this.iosHighVersion);
        builder.append(", iosLowVersion=");
        builder.append(this.iosLowVersion);
        builder.append(", materialVersion=");
        builder.append(this.materialVersion);
        builder.append(", sampleHeight=");
        builder.append(this.sampleHeight);
        builder.append(", sampleTvid=");
        builder.append(this.sampleTvid);
        builder.append(", sampleUrl=");
        builder.append(this.sampleUrl);
        builder.append(", sampleWidth=");
        builder.append(this.sampleWidth);
        builder.append(", segmentCount=");
        builder.append(this.segmentCount);
        builder.append(", segmentList=");
        builder.append(this.segmentList);
        builder.append(", templateUrl=");
        builder.append(this.templateUrl);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", version=");
        builder.append(this.version);
        builder.append(", downloadStatus=");
        builder.append(this.downloadStatus);
        builder.append(", downloadProgress=");
        return Helpers.appendIntAndClose(builder, this.downloadProgress, ')');
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.albumTemplateVersion);
        out.writeInt(this.albumUserMaxUploadAmount);
        out.writeInt(this.albumUserMinUploadAmount);
        // writeString accepts null, which is how alignMode, description and sampleUrl travel
        // without their own presence markers.
        out.writeString(this.alignMode);
        out.writeString(this.androidHighVersion);
        out.writeString(this.androidLowVersion);
        out.writeInt(this.canvasHeight);
        out.writeInt(this.canvasWidth);
        out.writeInt(this.category);
        out.writeInt(this.coverHeight);
        out.writeString(this.coverUrl);
        out.writeInt(this.coverWidth);
        Custom custom = this.custom;
        // custom gets a marker: 0 alone when null, otherwise 1 followed by Custom's own parcel
        // data.
        if (custom == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            custom.writeToParcel(out, flags);
        }

        ArrayList list = this.customKvList;
        // The size goes first so the reader knows how many CustomKv records follow. An empty list
        // writes just 0.
        out.writeInt(list.size());
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            ((CustomKv)iterator.next()).writeToParcel(out, flags);
        }

        out.writeString(this.description);
        out.writeLong(this.duration);
        out.writeLong(this.id);
        out.writeString(this.iosHighVersion);
        out.writeString(this.iosLowVersion);
        out.writeInt(this.materialVersion);
        out.writeInt(this.sampleHeight);
        out.writeLong(this.sampleTvid);
        out.writeString(this.sampleUrl);
        out.writeInt(this.sampleWidth);
        // segmentCount is written as its own int, separate from the segmentList size that follows
        // it.
        out.writeInt(this.segmentCount);
        list = this.segmentList;
        // Same size-then-records layout as customKvList. For example, two segments write 2 and
        // then two six-value SegmentInfo records.
        out.writeInt(list.size());
        iterator = list.iterator();

        while (iterator.hasNext()) {
            ((SegmentInfo)iterator.next()).writeToParcel(out, flags);
        }

        out.writeString(this.templateUrl);
        out.writeString(this.title);
        out.writeInt(this.type);
        out.writeInt(this.version);

        DownloadState status = this.downloadStatus;
        // The state travels by constant name after a 1 marker, and the reader looks it up with
        // valueOf. A name that no DownloadState constant matches on the reading side makes that
        // lookup throw.
        if (status == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeString(status.name());
        }

        // Written last, matching the final readInt in TempleteInfoItemCreator.
        out.writeInt(this.downloadProgress);
    }
}

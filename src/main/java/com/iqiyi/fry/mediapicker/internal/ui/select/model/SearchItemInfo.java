/*
 * Describes one search result item as a value object: Gson fills its fields from snake_case JSON
 * keys, and it moves between Android components as a Parcelable. The main constructor rejects null
 * for all twenty String parameters, which leaves libraryId as the only argument that may be null.
 * The mask constructor and the no-argument constructor supply empty defaults, and EMPTY is built
 * that way. writeToParcel and CREATOR share one fixed order of 24 values, and equals and hashCode
 * both cover all 24 fields.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SearchItemInfo implements Parcelable {

    /**
     * A shared instance from the no-argument constructor: every String is "", every number is 0
     * and libraryId is null. subareaId, name, subNum and libraryId are not final, so assigning
     * them on EMPTY changes it for every user.
     */
    public static final SearchItemInfo EMPTY = new SearchItemInfo();

    /**
     * Must be non-null, because hashCode calls id.hashCode() with no null check.
     */
    @SerializedName("id")
    public final String id;

    @SerializedName("action")
    public final String action;

    @SerializedName("style")
    public final String style;

    @SerializedName("type")
    public final String type;

    @SerializedName("words")
    public final String words;

    @SerializedName("title")
    public final String title;

    @SerializedName("star_ids")
    public final String starIds;

    @SerializedName("channel")
    public final String channel;

    @SerializedName("location")
    public final String location;

    @SerializedName("state")
    public final int state;

    @SerializedName("source")
    public final int source;

    @SerializedName("url")
    public final String url;

    @SerializedName("duration")
    public final long duration;

    @SerializedName("size")
    public final long size;

    @SerializedName("cover_url")
    public final String coverUrl;

    @SerializedName("material_id")
    public final String materialId;

    @SerializedName("material_origin_id")
    public final String materialOriginId;

    @SerializedName("scenes")
    public final String scenes;

    @SerializedName("role_name")
    public final String roleName;

    @SerializedName("play_name")
    public final String playName;

    /**
     * Unlike the fields above it is not final; subareaId, name, subNum and libraryId can all be
     * reassigned after construction.
     */
    @SerializedName("subarea_id")
    public String subareaId;

    @SerializedName("name")
    public String name;

    @SerializedName("sub_num")
    public int subNum;

    /**
     * Boxed so that an absent value can stay null. In the parcel it is preceded by a presence
     * marker.
     */
    @SerializedName("library_id")
    public Long libraryId;

    public static final Parcelable.Creator<SearchItemInfo> CREATOR = new Parcelable.Creator<SearchItemInfo>() {
        @Override
        public SearchItemInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the 24 values in writeToParcel order. That order is nine Strings, then state
            // and source as ints, then url, then duration and size as longs. Eight more Strings
            // follow, then subNum, then a marker int for libraryId, with its long read only when
            // the marker is non-zero. Java's left-to-right argument evaluation keeps the reads in
            // stream order. A null String read here makes the constructor throw.
            return new SearchItemInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readLong(), parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()));
        }

        @Override
        public SearchItemInfo[] newArray(int size) {
            return new SearchItemInfo[size];
        }
    };

    /**
     * Returning 0 declares that no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchItemInfo)) {
            return false;
        }
        SearchItemInfo searchItemInfo = (SearchItemInfo) obj;
        // All 24 fields take part. The Strings and libraryId go through Intrinsics.areEqual, which
        // treats two nulls as equal, while the int and long fields are compared with !=.
        if (!Intrinsics.areEqual(this.id, searchItemInfo.id) || !Intrinsics.areEqual(this.action, searchItemInfo.action) || !Intrinsics.areEqual(this.style, searchItemInfo.style) || !Intrinsics.areEqual(this.type, searchItemInfo.type) || !Intrinsics.areEqual(this.words, searchItemInfo.words) || !Intrinsics.areEqual(this.title, searchItemInfo.title) || !Intrinsics.areEqual(this.starIds, searchItemInfo.starIds) || !Intrinsics.areEqual(this.channel, searchItemInfo.channel) || !Intrinsics.areEqual(this.location, searchItemInfo.location) || this.state != searchItemInfo.state || this.source != searchItemInfo.source || !Intrinsics.areEqual(this.url, searchItemInfo.url) || this.duration != searchItemInfo.duration || this.size != searchItemInfo.size || !Intrinsics.areEqual(this.coverUrl, searchItemInfo.coverUrl) || !Intrinsics.areEqual(this.materialId, searchItemInfo.materialId) || !Intrinsics.areEqual(this.materialOriginId, searchItemInfo.materialOriginId) || !Intrinsics.areEqual(this.scenes, searchItemInfo.scenes) || !Intrinsics.areEqual(this.roleName, searchItemInfo.roleName) || !Intrinsics.areEqual(this.playName, searchItemInfo.playName) || !Intrinsics.areEqual(this.subareaId, searchItemInfo.subareaId) || !Intrinsics.areEqual(this.name, searchItemInfo.name) || this.subNum != searchItemInfo.subNum || !Intrinsics.areEqual(this.libraryId, searchItemInfo.libraryId)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Each later step passes the running total, the next field and the multiplier 31 to a
        // helper. int overflow wraps silently, which leaves the hash usable.
        int throughId = this.id.hashCode() * 31;
        int throughAction = Helpers.combineStringHash(this.action, throughId, 31);
        int throughStyle = Helpers.combineStringHash(this.style, throughAction, 31);
        int throughType = Helpers.combineStringHash(this.type, throughStyle, 31);
        int throughWords = Helpers.combineStringHash(this.words, throughType, 31);
        int throughTitle = Helpers.combineStringHash(this.title, throughWords, 31);
        int throughStarIds = Helpers.combineStringHash(this.starIds, throughTitle, 31);
        int throughChannel = Helpers.combineStringHash(this.channel, throughStarIds, 31);
        // location goes through the helper, and then state and source are folded in directly: add
        // state, multiply by 31, add source, multiply by 31.
        int throughSource = ((Helpers.combineStringHash(this.location, throughChannel, 31) + this.state) * 31 + this.source) * 31;
        int throughUrl = Helpers.combineStringHash(this.url, throughSource, 31);
        // duration and size are longs, so they go through the long helper instead of the String
        // one.
        int throughDuration = Helpers.combineLongHash(this.duration, throughUrl, 31);
        int throughSize = Helpers.combineLongHash(this.size, throughDuration, 31);
        int throughCoverUrl = Helpers.combineStringHash(this.coverUrl, throughSize, 31);
        int throughMaterialId = Helpers.combineStringHash(this.materialId, throughCoverUrl, 31);
        int throughMaterialOriginId = Helpers.combineStringHash(this.materialOriginId, throughMaterialId, 31);
        int throughScenes = Helpers.combineStringHash(this.scenes, throughMaterialOriginId, 31);
        int throughRoleName = Helpers.combineStringHash(this.roleName, throughScenes, 31);
        int throughPlayName = Helpers.combineStringHash(this.playName, throughRoleName, 31);
        int throughSubareaId = Helpers.combineStringHash(this.subareaId, throughPlayName, 31);
        // The helper folds in name, then subNum is added and the total is multiplied by 31.
        int throughSubNum = (Helpers.combineStringHash(this.name, throughSubareaId, 31) + this.subNum) * 31;
        Long libraryId = this.libraryId;
        // libraryId is the last term and is not multiplied; a null libraryId adds 0.
        return throughSubNum + (libraryId == null ? 0 : libraryId.hashCode());
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.id);
        parcel.writeString(this.action);
        parcel.writeString(this.style);
        parcel.writeString(this.type);
        parcel.writeString(this.words);
        parcel.writeString(this.title);
        parcel.writeString(this.starIds);
        parcel.writeString(this.channel);
        parcel.writeString(this.location);
        parcel.writeInt(this.state);
        parcel.writeInt(this.source);
        parcel.writeString(this.url);
        parcel.writeLong(this.duration);
        parcel.writeLong(this.size);
        parcel.writeString(this.coverUrl);
        parcel.writeString(this.materialId);
        parcel.writeString(this.materialOriginId);
        parcel.writeString(this.scenes);
        parcel.writeString(this.roleName);
        parcel.writeString(this.playName);
        parcel.writeString(this.subareaId);
        parcel.writeString(this.name);
        parcel.writeInt(this.subNum);
        Long libraryId = this.libraryId;
        // A null libraryId is written as a single 0, and createFromParcel then skips reading the
        // long.
        if (libraryId == null) {
            parcel.writeInt(0);
        } else {
            // Writes marker 1 and the value. The reader treats any non-zero marker as present and
            // reads a long next.
            Helpers.writeFlaggedLong(parcel, 1, libraryId);
        }
    }

    public String toString() {
        // Prints the fields from id through playName; subareaId, name, subNum and libraryId are
        // not included.
        StringBuilder builder = Helpers.newBuilder("SearchItemInfo(id='");
        builder.append(this.id);
        builder.append("', action='");
        builder.append(this.action);
        builder.append("', style='");
        builder.append(this.style);
        builder.append("', type='");
        builder.append(this.type);
        builder.append("', words='");
        builder.append(this.words);
        builder.append("', title='");
        builder.append(this.title);
        builder.append("', starIds='");
        builder.append(this.starIds);
        builder.append("', channel='");
        builder.append(this.channel);
        builder.append("', location='");
        builder.append(this.location);
        builder.append("', state=");
        builder.append(this.state);
        builder.append(", source=");
        builder.append(this.source);
        builder.append(", url='");
        builder.append(this.url);
        builder.append("', duration=");
        builder.append(this.duration);
        builder.append(", size=");
        builder.append(this.size);
        builder.append(", coverUrl='");
        builder.append(this.coverUrl);
        builder.append("', materialId='");
        builder.append(this.materialId);
        builder.append("', materialOriginId='");
        builder.append(this.materialOriginId);
        builder.append("', scenes='");
        builder.append(this.scenes);
        builder.append("', roleName='");
        builder.append(this.roleName);
        builder.append("', playName='");
        return Helpers.finishWithString(builder, this.playName, "')");
    }

    /**
     * tSubAreaId and tName become subareaId and name. All twenty String parameters must be
     * non-null, while libraryId may be null.
     */
    public SearchItemInfo(String id, String action, String style, String type, String words, String title, String starIds, String channel, String location, int state, int source, String url, long duration, long size, String coverUrl, String materialId, String materialOriginId, String scenes, String roleName, String playName, String tSubAreaId, String tName, int subNum, Long libraryId) {
        // The checks throw at the first null argument, before any field is assigned, so a
        // half-filled object is never returned.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(style, "style");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(words, "words");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(starIds, "starIds");
        Intrinsics.checkNotNullParameter(channel, "channel");
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(coverUrl, "coverUrl");
        Intrinsics.checkNotNullParameter(materialId, "materialId");
        Intrinsics.checkNotNullParameter(materialOriginId, "materialOriginId");
        Intrinsics.checkNotNullParameter(scenes, "scenes");
        Intrinsics.checkNotNullParameter(roleName, "roleName");
        Intrinsics.checkNotNullParameter(playName, "playName");
        Intrinsics.checkNotNullParameter(tSubAreaId, "tSubAreaId");
        Intrinsics.checkNotNullParameter(tName, "tName");
        this.id = id;
        this.action = action;
        this.style = style;
        this.type = type;
        this.words = words;
        this.title = title;
        this.starIds = starIds;
        this.channel = channel;
        this.location = location;
        this.state = state;
        this.source = source;
        this.url = url;
        this.duration = duration;
        this.size = size;
        this.coverUrl = coverUrl;
        this.materialId = materialId;
        this.materialOriginId = materialOriginId;
        this.scenes = scenes;
        this.roleName = roleName;
        this.playName = playName;
        this.subareaId = tSubAreaId;
        this.name = tName;
        this.subNum = subNum;
        this.libraryId = libraryId;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public SearchItemInfo(String id, String action, String style, String type, String words, String title, String starIds, String channel, String location, int state, int source, String url, long duration, long size, String coverUrl, String materialId, String materialOriginId, String scenes, String roleName, String playName, String tSubAreaId, String tName, int subNum, Long libraryId, int mask) {
        // The bit of value 2^n maps to the parameter at position n, counting from 0: 1 is id and
        // 8388608 is libraryId. Strings default to "", ints and longs to 0, and libraryId to null.
        // For example, mask 2048 replaces only url with "".
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : action, (mask & 4) != 0 ? "" : style, (mask & 8) != 0 ? "" : type, (mask & 16) != 0 ? "" : words, (mask & 32) != 0 ? "" : title, (mask & 64) != 0 ? "" : starIds, (mask & 128) != 0 ? "" : channel, (mask & 256) != 0 ? "" : location, (mask & 512) != 0 ? 0 : state, (mask & 1024) != 0 ? 0 : source, (mask & 2048) != 0 ? "" : url, (mask & 4096) != 0 ? 0 : duration, (mask & 8192) != 0 ? 0 : size, (mask & 16384) != 0 ? "" : coverUrl, (mask & 32768) != 0 ? "" : materialId, (mask & 65536) != 0 ? "" : materialOriginId, (mask & 131072) != 0 ? "" : scenes, (mask & 262144) != 0 ? "" : roleName, (mask & 524288) != 0 ? "" : playName, (mask & 1048576) != 0 ? "" : tSubAreaId, (mask & 2097152) != 0 ? "" : tName, (mask & 4194304) != 0 ? 0 : subNum, (mask & 8388608) != 0 ? null : libraryId);
    }

    public SearchItemInfo() {
        // 16777215 is 2^24 − 1, which sets all 24 bits. Every null and zero passed here is
        // therefore replaced by its default before the null checks run.
        this(null, null, null, null, null, null, null, null, null, 0, 0, null, 0L, 0L, null, null, null, null, null, null, null, null, 0, null, 16777215);
    }
}

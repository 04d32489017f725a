/*
 * Holds the parameters of a star-based search request, mapped by Gson to the keys index, starId,
 * starName, keyword and size and passed between Android components as a Parcelable. starId,
 * starName and keyword are final and must be non-null, while index, size, eventTarget and
 * needPingback can change later. The no-argument constructor takes every default through the mask
 * constructor. writeToParcel and CREATOR must agree on one seven-value order.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SearchStarBody implements Parcelable {

    @SerializedName("index")
    public int index;

    @SerializedName("starId")
    public final String starId;

    @SerializedName("starName")
    public final String starName;

    @SerializedName("keyword")
    public final String keyword;

    @SerializedName("size")
    public int size;

    /**
     * Marked transient, so Gson's default settings leave it out of the JSON. It is still parcelled
     * through writeValue and is still part of equals and hashCode.
     */
    public transient Object eventTarget;

    /**
     * It has no SerializedName, so Gson uses the field name itself as the JSON key.
     */
    public boolean needPingback;

    public static final Parcelable.Creator<SearchStarBody> CREATOR = new Parcelable.Creator<SearchStarBody>() {
        @Override
        public SearchStarBody createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads index, the three Strings, size, eventTarget and the 0/1 pingback int, matching
            // writeToParcel. A null String read here makes the constructor throw.
            return new SearchStarBody(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readValue(SearchStarBody.class.getClassLoader()), parcel.readInt() != 0);
        }

        @Override
        public SearchStarBody[] newArray(int size) {
            return new SearchStarBody[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchStarBody)) {
            return false;
        }
        SearchStarBody searchStarBody = (SearchStarBody) obj;
        if (this.index != searchStarBody.index || !Intrinsics.areEqual(this.starId, searchStarBody.starId) || !Intrinsics.areEqual(this.starName, searchStarBody.starName) || !Intrinsics.areEqual(this.keyword, searchStarBody.keyword) || this.size != searchStarBody.size || !Intrinsics.areEqual(this.eventTarget, searchStarBody.eventTarget) || this.needPingback != searchStarBody.needPingback) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The chain starts from index*31. The helper then folds in starId, starName and keyword in
        // that order, and size is added after them.
        int throughStarName = Helpers.combineStringHash(this.starName, Helpers.combineStringHash(this.starId, this.index * 31, 31), 31);
        int throughSize = (Helpers.combineStringHash(this.keyword, throughStarName, 31) + this.size) * 31;
        Object eventTarget = this.eventTarget;
        int eventTargetHash = 0;
        if (eventTarget != null) {
            eventTargetHash = eventTarget.hashCode();
        }
        int throughEventTarget = (throughSize + eventTargetHash) * 31;
        boolean needPingback = this.needPingback;
        // The value ends as 1 for true and 0 for false; the ternary only runs when needPingback is
        // false.
        int pingbackHash = 1;
        if (!needPingback) {
            pingbackHash = needPingback ? 1 : 0;
        }
        return throughEventTarget + pingbackHash;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.index);
        parcel.writeString(this.starId);
        parcel.writeString(this.starName);
        parcel.writeString(this.keyword);
        parcel.writeInt(this.size);
        parcel.writeValue(this.eventTarget);
        parcel.writeInt(this.needPingback ? 1 : 0);
    }

    public String toString() {
        // Prints all seven fields, including eventTarget and needPingback.
        StringBuilder builder = Helpers.newBuilder("SearchStarBody(index=");
        builder.append(this.index);
        builder.append(", starId=");
        builder.append(this.starId);
        builder.append(", starName=");
        builder.append(this.starName);
        builder.append(", keyword=");
        builder.append(this.keyword);
        builder.append(", size=");
        builder.append(this.size);
        builder.append(", eventTarget=");
        builder.append(this.eventTarget);
        builder.append(", needPingback=");
        return Helpers.finishWithBoolean(builder, this.needPingback, ')');
    }

    public SearchStarBody(int index, String starId, String starName, String keyword, int size, Object eventTarget, boolean needPingback) {
        // Checks the three Strings, each paired with its name, before any field is set, and throws
        // on the first null.
        Helpers.checkNotNullArgs(starId, "starId", starName, "starName", keyword, "keyword");
        this.index = index;
        this.starId = starId;
        this.starName = starName;
        this.keyword = keyword;
        this.size = size;
        this.eventTarget = eventTarget;
        this.needPingback = needPingback;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public SearchStarBody(int index, String starId, String starName, String keyword, int size, Object eventTarget, boolean needPingback, int mask) {
        // Bits 1 to 64 follow parameter order. For example, mask 16 leaves every argument as
        // passed except size, which becomes 20.
        this((mask & 1) != 0 ? 0 : index, (mask & 2) != 0 ? "" : starId, (mask & 4) != 0 ? "" : starName, (mask & 8) != 0 ? "" : keyword, (mask & 16) != 0 ? 20 : size, (mask & 32) != 0 ? null : eventTarget, (mask & 64) != 0 ? true : needPingback);
    }

    public SearchStarBody() {
        // 127 sets all seven bits, giving index 0, three empty Strings, size 20, eventTarget null
        // and needPingback true.
        this(0, (String) null, (String) null, (String) null, 0, (Object) null, false, 127);
    }
}

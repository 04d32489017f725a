/*
 * Holds the parameters of a keyword search request, serialised by Gson under the keys index,
 * keyword and size and passed between Android components as a Parcelable. keyword is final and
 * must be non-null, while index, size, eventTarget and needPingback stay mutable. The no-argument
 * constructor picks its defaults through the mask constructor. writeToParcel and CREATOR must keep
 * the same five-value order.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SearchFuzzyBody implements Parcelable {

    @SerializedName("index")
    public int index;
    @SerializedName("keyword")
    public final String keyword;

    @SerializedName("size")
    public int size;

    /**
     * Marked transient, so Gson's default settings leave it out of the JSON. It is still parcelled
     * and still counted in equals and hashCode.
     */
    public transient Object eventTarget;

    public boolean needPingback;

    public static final Parcelable.Creator<SearchFuzzyBody> CREATOR = new Parcelable.Creator<SearchFuzzyBody>() {
        @Override
        public SearchFuzzyBody createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the values in writeToParcel order. A null keyword read from the parcel makes
            // the constructor throw, because it rejects a null keyword.
            return new SearchFuzzyBody(parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readValue(SearchFuzzyBody.class.getClassLoader()), parcel.readInt() != 0);
        }

        @Override
        public SearchFuzzyBody[] newArray(int size) {
            return new SearchFuzzyBody[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchFuzzyBody)) {
            return false;
        }
        SearchFuzzyBody searchFuzzyBody = (SearchFuzzyBody) obj;
        if (this.index != searchFuzzyBody.index || !Intrinsics.areEqual(this.keyword, searchFuzzyBody.keyword) || this.size != searchFuzzyBody.size || !Intrinsics.areEqual(this.eventTarget, searchFuzzyBody.eventTarget) || this.needPingback != searchFuzzyBody.needPingback) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // index*31 seeds the chain and the helper folds in keyword. size and then eventTarget are
        // each added before another multiplication by 31.
        int throughKeyword = Helpers.combineStringHash(this.keyword, this.index * 31, 31);
        int throughSize = (throughKeyword + this.size) * 31;
        Object eventTarget = this.eventTarget;
        int eventTargetHash = 0;
        if (eventTarget != null) {
            eventTargetHash = eventTarget.hashCode();
        }
        int throughEventTarget = (throughSize + eventTargetHash) * 31;
        boolean needPingback = this.needPingback;
        // The value ends as 1 for true and 0 for false. The inner ternary runs only when
        // needPingback is false, so there it always yields 0.
        int pingbackHash = 1;
        if (!needPingback) {
            pingbackHash = needPingback ? 1 : 0;
        }
        return throughEventTarget + pingbackHash;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.index);
        parcel.writeString(this.keyword);
        parcel.writeInt(this.size);
        parcel.writeValue(this.eventTarget);
        parcel.writeInt(this.needPingback ? 1 : 0);
    }

    public String toString() {
        StringBuilder builder = Helpers.newBuilder("SearchFuzzyBody(index=");
        builder.append(this.index);
        builder.append(", keyword='");
        builder.append(this.keyword);
        builder.append("', size=");
        // Prints only index, keyword and size; eventTarget and needPingback are left out.
        return Helpers.finishWithInt(builder, this.size, ')');
    }

    public SearchFuzzyBody(int index, String keyword, int size, Object eventTarget, boolean needPingback) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        this.index = index;
        this.keyword = keyword;
        this.size = size;
        this.eventTarget = eventTarget;
        this.needPingback = needPingback;
    }

    public SearchFuzzyBody() {
        // Mask 31 sets all five bits, so every zero and null passed here is replaced: index
        // becomes 0, keyword "", size 20, eventTarget null and needPingback true.
        this(0, (String) null, 0, (Object) null, false, 31);
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public SearchFuzzyBody(int index, String keyword, int size, Object eventTarget, boolean needPingback, int mask) {
        // For example, mask 4 keeps every argument except size, which becomes 20. Because the
        // keyword default is "" rather than null, a defaulted keyword passes the null check in the
        // main constructor.
        this((mask & 1) != 0 ? 0 : index, (mask & 2) != 0 ? "" : keyword, (mask & 4) != 0 ? 20 : size, (mask & 8) != 0 ? null : eventTarget, (mask & 16) != 0 ? true : needPingback);
    }
}

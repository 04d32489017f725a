/*
 * Immutable holder pairing a title with a SearchBody, mapped from JSON through Gson field names
 * and passed between Android components as a Parcelable. Equality, hashing and toString cover both
 * fields, and either field may be null. The nested creator reads back the parcel written by
 * writeToParcel in the same order, so the two must change together.
 */
package com.iqiyi.fry.mediapicker.search.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchBody;

import kotlin.jvm.internal.Intrinsics;

public final class MediaSearchResultReqData implements Parcelable {
    /**
     * Android looks up this static field by name to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<MediaSearchResultReqData> CREATOR = new MediaSearchResultReqDataCreator();

    @SerializedName("title")
    public final String title;

    @SerializedName("search_body")
    public final SearchBody searchBody;

    public MediaSearchResultReqData(String title, SearchBody searchBody) {
        this.title = title;
        this.searchBody = searchBody;
    }

    /**
     * Both fields are null here, a case that equals, hashCode and writeToParcel all handle.
     */
    public MediaSearchResultReqData() {
        this(null, null);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaSearchResultReqData)) {
            return false;
        }
        MediaSearchResultReqData mediaSearchResultReqData = (MediaSearchResultReqData) obj;
        if (!Intrinsics.areEqual(this.title, mediaSearchResultReqData.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.searchBody, mediaSearchResultReqData.searchBody)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.title;
        int i = 0;
        // Fields are combined with a factor of 31 and a null field counts as 0, so an instance
        // with both fields null hashes to 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        SearchBody searchBody = this.searchBody;
        if (searchBody != null) {
            i = searchBody.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        StringBuilder newBuilderOf = new StringBuilder("MediaSearchResultReqData(title=");
        newBuilderOf.append(this.title);
        newBuilderOf.append(", searchBody=");
        newBuilderOf.append(this.searchBody);
        newBuilderOf.append(')');
        return newBuilderOf.toString();
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        SearchBody searchBody = this.searchBody;
        // An int flag comes before the body. 0 means null and nothing more follows; 1 means the
        // body's own parcel data follows. The creator reads this flag before deciding whether to
        // call SearchBody.CREATOR.
        if (searchBody == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            searchBody.writeToParcel(parcel, i);
        }
    }

    public int describeContents() {
        return 0;
    }

    private static final class MediaSearchResultReqDataCreator implements Parcelable.Creator<MediaSearchResultReqData> {
        @Override
        public MediaSearchResultReqData createFromParcel(Parcel parcel) {
            // Reads the title first, then the null flag, mirroring writeToParcel. Swapping the
            // order would misread every later value.
            return new MediaSearchResultReqData(parcel.readString(),
                    (SearchBody) (parcel.readInt() == 0 ? null : SearchBody.CREATOR.createFromParcel(parcel)));
        }

        @Override
        public MediaSearchResultReqData[] newArray(int size) {
            return new MediaSearchResultReqData[size];
        }
    }
}

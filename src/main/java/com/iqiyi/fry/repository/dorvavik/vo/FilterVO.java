/*
 * Describes a filter choice made of a resource path, type, name, intensity and optional resource
 * id. Gson reads it, it is passed as a Parcelable, and toFilterInfo turns it into the editor's
 * EditorStruct.FilterInfo. Every reference field may be null and none is checked, and hashCode
 * treats each null as 0.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.muses.model.EditorStruct;

import kotlin.jvm.internal.Intrinsics;

public final class FilterVO implements Parcelable {
    public static final Parcelable.Creator<FilterVO> CREATOR = new Parcelable.Creator<FilterVO>() {
        public FilterVO createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            // The final int is a presence flag for resId: 0 means null, and anything else means a
            // long follows.
            return new FilterVO(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readFloat(), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()));
        }

        public FilterVO[] newArray(int size) {
            return new FilterVO[size];
        }
    };
    @SerializedName("filter_path")
    public String path;
    @SerializedName("filter_type")
    public int type;
    @SerializedName("filter_name")
    public String name;
    @SerializedName("filter_intensity")
    public float intensity;
    @SerializedName("filter_res_id")
    public Long resId;

    public int describeContents() {
        return 0;
    }

    /**
     * Uses the same multiply-by-31 mixing as the other value objects, with Float.hashCode for
     * intensity.
     */
    public int hashCode() {
        return ((((((((this.path == null ? 0 : this.path.hashCode()) * 31) + this.type) * 31) + (this.name == null ? 0 : this.name.hashCode())) * 31) + Float.hashCode(this.intensity)) * 31) + (this.resId == null ? 0 : this.resId.hashCode());
    }

    public String toString() {
        return "FilterVO(filterPath=" + this.path + ", filterType=" + this.type + ", filterName=" + this.name + ", filterIntensity=" + this.intensity + ", filterResId=" + this.resId + ')';
    }

    public FilterVO(String path, int type, String name, float intensity, Long resId) {
        this.path = path;
        this.type = type;
        this.name = name;
        this.intensity = intensity;
        this.resId = resId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilterVO)) {
            return false;
        }
        FilterVO filterVO = (FilterVO) obj;
        if (!Intrinsics.areEqual(this.path, filterVO.path)) {
            return false;
        }
        if (this.type != filterVO.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, filterVO.name)) {
            return false;
        }
        // Boxing intensity makes this Float.equals, which counts two NaN values as equal and 0.0f
        // and -0.0f as different, keeping it consistent with Float.hashCode.
        if (!Intrinsics.areEqual((Object) Float.valueOf(this.intensity), (Object) Float.valueOf(filterVO.intensity))) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resId, filterVO.resId)) {
            return false;
        }
        return true;
    }

    public final EditorStruct.FilterInfo toFilterInfo() {
        int filterType;
        String path = this.path;
        // Type 0 results when the path is null or empty or when type is 0. Otherwise type 1 stays
        // 1, and any other value, such as 3 or -1, becomes 2.
        if ((path == null || path.length() == 0) || this.type == 0) {
            filterType = 0;
        } else {
            filterType = this.type == 1 ? 1 : 2;
        }
        EditorStruct.FilterInfo filterInfo = new EditorStruct.FilterInfo(filterType);
        filterInfo.filterPath = this.path;
        filterInfo.filterName = this.name;
        filterInfo.intensity = this.intensity;
        Long resId = this.resId;
        // A null resId becomes the empty string, while a resId of 42 becomes "42".
        String resIdText = "";
        if (resId != null) {
            String text = resId.toString();
            if (text != null) {
                resIdText = text;
            }
        }
        filterInfo.musesResId = resIdText;
        return filterInfo;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "out");
        parcel.writeString(this.path);
        parcel.writeInt(this.type);
        parcel.writeString(this.name);
        parcel.writeFloat(this.intensity);
        // Writes a lone flag 0 for null, or 1 followed by the long, matching createFromParcel.
        if (this.resId == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeLong(this.resId.longValue());
    }
}

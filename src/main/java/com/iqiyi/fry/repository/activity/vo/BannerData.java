/*
 * Holds one banner entry that Gson fills from the SerializedName keys and that passes between
 * Android components as a Parcelable. The constructor rejects null for the five String fields, and
 * equals and hashCode rely on that by calling hashCode on them directly; only id may be null.
 * writeToParcel and CREATOR must keep the same field order, with id sent behind a 0 or 1 presence
 * flag, so adding a field means changing both of them as well as equals, hashCode and toString.
 */
package com.iqiyi.fry.repository.activity.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class BannerData implements Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. A 0 flag means id was null
     * and no int follows; any other flag means the next int is the id.
     */
    public static final Parcelable.Creator<BannerData> CREATOR = new Parcelable.Creator<BannerData>() {
        public BannerData createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new BannerData(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readString());
        }

        public BannerData[] newArray(int size) {
            return new BannerData[size];
        }
    };
    @SerializedName("type")
    public final int type;
    @SerializedName("identity_check")
    public final int identityCheck;
    @SerializedName("banner_image")
    public final String bannerImage;
    @SerializedName("source_provider")
    public final String sourceProvider;
    @SerializedName("h5")
    public final String h5Url;
    /**
     * The only nullable field: the parcel flag and the 0 hash contribution keep null distinct from
     * any number.
     */
    @SerializedName("id")
    public final Integer id;
    @SerializedName("name")
    public final String name;
    @SerializedName("value")
    public final String value;

    @Override
    public int hashCode() {
        // Folds in each field with the multiply-by-31 step, in declaration order, covering the
        // same fields equals compares. For type 2 and identityCheck 1 the start is (2*31+1)*31 =
        // 1953, and a null id adds 0.
        int result = (this.type * 31 + this.identityCheck) * 31;
        result = (this.bannerImage.hashCode() + result) * 31;
        result = (this.sourceProvider.hashCode() + result) * 31;
        result = (this.h5Url.hashCode() + result) * 31;
        result = (result + (this.id == null ? 0 : this.id.hashCode())) * 31;
        result = (this.name.hashCode() + result) * 31;
        return this.value.hashCode() + result;
    }

    public String toString() {
        // Prints bannerImage under the label image, the constructor's parameter name.
        return "BannerData(type=" + this.type + ", identityCheck=" + this.identityCheck + ", image=" + this.bannerImage + ", sourceProvider=" + this.sourceProvider + ", h5Url=" + this.h5Url + ", id=" + this.id + ", name=" + this.name + ", value=" + this.value + ')';
    }

    /**
     * Throws through Intrinsics when image, sourceProvider, h5Url, name or value is null; id is
     * the one reference that may be null.
     */
    public BannerData(int type, int identityCheck, String image, String sourceProvider, String h5Url, Integer id, String name, String value) {
        Intrinsics.checkParameterIsNotNull(image, "image");
        Intrinsics.checkParameterIsNotNull(sourceProvider, "sourceProvider");
        Intrinsics.checkParameterIsNotNull(h5Url, "h5Url");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.type = type;
        this.identityCheck = identityCheck;
        this.bannerImage = image;
        this.sourceProvider = sourceProvider;
        this.h5Url = h5Url;
        this.id = id;
        this.name = name;
        this.value = value;
    }

    /**
     * Defaults are type 1, identityCheck 0, empty strings and a null id. When Gson builds the
     * object through this constructor, keys absent from the JSON keep these values.
     */
    public BannerData() {
        this(1, 0, "", "", "", null, "", "");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BannerData)) {
            return false;
        }
        BannerData bannerData = (BannerData) obj;
        if (this.type != bannerData.type) {
            return false;
        }
        if (this.identityCheck != bannerData.identityCheck) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bannerImage, bannerData.bannerImage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceProvider, bannerData.sourceProvider)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.h5Url, bannerData.h5Url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.id, bannerData.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, bannerData.name)) {
            return false;
        }
        return Intrinsics.areEqual(this.value, bannerData.value);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "out");
        parcel.writeInt(this.type);
        parcel.writeInt(this.identityCheck);
        parcel.writeString(this.bannerImage);
        parcel.writeString(this.sourceProvider);
        parcel.writeString(this.h5Url);
        // Writes a presence flag before id so that createFromParcel can tell null apart from a
        // real value.
        if (this.id == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(this.id.intValue());
        }
        parcel.writeString(this.name);
        parcel.writeString(this.value);
    }
}

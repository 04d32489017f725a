/*
 * StarMaterialVO is an immutable value holding a star's id, name and picture, filled by Gson and
 * passed as a Parcelable. The parcel layout is starId, starName, picture, and CREATOR reads it
 * back in that order straight into the constructor. toString labels the fields id, name and
 * avatarUrl.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class StarMaterialVO implements Parcelable {
    public static final Parcelable.Creator<StarMaterialVO> CREATOR = new Parcelable.Creator<StarMaterialVO>() {
        public StarMaterialVO createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new StarMaterialVO(parcel.readLong(), parcel.readString(), parcel.readString());
        }

        public StarMaterialVO[] newArray(int size) {
            return new StarMaterialVO[size];
        }
    };
    @SerializedName("picture")
    public final String picture;
    @SerializedName("star_id")
    public final long starId;
    @SerializedName("star_name")
    public final String starName;

    /**
     * Both strings must be non-null. A null that readString returns during unparceling therefore
     * fails at this point, and the check reports it under the labels name and avatarUrl.
     */
    public StarMaterialVO(long starId, String starName, String picture) {
        Intrinsics.checkNotNullParameter(starName, "name");
        Intrinsics.checkNotNullParameter(picture, "avatarUrl");
        this.starId = starId;
        this.starName = starName;
        this.picture = picture;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StarMaterialVO)) {
            return false;
        }
        StarMaterialVO starMaterialVO = (StarMaterialVO) obj;
        return this.starId == starMaterialVO.starId && Intrinsics.areEqual(this.starName, starMaterialVO.starName) && Intrinsics.areEqual(this.picture, starMaterialVO.picture);
    }

    public int hashCode() {
        // The starId hash times 31 is passed to Helpers.hashString as the seed for starName, and
        // the picture hash is added last. This covers the same three fields that equals compares.
        int withName = Helpers.hashString(this.starName, Long.hashCode(this.starId) * 31, 31);
        return this.picture.hashCode() + withName;
    }

    public String toString() {
        StringBuilder builder = Helpers.newBuilderOf("StarMaterialVO(id=");
        builder.append(this.starId);
        builder.append(", name=");
        builder.append(this.starName);
        builder.append(", avatarUrl=");
        return Helpers.appendStringChar(builder, this.picture, ')');
    }

    /**
     * The write order must stay the same as the read order in CREATOR: long id first, then the
     * name and the picture strings.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeLong(this.starId);
        parcel.writeString(this.starName);
        parcel.writeString(this.picture);
    }
}

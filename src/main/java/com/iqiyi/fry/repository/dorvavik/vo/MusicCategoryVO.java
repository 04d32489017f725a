/*
 * Holds a music category's numeric id and its non-null name, which Gson reads from JSON under the
 * keys id and name, and which Android components pass to each other as a Parcelable. Both fields
 * are final, so equality and hash stay fixed after construction. The parcel carries the id as a
 * long, followed by the name as a string.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class MusicCategoryVO implements Parcelable {
    public static final Parcelable.Creator<MusicCategoryVO> CREATOR;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof MusicCategoryVO ^ true) {
            return false;
        }
        object = (MusicCategoryVO)object;
        if (this.id != ((MusicCategoryVO)object).id) return false;
        // Names are compared with equals, so two categories match only when both the id and the
        // exact text match.
        boolean different = Intrinsics.areEqual((Object)this.name, (Object)((MusicCategoryVO)object).name) ^ true;
        if (different) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int idHash = Long.hashCode(this.id);
        // Long.hashCode folds the high and low 32 bits together with XOR; name cannot be null here
        // because the constructor rejects null.
        return idHash * 31 + this.name.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = Helpers.newBuilderOf("MusicCategoryVO(id=");
        stringBuilder.append(this.id);
        stringBuilder.append(", name=");
        stringBuilder.append(this.name);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeLong(this.id);
        parcel.writeString(this.name);
    }

    static {
        Parcelable.Creator<MusicCategoryVO> creator = new Parcelable.Creator<MusicCategoryVO>(){

            @Override
            public MusicCategoryVO[] newArray(int size) {
                return new MusicCategoryVO[size];
            }

            @Override
            public MusicCategoryVO createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // If readString returns null, the constructor's null check throws instead of
                // creating a category without a name.
                MusicCategoryVO category = new MusicCategoryVO(parcel.readLong(), parcel.readString());
                return category;
            }
        };
        CREATOR = creator;
    }

    public MusicCategoryVO(long id, String name) {
        // Rejects a null name, which equals and hashCode rely on.
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
    }

    @SerializedName(value="id")
    public final long id;
    @SerializedName(value="name")
    public final String name;
}

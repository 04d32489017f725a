package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * TVSeriesEntity is an immutable entry holding an id, a title and an order, mapped from JSON and
 * stored inside SubstituteSecondTab's series list. Its parcel layout is id, title, order.
 * SubstituteSecondTab writes each item inline and SubstituteSecondTabCreator reads it back through
 * this CREATOR, so that layout is shared with both classes.
 */
public final class TVSeriesEntity implements Parcelable {
    public static final Parcelable.Creator<TVSeriesEntity> CREATOR = new Parcelable.Creator<TVSeriesEntity>() {
        public TVSeriesEntity createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The reads follow the write order, and the arguments match the constructor's (long,
            // String, int) signature.
            return new TVSeriesEntity(parcel.readLong(), parcel.readString(), parcel.readInt());
        }

        public TVSeriesEntity[] newArray(int size) {
            return new TVSeriesEntity[size];
        }
    };
    @SerializedName("id")
    public final long id;
    @SerializedName("order")
    public final int order;
    @SerializedName("title")
    public final String title;

    /**
     * The title must be non-null. The order value has no range check.
     */
    public TVSeriesEntity(long id, String title, int order) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.id = id;
        this.title = title;
        this.order = order;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TVSeriesEntity)) {
            return false;
        }
        TVSeriesEntity tvSeriesEntity = (TVSeriesEntity) obj;
        return this.id == tvSeriesEntity.id && Intrinsics.areEqual(this.title, tvSeriesEntity.title) && this.order == tvSeriesEntity.order;
    }

    public int hashCode() {
        // The id hash times 31 seeds the hash of title, and then order is added last.
        return Helpers.hashString(this.title, Long.hashCode(this.id) * 31, 31) + this.order;
    }

    public String toString() {
        StringBuilder builder = Helpers.newBuilderOf("TVSeriesEntity(entityId=");
        builder.append(this.id);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", order=");
        return Helpers.appendIntChar(builder, this.order, ')');
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeLong(this.id);
        parcel.writeString(this.title);
        parcel.writeInt(this.order);
    }
}

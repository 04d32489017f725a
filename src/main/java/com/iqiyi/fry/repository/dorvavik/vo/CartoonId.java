/*
 * Wraps a single long cartoon id as a Parcelable value object, so it can travel between components
 * and compare by value. Two instances are equal exactly when their ids match, and the hash is
 * Long.hashCode of the id.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class CartoonId implements Parcelable {
    public static final Parcelable.Creator<CartoonId> CREATOR = new Parcelable.Creator<CartoonId>() {
        public CartoonId createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            // Reads back the one long that writeToParcel writes; the object's slice of the parcel
            // holds nothing else.
            return new CartoonId(parcel.readLong());
        }

        public CartoonId[] newArray(int size) {
            return new CartoonId[size];
        }
    };
    public final long cartoonId;

    public int hashCode() {
        return Long.hashCode(this.cartoonId);
    }

    public String toString() {
        return "CartoonId(cartoonId=" + this.cartoonId + ')';
    }

    public CartoonId(long cartoonId) {
        this.cartoonId = cartoonId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CartoonId)) {
            return false;
        }
        CartoonId other = (CartoonId) obj;
        if (this.cartoonId != other.cartoonId) {
            return false;
        }
        return true;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "out");
        parcel.writeLong(this.cartoonId);
    }
}

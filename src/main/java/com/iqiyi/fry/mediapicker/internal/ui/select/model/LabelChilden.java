/*
 * Holds a description and an id string, mapped by Gson from desc and id, and can be parcelled.
 * Unlike the other models in this package, its fields are not final. Equality and hashing use both
 * strings.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class LabelChilden implements Parcelable {

    @SerializedName(
            value = "desc"
    )
    public String desc;
    @SerializedName(
            value = "id"
    )
    public String id;

    /**
     * Reads desc and then id, matching writeToParcel; a null read fails the constructor's null
     * checks.
     */
    public static final Creator<LabelChilden> CREATOR = (new Creator<LabelChilden>() {
        @Override
        public LabelChilden createFromParcel(Parcel parcel){
            Intrinsics.checkNotNullParameter(parcel, "parcel"); return new LabelChilden(parcel.readString(), parcel.readString());
        }

        @Override
        public LabelChilden[] newArray(int size){
            return new LabelChilden[size]; }
    });

    @Override
    public int describeContents() {
        return 0;
    }

    public LabelChilden() {
        // Mask 3 has bits 1 and 2 set, so the masked constructor replaces both nulls with empty
        // strings.
        this(null, null, 3);
    }

    public LabelChilden(String desc, String id){
        Intrinsics.checkNotNullParameter(desc, "desc"); Intrinsics.checkNotNullParameter(id, "id");
        this.desc = desc; this.id = id;
    }

    /**
     * Each set bit in defaultMask replaces one argument with an empty string before the null
     * checks: bit 1 for desc, bit 2 for id. With mask 2, desc is kept as given and must not be
     * null, while id becomes empty.
     */
    public LabelChilden(String desc, String id, int defaultMask){
        if ((defaultMask & 1) != 0) { desc = ""; }

        if ((defaultMask & 2) != 0) { id = ""; }

        Intrinsics.checkNotNullParameter(desc, "desc"); Intrinsics.checkNotNullParameter(id, "id");
        this.desc = desc; this.id = id;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out"); out.writeString(this.desc); out.writeString(this.id);
    }

    @Override
    public String toString() {
        StringBuilder append = (new StringBuilder()).append("LabelChilden(desc=").append(this.desc).append(", id=");
        return append.append(this.id).append(')').toString();
    }

    @Override
    public int hashCode() {
        // Reads the fields at call time, so changing desc or id changes the hash of an object
        // already stored in a hash-based collection.
        int result = this.desc.hashCode(); result = result * 31 + this.id.hashCode(); return result;
    }

    @Override
    public boolean equals(Object other){
        // Equal for the same instance, or for another LabelChilden with equal desc and id.
        if (this != other) { if (other instanceof LabelChilden) { LabelChilden childen = (LabelChilden)other; if (Intrinsics.areEqual(this.desc, childen.desc) && Intrinsics.areEqual(this.id, childen.id)) {
            return true;
        }

        } else { return false; } } else return true;

        return false;
    }
}

/*
 * Holds a code with a name and a value string, mapped by Gson from the code, name and value keys.
 * It can be written to a Parcel, and it compares and hashes by all three fields.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class CustomKv implements Parcelable {

    @SerializedName(
            value = "code"
    )
    public final int code;
    @SerializedName(
            value = "name"
    )
    public final String name;
    @SerializedName(
            value = "value"
    )
    public final String value;

    /**
     * Reads the int and then the two strings, the same order writeToParcel writes them; reading in
     * any other order would mix up the fields.
     */
    public static final Creator<CustomKv> CREATOR = (new Creator<CustomKv>() {
        @Override
        public CustomKv createFromParcel(Parcel parcel){
            Intrinsics.checkNotNullParameter(parcel, "parcel"); return new CustomKv(parcel.readInt(), parcel.readString(), parcel.readString());
        }

        @Override
        public CustomKv[] newArray(int size){
            return new CustomKv[size]; }
    });

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defaults to code 0 with an empty name and value.
     */
    public CustomKv() {
        this(0, "", "");
    }

    /**
     * name and value must not be null; code, being an int, needs no check.
     */
    public CustomKv(int code, String name, String value){
        Intrinsics.checkNotNullParameter(name, "name"); Intrinsics.checkNotNullParameter(value, "value");
        this.code = code; this.name = name; this.value = value;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here must stay code, name, value to match createFromParcel.
        Intrinsics.checkNotNullParameter(out, "out"); out.writeInt(this.code); out.writeString(this.name); out.writeString(this.value);
    }

    @Override
    public String toString() {
        StringBuilder append = (new StringBuilder()).append("CustomKv(code=").append(this.code).append(", name=").append(this.name).append(", value=");
        return append.append(this.value).append(')').toString();
    }

    @Override
    public int hashCode() {
        // Starts from the code itself, then folds in each string hash times 31: code 1 with both
        // string hashes 0 gives (1*31+0)*31+0 = 961.
        int result = this.code; result = result * 31 + this.name.hashCode(); result = result * 31 + this.value.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object other){
        // Equal for the same instance, or for another CustomKv with the same code and equal name
        // and value.
        if (this != other) { if (other instanceof CustomKv) { CustomKv kv = (CustomKv)other; if (this.code == kv.code && Intrinsics.areEqual(this.name, kv.name) && Intrinsics.areEqual(this.value, kv.value)) {
            return true;
        }

        } else { return false; } } else return true;

        return false;
    }
}

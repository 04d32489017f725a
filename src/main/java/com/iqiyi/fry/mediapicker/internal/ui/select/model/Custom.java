/*
 * Holds three URL strings that Gson maps from the cover_url, effect_url and list_url keys, and can
 * be written to and read from a Parcel. It compares and hashes by all three fields together.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Custom implements Parcelable {

    /**
     * SerializedName ties each field to its JSON key, so renaming the Java field does not change
     * parsing.
     */
    @SerializedName(
            value = "cover_url"
    )
    public final String coverUrl;
    @SerializedName(
            value = "effect_url"
    )
    public final String effectUrl;
    @SerializedName(
            value = "list_url"
    )
    public final String listUrl;

    /**
     * Reads the strings back in the order writeToParcel wrote them: cover, effect, list. A null
     * read from the parcel fails the constructor's null checks.
     */
    public static final Creator<Custom> CREATOR = (new Creator<Custom>() {
        @Override
        public Custom createFromParcel(Parcel parcel){
            Intrinsics.checkNotNullParameter(parcel, "parcel"); return new Custom(parcel.readString(), parcel.readString(),
                    parcel.readString());
        }

        @Override
        public Custom[] newArray(int size){
            return new Custom[size]; }
    });

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defaults every URL to an empty string, so the null checks in the main constructor pass.
     */
    public Custom() {
        this("", "", "");
    }

    /**
     * A null for any argument throws; the fields are final, so the values stay fixed after
     * construction.
     */
    public Custom(String coverUrl, String effectUrl, String listUrl){
        Intrinsics.checkNotNullParameter(coverUrl, "coverUrl"); Intrinsics.checkNotNullParameter(effectUrl, "effectUrl"); Intrinsics.checkNotNullParameter(listUrl, "listUrl");
        this.coverUrl = coverUrl; this.effectUrl = effectUrl; this.listUrl = listUrl;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This write order must match createFromParcel's read order.
        Intrinsics.checkNotNullParameter(out, "out"); out.writeString(this.coverUrl); out.writeString(this.effectUrl); out.writeString(this.listUrl);
    }

    @Override
    public String toString() {
        StringBuilder append = (new StringBuilder()).append("Custom(coverUrl=").append(this.coverUrl).append(", effectUrl=").append(this.effectUrl).append(", listUrl=");
        return append.append(this.listUrl).append(')').toString();
    }

    @Override
    public int hashCode() {
        // Folds each field hash in with the multiplier 31, so objects that equals treats as equal
        // also hash alike.
        int result = this.coverUrl.hashCode(); result = result * 31 + this.effectUrl.hashCode(); result = result * 31 + this.listUrl.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object other){
        // True for the same instance, or for another Custom whose three URLs are all equal; any
        // other object gives false.
        if (this != other) { if (other instanceof Custom) { Custom custom = (Custom)other; if (Intrinsics.areEqual(this.coverUrl, custom.coverUrl) && Intrinsics.areEqual(this.effectUrl, custom.effectUrl) && Intrinsics.areEqual(this.listUrl, custom.listUrl)) {
            return true;
        }

        } else { return false; } } else return true;

        return false;
    }
}

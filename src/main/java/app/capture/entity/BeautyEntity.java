/*
 * One beauty adjustment parsed by Gson from the beauty asset, with SerializedName tying each field
 * to its JSON key and id stored in beautyId. BeautyManager fills currentValue from storage after
 * parsing and updates it on changes. CaptureManager reads prefKey, defaultValue and beautyType.
 * equals, hashCode and toString cover all eight fields.
 */
package app.capture.entity;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class BeautyEntity implements Serializable {

    @SerializedName("id")
    public final int beautyId;

    @SerializedName("pingbackId")
    public final int pingbackId;

    @SerializedName("beautyType")
    public String beautyType;

    @SerializedName("prefKey")
    public String prefKey;

    @SerializedName("beautyName")
    public String beautyName;

    @SerializedName("iconUrl")
    public String iconUrl;

    @SerializedName("defaultValue")
    public int defaultValue;

    @SerializedName("currentValue")
    public int currentValue;

    /**
     * Gson uses this no-argument constructor, so keys missing from the JSON keep these empty
     * strings and zeros. Gson then sets the final id fields by reflection when their keys are
     * present.
     */
    public BeautyEntity() {
        this.beautyId = 0;
        this.pingbackId = 0;
        this.beautyType = "";
        this.prefKey = "";
        this.beautyName = "";
        this.iconUrl = "";
        this.defaultValue = 0;
        this.currentValue = 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof BeautyEntity)) {
            return false;
        }

        final BeautyEntity o = (BeautyEntity) other;
        if (this.beautyId != o.beautyId) {
            return false;
        }

        if (this.pingbackId != o.pingbackId) {
            return false;
        }

        if (!Intrinsics.areEqual(this.beautyType, o.beautyType)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.prefKey, o.prefKey)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.beautyName, o.beautyName)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.iconUrl, o.iconUrl)) {
            return false;
        }

        if (this.defaultValue != o.defaultValue) {
            return false;
        }

        // currentValue is compared too, so a model whose level changed no longer equals an earlier
        // copy.
        return this.currentValue == o.currentValue;
    }

    @Override
    public int hashCode() {
        // Example: beautyId 1 and pingbackId 2 give 1 * 31 + 2 = 33 before the strings are mixed
        // in. The strings are hashed directly, so unlike equals this needs all four to be
        // non-null.
        int ans = this.beautyId;
        ans = ans * 31 + pingbackId;
        ans = ans * 31 + beautyType.hashCode();
        ans = ans * 31 + prefKey.hashCode();
        ans = ans * 31 + beautyName.hashCode();
        ans = ans * 31 + iconUrl.hashCode();
        ans = ans * 31 + defaultValue;
        ans = ans * 31 + currentValue;
        return ans;
    }

    @Override
    public String toString() {
        return "BeautyEntity(id=" + beautyId + ", pingbackId=" + pingbackId + ", beautyType=" + beautyType
                + ", prefKey=" + prefKey + ", beautyName=" + beautyName + ", iconUrl=" + iconUrl
                + ", defaultValue=" + defaultValue + ", currentValue=" + currentValue + ')';
    }
}

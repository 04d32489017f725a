/*
 * Immutable Gson-mapped result pairing a success flag with an icon string; JsonForwarder builds
 * one and serializes it for Flutter. Both constructors refuse a null icon, and the no-argument one
 * gives success true with an empty icon.
 */
package app.api.model;

import app.helpers.Helpers;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class UploadIconSuccess {
    @SerializedName("success")
    public final boolean success;
    @SerializedName("icon")
    public final String icon;

    public UploadIconSuccess() {
        this(true, "");
    }

    public UploadIconSuccess(boolean success, String icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        this.success = success;
        this.icon = icon;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UploadIconSuccess)) return false;
        UploadIconSuccess iconSuccess = (UploadIconSuccess) other;
        if (this.success != iconSuccess.success) return false;
        return Intrinsics.areEqual(this.icon, iconSuccess.icon);
    }


    /**
     * The hash is 31 times 1 or 0 for success, plus the icon's hash. Example: success true with
     * icon "a" gives 31 + 97 = 128.
     */
    public int hashCode() {
        boolean success = this.success;
        if (success) {
            success = true;
        }
        int successHash = (success ? 1 : 0) * 31;
        String icon = this.icon;
        return successHash + icon.hashCode();
    }

    public String toString() {
        StringBuilder builder = Helpers.newBuilderOf("UploadIconSuccess(success=").append(this.success);
        return Helpers.appendStringAndChar(builder.append(", icon="), this.icon, ')');
    }
}

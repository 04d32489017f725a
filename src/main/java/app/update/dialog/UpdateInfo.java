/*
 * Gson-mapped description of an available app update: download URL, version, release text, forced
 * flag, id, platform and two timestamps. Beyond its fields it defines only value semantics:
 * equality over all eight fields, a matching hash and a labelled string.
 */
package app.update.dialog;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateInfo {
    @SerializedName("apk_url")
    public final String apkUrl;
    @SerializedName("create_time")
    public final long createTime;
    /**
     * When true, the dialog's later button warns and then finishes the activity instead of
     * recording a refusal.
     */
    @SerializedName("is_force")
    public final boolean forceUpdate;
    @SerializedName("id")
    public final long updateId;
    @SerializedName("os")
    public final String os;
    @SerializedName("text")
    public final String text;
    @SerializedName("update_time")
    public final long updateTime;
    /**
     * Feeds the displayed version text, the APK file name and the refused-version preference.
     */
    @SerializedName("version")
    public final String version;

    /**
     * Gson fills these final fields by reflection, so the defaults here remain only for keys
     * missing from the JSON. Built directly, an instance has null strings, zero numbers and
     * forceUpdate false.
     */
    public UpdateInfo() {
        this.updateId = 0L;
        this.apkUrl = null;
        this.createTime = 0L;
        this.forceUpdate = false;
        this.os = null;
        this.text = null;
        this.updateTime = 0L;
        this.version = null;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateInfo)) {
            return false;
        }
        final UpdateInfo updateInfo = (UpdateInfo)other;
        // Primitives compare with == and strings with null-safe areEqual, so two null versions
        // match.
        return this.updateId == updateInfo.updateId && Intrinsics.areEqual(this.apkUrl, updateInfo.apkUrl) && this.createTime == updateInfo.createTime && this.forceUpdate == updateInfo.forceUpdate && Intrinsics.areEqual(this.os, updateInfo.os) && Intrinsics.areEqual(this.text, updateInfo.text) && this.updateTime == updateInfo.updateTime && Intrinsics.areEqual(this.version, updateInfo.version);
    }

    @Override
    public final int hashCode() {
        // Each step adds one field's hash and multiplies by 31, following the order that equals
        // uses. Null strings count as 0 and forceUpdate as 1 or 0, so an all-default instance
        // hashes to 0.
        int result = Long.hashCode(this.updateId) * 31;
        final int apkUrlHash = this.apkUrl == null ? 0 : this.apkUrl.hashCode();
        result = ((result + apkUrlHash) * 31 + Long.hashCode(this.createTime)) * 31;
        result = (result + (this.forceUpdate ? 1 : 0)) * 31;
        result = (result + (this.os == null ? 0 : this.os.hashCode())) * 31;
        result = ((result + (this.text == null ? 0 : this.text.hashCode())) * 31 + Long.hashCode(this.updateTime)) * 31;
        return result + (this.version == null ? 0 : this.version.hashCode());
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("JDUpdateInfo(id=");
        sb.append(this.updateId);
        sb.append(", apkUrl=");
        sb.append((Object)this.apkUrl);
        sb.append(", createTime=");
        sb.append(this.createTime);
        sb.append(", isForce=");
        sb.append(this.forceUpdate);
        sb.append(", os=");
        sb.append((Object)this.os);
        sb.append(", text=");
        sb.append((Object)this.text);
        sb.append(", updateTime=");
        sb.append(this.updateTime);
        sb.append(", version=");
        sb.append((Object)this.version);
        sb.append(')');
        return sb.toString();
    }
}

/*
 * Gson model of an upload check reply: a nested music record and a flag saying whether the upload
 * succeeded, with equality by value.
 */
package app.localmusic.history;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class CheckUploadResult {

    @SerializedName("music")
    public final Music music = null;

    @SerializedName("upload_succeed")
    public final boolean uploadSucceed;

    /**
     * Gson uses this no-argument constructor, so a reply without upload_succeed reads as true and
     * a reply without music leaves it null.
     */
    public CheckUploadResult() {
        this.uploadSucceed = true;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CheckUploadResult)) return false;

        CheckUploadResult that = (CheckUploadResult) other;

        if (!Intrinsics.areEqual(music, that.music)) return false;
        return uploadSucceed == that.uploadSucceed;
    }

    @Override
    public int hashCode() {
        // A null music counts as 0, so null music with uploadSucceed true hashes to 1.
        int result = music == null ? 0 : music.hashCode();
        result = 31 * result + (uploadSucceed ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CheckUploadResult(music=" + music + ", uploadSucceed=" + uploadSucceed + ')';
    }
}

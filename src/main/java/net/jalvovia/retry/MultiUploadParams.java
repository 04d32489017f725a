/*
 * Holds a file id and an upload server URL that Gson reads from the file_id and upload_url JSON
 * keys, with value equality over both fields. Fields stay null when the JSON omits them, and
 * equals, hashCode and toString all handle that.
 */
package net.jalvovia.retry;

import kotlin.jvm.internal.Intrinsics;

public final class MultiUploadParams {

    @com.google.gson.annotations.SerializedName("file_id")
    public String fileId;
    @com.google.gson.annotations.SerializedName("upload_url")
    public String uploadServerUrl;

    public final String getFileId() {
        return this.fileId;
    }

    public final String getUploadServerUrl() {
        return this.uploadServerUrl;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MultiUploadParams) {
                MultiUploadParams multiUploadParams = (MultiUploadParams) obj;
                if (Intrinsics.areEqual(this.fileId, multiUploadParams.fileId) && Intrinsics.areEqual(this.uploadServerUrl, multiUploadParams.uploadServerUrl)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Computes 31*h(fileId)+h(uploadServerUrl), counting null as 0; with both fields null the
     * result is 0.
     */
    public int hashCode() {
        String str = this.fileId;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.uploadServerUrl;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }

    public String toString() {
        return new StringBuilder("MultiUploadParams(fileId=").append(this.fileId).append(", uploadServerUrl=").append(this.uploadServerUrl).append(")").toString();
    }
}

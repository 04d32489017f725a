/*
 * Holds three strings that Gson reads from the file_id, file_range_accepted and range_md5 JSON
 * keys. equals, hashCode and toString each cover all three fields and accept nulls for keys
 * missing from the JSON.
 */
package net.jalvovia.retry;

import kotlin.jvm.internal.Intrinsics;

public final class MultiUploadPartResponse {

    @com.google.gson.annotations.SerializedName("file_id")
    public String fileId;
    @com.google.gson.annotations.SerializedName("file_range_accepted")
    public String fileRangeAccepted;
    @com.google.gson.annotations.SerializedName("range_md5")
    public String rangeMd5;


    /**
     * The same instance returns true at once; otherwise the fields are compared in order, and any
     * mismatch or a non-matching type, including null, returns false.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MultiUploadPartResponse) {
                MultiUploadPartResponse multiUploadPartResponse = (MultiUploadPartResponse) obj;
                if (Intrinsics.areEqual(this.fileId, multiUploadPartResponse.fileId)) {
                    if (Intrinsics.areEqual(this.fileRangeAccepted, multiUploadPartResponse.fileRangeAccepted)) {
                        if (Intrinsics.areEqual(this.rangeMd5, multiUploadPartResponse.rangeMd5)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the hashes as (h(fileId)*31+h(fileRangeAccepted))*31+h(rangeMd5), counting null as 0.
     */
    public int hashCode() {
        String str = this.fileId;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.fileRangeAccepted;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.rangeMd5;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode2 + i;
    }

    /**
     * Lists the fields in declaration order and prints missing ones as the word null.
     */
    public String toString() {
        return new StringBuilder("MultiUploadPartResponse(fileId=").append(this.fileId).append(", fileRangeAccepted=").append(this.fileRangeAccepted).append(", rangeMd5=").append(this.rangeMd5).append(")").toString();
    }
}

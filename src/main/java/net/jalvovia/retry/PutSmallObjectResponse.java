/*
 * Holds four strings that Gson reads from the file_id, share_url, file_path and httpInnerUrl JSON
 * keys, with value equality, hashing and a readable form over all of them. Unlike the other keys,
 * httpInnerUrl is matched in camel case, so the JSON must use exactly that spelling.
 */
package net.jalvovia.retry;

import kotlin.jvm.internal.Intrinsics;

public final class PutSmallObjectResponse {

    @com.google.gson.annotations.SerializedName("file_id")
    public String fileId;
    @com.google.gson.annotations.SerializedName("share_url")
    public String shareUrl;
    @com.google.gson.annotations.SerializedName("file_path")
    public String filePath;
    /**
     * The serialized name is the same as the field name, so the JSON key stays fixed even if the
     * field is renamed.
     */
    @com.google.gson.annotations.SerializedName("httpInnerUrl")
    public String httpInnerUrl;

    /**
     * Returns false for any object that is not a PutSmallObjectResponse, including null, because
     * instanceof fails on null.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PutSmallObjectResponse) {
                PutSmallObjectResponse putSmallObjectResponse = (PutSmallObjectResponse) obj;
                if (Intrinsics.areEqual(this.fileId, putSmallObjectResponse.fileId)) {
                    if (Intrinsics.areEqual(this.shareUrl, putSmallObjectResponse.shareUrl)) {
                        if (Intrinsics.areEqual(this.filePath, putSmallObjectResponse.filePath)) {
                            if (Intrinsics.areEqual(this.httpInnerUrl, putSmallObjectResponse.httpInnerUrl)) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Each step multiplies the running hash by 31 before adding the next field's hash, counting
     * null as 0; with all four fields null the result is 0.
     */
    public int hashCode() {
        String str = this.fileId;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.shareUrl;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.filePath;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.httpInnerUrl;
        if (str4 != null) {
            i = str4.hashCode();
        }
        return hashCode3 + i;
    }

    /**
     * Lists the fields in declaration order, and any field missing from the JSON prints as null.
     */
    public String toString() {
        return new StringBuilder("PutSmallObjectResponse(fileId=").append(this.fileId).append(", shareUrl=").append(this.shareUrl).append(", filePath=").append(this.filePath).append(", httpInnerUrl=").append(this.httpInnerUrl).append(")").toString();
    }
}

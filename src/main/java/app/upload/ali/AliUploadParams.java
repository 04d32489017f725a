/*
 * Bundles the credentials and the target bucket for one upload. Either part may be null, and
 * equals and hashCode delegate to each part's own equals and hashCode.
 */
package app.upload.ali;

import kotlin.jvm.internal.Intrinsics;

public final class AliUploadParams {

    public AliStsCredentials aliCredentials;

    public AliTargetBucket targetBucket;

    /**
     * Leaves both parts null; toString then prints them as null and hashCode counts each as 0.
     */
    public AliUploadParams() {
        this.aliCredentials = null;
        this.targetBucket = null;
    }

    /**
     * Unlike the bucket's constructor, this one stores its arguments without any null check.
     */
    public AliUploadParams(AliStsCredentials credentials, AliTargetBucket bucket) {
        this.aliCredentials = credentials;
        this.targetBucket = bucket;
    }

    public final AliTargetBucket getTargetBucket() {
        return this.targetBucket;
    }

    @Override
    public String toString() {
        return "AliUploadParams(aliCredentials=" + this.aliCredentials + ", targetBucket=" + this.targetBucket + ")";
    }

    @Override
    public int hashCode() {
        // With both parts null the result is 31 * 0 + 0 = 0; otherwise it is 31 times the
        // credentials hash plus the bucket hash.
        int result = this.aliCredentials != null ? this.aliCredentials.hashCode() : 0;
        result = 31 * result + (this.targetBucket != null ? this.targetBucket.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AliUploadParams)) return false;
        AliUploadParams o = (AliUploadParams) other;
        return Intrinsics.areEqual(this.aliCredentials, o.aliCredentials)
                && Intrinsics.areEqual(this.targetBucket, o.targetBucket);
    }
}

/*
 * Bundles the credentials and the target bucket for one upload. Either part may be null, and
 * equals and hashCode delegate to each part's own equals and hashCode.
 */
package app.upload.aws;

import kotlin.jvm.internal.Intrinsics;

public final class AwsUploadParams {

    public AwsStsCredentials awsCredentials;

    public AwsTargetBucket targetBucket;

    /**
     * Leaves both parts null; toString then prints them as null and hashCode counts each as 0.
     */
    public AwsUploadParams() {
        this.awsCredentials = null;
        this.targetBucket = null;
    }

    /**
     * Unlike the bucket's constructor, this one stores its arguments without any null check.
     */
    public AwsUploadParams(AwsStsCredentials credentials, AwsTargetBucket bucket) {
        this.awsCredentials = credentials;
        this.targetBucket = bucket;
    }

    public final AwsTargetBucket getTargetBucket() {
        return this.targetBucket;
    }

    @Override
    public String toString() {
        return "AwsUploadParams(awsCredentials=" + this.awsCredentials + ", targetBucket=" + this.targetBucket + ")";
    }

    @Override
    public int hashCode() {
        // With both parts null the result is 31 * 0 + 0 = 0; otherwise it is 31 times the
        // credentials hash plus the bucket hash.
        int result = this.awsCredentials != null ? this.awsCredentials.hashCode() : 0;
        result = 31 * result + (this.targetBucket != null ? this.targetBucket.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AwsUploadParams)) return false;
        AwsUploadParams o = (AwsUploadParams) other;
        return Intrinsics.areEqual(this.awsCredentials, o.awsCredentials)
                && Intrinsics.areEqual(this.targetBucket, o.targetBucket);
    }
}

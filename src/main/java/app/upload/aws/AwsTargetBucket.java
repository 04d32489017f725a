/*
 * Pairs an endpoint with a bucket name as a value type, with equality and hashing over both
 * fields.
 */
package app.upload.aws;

import kotlin.jvm.internal.Intrinsics;

public final class AwsTargetBucket {

    /**
     * end point
     */
    public String endPoint;

    /**
     * bucket name
     */
    public String bucketName;

    /**
     * Null arguments are rejected with an exception, but the fields are public and can be
     * reassigned to null later, which is why hashCode and equals still handle null.
     */
    public AwsTargetBucket(String endPoint, String bucketName) {
        Intrinsics.checkNotNullParameter(endPoint, "endPoint");
        Intrinsics.checkNotNullParameter(bucketName, "bucketName");
        this.endPoint = endPoint;
        this.bucketName = bucketName;
    }

    public final String getEndPoint() {
        return this.endPoint;
    }

    @Override
    public String toString() {
        return "AwsTargetBucket(endPoint=" + this.endPoint + ", bucketName=" + this.bucketName + ")";
    }

    @Override
    public int hashCode() {
        // Combines the two string hashes as 31 * h(endPoint) + h(bucketName), with a null field
        // adding 0.
        int result = this.endPoint != null ? this.endPoint.hashCode() : 0;
        result = 31 * result + (this.bucketName != null ? this.bucketName.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AwsTargetBucket)) return false;
        AwsTargetBucket o = (AwsTargetBucket) other;
        return Intrinsics.areEqual(this.endPoint, o.endPoint) && Intrinsics.areEqual(this.bucketName, o.bucketName);
    }
}

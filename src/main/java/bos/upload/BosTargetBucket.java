/*
 * Value type naming a BOS endpoint host and bucket. The constructor rejects null for both, and
 * equality and hashing follow the two strings.
 */
package bos.upload;

import kotlin.jvm.internal.Intrinsics;

public final class BosTargetBucket {

    /**
     * bucket host
     */
    public String endPoint;

    /**
     * bucket 标识
     */
    public String bucketName;

    public BosTargetBucket(String endPoint, String bucketName) {
        // Kotlin's checkParameterIsNotNull throws if either argument is null, and its message
        // names the parameter.
        Intrinsics.checkParameterIsNotNull(endPoint, "endPoint");
        Intrinsics.checkParameterIsNotNull(bucketName, "bucketName");
        this.endPoint = endPoint;
        this.bucketName = bucketName;
    }

    public final String getEndPoint() {
        return endPoint;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BosTargetBucket)) return false;

        BosTargetBucket that = (BosTargetBucket) o;

        if (!Intrinsics.areEqual(endPoint, that.endPoint)
                || !Intrinsics.areEqual(bucketName, that.bucketName))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination: with an endPoint hash of 2 and a bucketName hash of
        // 3, the result is 31 * 2 + 3 = 65.
        int result = endPoint != null ? endPoint.hashCode() : 0;
        result = 31 * result + (bucketName != null ? bucketName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BosTargetBucket(endPoint=" + endPoint + ", bucketName=" + bucketName + ")";
    }
}

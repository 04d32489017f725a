/*
 * Pairs the STS credentials with the target bucket for a BOS upload. Either part may be null,
 * since the no-argument constructor leaves both unset. equals, hashCode and toString delegate to
 * those of the parts.
 */
package bos.upload;

import kotlin.jvm.internal.Intrinsics;

public final class BosUploadParams {

    /**
     * bos鉴权信息
     */
    public BosStsCredentials bosCredentials;

    /**
     * 目标bucket信息
     */
    public BosTargetBucket targetBucket;

    public BosUploadParams() {
        // Two instances built this way are equal and both hash to 0.
        this.bosCredentials = null;
        this.targetBucket = null;
    }

    public BosUploadParams(BosStsCredentials bosCredentials, BosTargetBucket targetBucket) {
        this.bosCredentials = bosCredentials;
        this.targetBucket = targetBucket;
    }

    public final BosTargetBucket getTargetBucket() {
        return targetBucket;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BosUploadParams)) return false;

        BosUploadParams that = (BosUploadParams) o;

        if (!Intrinsics.areEqual(bosCredentials, that.bosCredentials)
                || !Intrinsics.areEqual(targetBucket, that.targetBucket))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A null part counts as 0, so credentials hashing to 7 with a null bucket give 31 * 7 =
        // 217.
        int result = bosCredentials != null ? bosCredentials.hashCode() : 0;
        result = 31 * result + (targetBucket != null ? targetBucket.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BosUploadParams(bosCredentials=" + bosCredentials + ", targetBucket=" + targetBucket + ")";
    }
}

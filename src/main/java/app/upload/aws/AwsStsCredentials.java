/*
 * Holds one set of temporary cloud credentials (three strings plus an expiry) as a value type. The
 * constructor checks the strings and stores all four fields. equals, hashCode and toString all
 * read those same four public, mutable fields.
 */
package app.upload.aws;

import app.helpers.Helpers;
import kotlin.jvm.internal.Intrinsics;

/**
 * AWS云有关的凭证
 */
public final class AwsStsCredentials {

    /**
     * accessKeyId
     */
    public String accessKeyId;

    /**
     * secretAccessKey
     */
    public String secretAccessKey;

    /**
     * sessionToken
     */
    public String sessionToken;

    /**
     * expireTime
     */
    public long expireTime;

    /**
     * The three strings go, each with its parameter name, to Helpers.checkSixPairs before any
     * field is set; expireTime is stored as given and is not part of that check.
     */
    public AwsStsCredentials(String accessKeyId, String secretAccessKey, String sessionToken, long expireTime) {
        Helpers.checkSixPairs(accessKeyId, "accessKeyId", secretAccessKey, "secretAccessKey",
                sessionToken, "sessionToken");
        this.accessKeyId = accessKeyId;
        this.secretAccessKey = secretAccessKey;
        this.sessionToken = sessionToken;
        this.expireTime = expireTime;
    }

    @Override
    public String toString() {
        return "AwsSTSCredentials(accessKeyId=" + this.accessKeyId + ", secretAccessKey="
                + this.secretAccessKey + ", sessionToken=" + this.sessionToken
                + ", expireTime=" + this.expireTime + ")";
    }

    @Override
    public int hashCode() {
        int result = this.accessKeyId != null ? this.accessKeyId.hashCode() : 0;
        result = 31 * result + (this.secretAccessKey != null ? this.secretAccessKey.hashCode() : 0);
        result = 31 * result +  (this.sessionToken != null ? this.sessionToken.hashCode() : 0);
        // Folds the 64-bit expiry into 32 bits by XOR of its high and low halves; for expireTime =
        // 1L << 32 the high half is 1 and the low half 0, giving 1.
        result = 31 * result + (int)(this.expireTime ^ (this.expireTime >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AwsStsCredentials)) return false;
        AwsStsCredentials o = (AwsStsCredentials) other;
        // Intrinsics.areEqual treats two nulls as equal, which matches hashCode counting a null
        // field as 0, so equal objects always hash alike.
        return Intrinsics.areEqual(this.accessKeyId, o.accessKeyId)
                && Intrinsics.areEqual(this.secretAccessKey, o.secretAccessKey)
                && Intrinsics.areEqual(this.sessionToken, o.sessionToken)
                && this.expireTime == o.expireTime;
    }
}

/*
 * Value type for a temporary BOS access key, secret key, session token and expiry. The three
 * strings go to Helpers.checkSixPairs together with their names before they are stored. equals,
 * hashCode and toString cover all four fields.
 */
package bos.upload;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

/**
 * Temporary STS credentials for BOS.
 */
public final class BosStsCredentials {

    /**
     * Bos access key id
     */
    public String accessKeyId;

    /**
     * Bos secret access key
     */
    public String secretAccessKey;

    /**
     * Bos session token
     */
    public String sessionToken;

    /**
     * Expiry time of the token
     */
    public long expireTime;

    public BosStsCredentials(String accessKeyId, String secretAccessKey,
                             String sessionToken, long expireTime) {
        // Each value is paired with its parameter name, and this call runs before any field is
        // assigned.
        Helpers.checkSixPairs(accessKeyId, "accessKeyId",
                secretAccessKey, "secretAccessKey",
                sessionToken, "sessionToken");
        this.accessKeyId = accessKeyId;
        this.secretAccessKey = secretAccessKey;
        this.sessionToken = sessionToken;
        this.expireTime = expireTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BosStsCredentials)) return false;

        BosStsCredentials that = (BosStsCredentials) o;

        // Intrinsics.areEqual compares the strings null-safely, and expireTime is compared by
        // value.
        if (!Intrinsics.areEqual(accessKeyId, that.accessKeyId)
                || !Intrinsics.areEqual(secretAccessKey, that.secretAccessKey)
                || !Intrinsics.areEqual(sessionToken, that.sessionToken)
                || expireTime != that.expireTime)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // All fields are public and mutable, so an instance changed after being put into a
        // hash-based collection will no longer be found there.
        int result = accessKeyId != null ? accessKeyId.hashCode() : 0;
        result = 31 * result + (secretAccessKey != null ? secretAccessKey.hashCode() : 0);
        result = 31 * result + (sessionToken != null ? sessionToken.hashCode() : 0);
        // Folds the long into an int by XOR of its high and low halves. expireTime 2^32 + 5 gives
        // 1 ^ 5 = 4.
        result = 31 * result + (int) (expireTime ^ (expireTime >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "BosSTSCredentials(accessKeyId=" + accessKeyId + ", secretAccessKey=" + secretAccessKey
                + ", sessionToken=" + sessionToken + ", expireTime=" + expireTime + ")";
    }
}

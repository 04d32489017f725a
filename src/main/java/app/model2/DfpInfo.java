/*
 * Holds four string values of a fingerprint result; DfpRetryCallback fills them from a parsed
 * server reply, and the empty constructor leaves them null.
 */
package app.model2;

/**
 * dfp相关指纹信息
 */

public class DfpInfo extends Result {
    /**
     * expireAt:过期时间时间戳
     * ttl:剩余有效时间
     */
    public String dfp, expireAt, ttl, smid;

    public DfpInfo() {
    }

    public DfpInfo(String dfp, String expireAt, String ttl, String smid) {
        this.dfp = dfp;
        this.expireAt = expireAt;
        this.ttl = ttl;
        this.smid = smid;
    }
}

/*
 * Holds one fingerprint value with its expiry time, ttl and last fetch time, all as public,
 * mutable fields.
 */
package fingerprint.server;

public class DfpRecord {
    public String dfp;
    public String expTime;
    public String lastGetTime;
    public int ttl;

    public DfpRecord(String dfp, String expTime, int ttl, String lastGetTime) {
        this.dfp = dfp;
        this.expTime = expTime;
        this.ttl = ttl;
        this.lastGetTime = lastGetTime;
    }
}

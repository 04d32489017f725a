/*
 * Builds a grouping key from a pingback's parsed base URL and two of its flags. Equality and
 * hashing use only that combined string, so two pingbacks with the same base URL and flags give
 * equal keys.
 */
package app.pingback2;

import org.velreren.android.pingback.Pingback;

/**
 * pingback的key值
 */
public class PingbackKey {
    public final String key;
    public final String url;
    public final boolean isRealtime;
    public final boolean isEncrypted;

    public PingbackKey(Pingback pingback){
        pingback.parseUrl();

        this.url = pingback.baseUrl;
        this.isRealtime = pingback.addDefaultParams;
        this.isEncrypted = pingback.retained;
        // For example, base URL u with addDefaultParams true and retained false gives
        // "u-true_false".
        this.key = url + "-" + isRealtime + "_" + isEncrypted;
    }

    @Override
    public boolean equals(Object pbKey) {
        if(pbKey instanceof PingbackKey){
            return ((PingbackKey) pbKey).key.equals(key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}

/*
 * Holds a host name and port as a value: equal names, two nulls included, with equal ports make
 * equal objects, and hashCode and toString read the same two fields. The constructor keeps a name
 * without its trailing '.' and rejects ports outside 0 to 65535.
 */
package app.net.host;

import android.text.TextUtils;

import app.helpers.Helpers;

import com.iqiyi.hcim.utils.L;

public class HostAddress {

    public String fqdn;

    public int port;

    public HostAddress(String fqdn, int port) {
        if (TextUtils.isEmpty(fqdn)) {
            L.e("[HostAddress] FQDN is null");
        } else {
            if (fqdn.charAt(fqdn.length() - 1) == '.') {
                this.fqdn = Helpers.substringFromEnd(fqdn, -1, 0);
            } else {
                this.fqdn = fqdn;
            }
            // default XMPP client port
            this.port = 5222;
        }
        // This check runs whether or not the name was empty, so an empty name still throws for a
        // bad port; e.g. 70000 throws while 0 is kept.
        if (port < 0 || port > 65535) {
            throw new IllegalArgumentException(Helpers.concatInt("DNS SRV records weight must be a 16-bit unsigned integer (i.e. between 0-65535. Port was: ", port));
        }
        this.port = port;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HostAddress)) {
            return false;
        }
        HostAddress other = (HostAddress) o;
        if (!TextUtils.equals(this.fqdn, other.fqdn)) {
            return false;
        }
        return this.port == other.port;
    }

    @Override
    public int hashCode() {
        // A null name adds 0, matching equals, where two null names count as equal.
        return this.port + (this.fqdn == null ? 0 : Helpers.hashString(this.fqdn, 37, 37));
    }

    @Override
    public String toString() {
        return this.fqdn + ":" + this.port;
    }
}

/*
 * Callback that DnsManager implements to react to network type changes.
 */
package app.dns;

import app.net.pool.IdGenerator.NetworkType;

public interface NetworkChangeListener {
    void onNetworkChanged(NetworkType networkType);
}

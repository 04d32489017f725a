/*
 * Callback handed the connection after it finishes connecting.
 */
package net.jalrelin;

public interface ConnectionListener {
    void onConnected(BaseConnection baseConnection);
}

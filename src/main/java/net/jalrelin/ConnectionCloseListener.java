/*
 * Callbacks for a connection closing normally or on an error.
 */
package net.jalrelin;

public interface ConnectionCloseListener {
    void connectionClosed();

    void connectionClosedOnError(Throwable th);
}

/*
 * Common contract for every turbo mode: set up with init, tear down with disconnect.
 */
package multilink.core.turbo;

public interface Turbo {

    void init();

    void disconnect();
}

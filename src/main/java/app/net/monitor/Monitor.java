/*
 * Monitor contract: readiness check, initialization and access to a Session.
 */
package app.net.monitor;

public interface Monitor {
    boolean isReady();

    void init();

    Session getSession();
}

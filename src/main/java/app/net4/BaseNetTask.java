/*
 * Base type for network tasks; finish does nothing unless a subclass overrides it.
 */
package app.net4;

public abstract class BaseNetTask {

    public void finish() {}
}

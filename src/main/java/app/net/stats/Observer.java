package app.net.stats;

/**
 * Interface with no methods.
 */
public interface Observer {
}

package app.pingback.store;

/** Told when a batch of pingbacks has been written to the store. */
public interface DatabaseCallback {
}

package net.jalrelin;

/**
 * Opaque listener key interface for a connection.
 */
public interface ConnectionKey {

}

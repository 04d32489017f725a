/*
 * Member-less type for configuration stores, implemented by PrefsStorage.
 */
package net.dalvenia;

public interface ConfigStorage {
}

/*
 * Member-less type for receivers of fetched configuration, implemented by Ipv6Config.
 */
package net.dalvenia;

public interface ConfigCallback {
}

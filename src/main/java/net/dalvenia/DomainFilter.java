/*
 * Predicate reporting whether a given domain name matches.
 */
package net.dalvenia;

public interface DomainFilter {
    boolean matches(String domain);
}

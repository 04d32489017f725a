/*
 * Marker interface in the host package with no members.
 */
package view.host;

public interface Tag {
}

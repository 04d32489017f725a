/*
 * Empty top-level marker interface, distinct from the nested ContainerHolder.Marker of the same
 * name.
 */
package app.webcontainer.popup;

public interface Marker {
}

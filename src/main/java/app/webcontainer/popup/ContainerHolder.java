/*
 * Declares only an empty nested Marker interface; WebContainerManager stores an instance in its
 * holder field.
 */
package app.webcontainer.popup;

public interface ContainerHolder {
    interface Marker {}
}

/*
 * Empty type passed to the ServiceBinderWaiter constructor, which ignores it.
 */
package app.device.ids;

public class Placeholder {
}

/*
 * Empty marker interface; implementing it adds no members or behavior.
 */
package app.core.base;

public interface CoreMarker {}

package app.webcontainer.calendar;

/**
 * Declares no methods, so it only serves as a type.
 */
public interface PageListener {
}

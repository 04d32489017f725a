/*
 * Empty class with no fields or methods.
 */
package app.webcontainer.calendar;

public class SubscribeSettings {
}

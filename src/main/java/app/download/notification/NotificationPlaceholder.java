/*
 * Declares an empty class with no members of its own.
 */
package app.download.notification;

public class NotificationPlaceholder {
}

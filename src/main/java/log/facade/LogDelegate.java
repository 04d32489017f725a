/*
 * Declares an empty class with no fields or methods.
 */
package log.facade;

public class LogDelegate {
}

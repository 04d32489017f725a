/*
 * Empty final class with no fields, methods or behavior.
 */
package theme.style;

public final class Placeholder {
}

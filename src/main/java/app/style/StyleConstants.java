/*
 * Final class with no members, declared in the style package.
 */
package app.style;

public final class StyleConstants {
}

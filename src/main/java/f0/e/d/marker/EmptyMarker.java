/*
 * Declares an empty class with no fields or methods.
 */
package f0.e.d.marker;

public class EmptyMarker {
}

/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package media.picker.data;

public final class PickerPlaceholder {
}

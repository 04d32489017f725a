/*
 * Declares an empty public class with no fields or methods.
 */
package download.misc;

public class DownloadPlaceholder {
}

/*
 * Accepts a request to scroll to integer x and y coordinates.
 */
package ui.slider;

public interface ScrollTarget {
    void scrollTo(int x, int y);
}

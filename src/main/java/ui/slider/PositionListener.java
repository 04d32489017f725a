/*
 * Receives an integer position each time one is reported.
 */
package ui.slider;

public interface PositionListener {
    void onPositionChanged(int position);
}

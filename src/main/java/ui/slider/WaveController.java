/*
 * Declares reset, refresh, a float scale setter and an integer start/end range setter.
 */
package ui.slider;

public interface WaveController {
    void reset();

    void refresh();

    void setScale(float secScale);

    void setRange(int start, int end);
}

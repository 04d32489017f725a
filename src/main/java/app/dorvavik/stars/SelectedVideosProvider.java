/*
 * Contract for exposing the currently selected videos as a single JSON string.
 */
package app.dorvavik.stars;

public interface SelectedVideosProvider {
    String getSelectedVideosJson();
}

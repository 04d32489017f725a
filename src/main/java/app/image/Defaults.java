/*
 * Holds one shared empty ImageOptions instance for callers needing defaults.
 */
package app.image;

public class Defaults {
    public interface ImageOptions {
    }


    public static final ImageOptions defaultOptions = new ImageOptions() {
    };
}

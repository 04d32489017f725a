/*
 * Loads the static WebP native library at most once, guarded by a synchronized check of the loaded
 * flag.
 */
package imagepipeline.transcode;

import natives.loader.ClassCasts;

public class StaticWebpLoader {
    public static boolean loaded = false;

    public synchronized static void loadLibrary() {
        if (loaded) {
            return;
        }
        ClassCasts.loadLibrary("static-webp");
        loaded = true;
    }
}

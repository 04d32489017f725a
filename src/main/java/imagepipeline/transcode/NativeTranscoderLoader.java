/*
 * Loads the native transcoder library at most once, guarded by a synchronized check of the loaded
 * flag.
 */
package imagepipeline.transcode;

import natives.loader.ClassCasts;

public class NativeTranscoderLoader {
    public static boolean loaded = false;

    public static synchronized void loadLibrary() {
        if (!loaded) {
            ClassCasts.loadLibrary("native-imagetranscoder");
            loaded = true;
        }
    }
}

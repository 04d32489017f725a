/*
 * Loads the "imagepipeline" native library through ClassCasts on every call, with no loaded flag.
 */
package imagepipeline.transcode;

import java.util.ArrayList;
import java.util.Collections;

import natives.loader.ClassCasts;

public class ImagePipelineNativeLoader {
    static {
        Collections.unmodifiableList(new ArrayList<>());
    }

    public static void loadLibrary() {
        ClassCasts.loadLibrary("imagepipeline");
    }

}

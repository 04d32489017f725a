package natives.loader;

import com.facebook.soloader.nativeloader.NativeLoader;

/** Loads a native library through Fresco's loader. */
public final class ClassCasts {
    private ClassCasts() {
    }

    public static boolean loadLibrary(String name) {
        return NativeLoader.loadLibrary(name);
    }
}

/*
 * Loads MMKV's native libraries through the normal library path, then by absolute path from the
 * app's native library directory, recording a final failure in NativeLoadState.
 */
package app.pingback.storage;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public class NativeLibLoader implements MMKV.LibLoader {

    public final Context context;

    public NativeLibLoader(Context context) {
        this.context = context;
    }

    @Override
    public void loadLibrary(String libName) {
        try {
            System.loadLibrary(libName);
        } catch (Throwable key) {
            // fall back to the app's native library directory
            try {
                // For libName "foo" this loads nativeLibraryDir + "/libfoo.so".
                System.load(context.getApplicationInfo().nativeLibraryDir + "/lib" + libName + ".so");
            } catch (UnsatisfiedLinkError e) {
                NativeLoadState.loadFailed = true;
            }
        }
    }
}

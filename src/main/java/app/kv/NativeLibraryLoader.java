/*
 * Loads MMKV's native library by name. If that throws, it retries by full path in the app's native
 * library directory, so "mmkv" becomes nativeLibraryDir + "/libmmkv.so".
 */
package app.kv;

import com.tencent.mmkv.MMKV;

import fingerprint.core.FingerPrintUtils;
import log.core.DebugLog2;
import store.core.TabListenerFactory;

public class NativeLibraryLoader implements MMKV.LibLoader {

    @Override
    public void loadLibrary(String libName) {
        try {
            System.loadLibrary(libName);
        } catch (Throwable te) {
            try {
                String libPath = TabListenerFactory.context.getApplicationInfo().nativeLibraryDir + "/lib" + libName + ".so";
                DebugLog2.verbose("MMKV", "loadFromFilePath:" + libPath);
                System.load(libPath);
            } catch (UnsatisfiedLinkError ue) {
                FingerPrintUtils.logError(ue);
                TabListenerFactory.nativeLoadFailed = true;
            }
        }
    }

}

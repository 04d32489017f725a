/*
 * Shared static slot for internal string storage. It starts as a SharedPrefsStorage and can be
 * reassigned.
 */
package fingerprint.storage2;

import com.velreren.security.fingerprint.wrapper.sp.IFingerPrintSp;

public class StorageHolder {

    /**
     * 内部存储
     */
    public static IFingerPrintSp storage = new SharedPrefsStorage();
}

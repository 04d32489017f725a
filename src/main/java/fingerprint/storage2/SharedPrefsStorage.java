/*
 * Stores strings by key in Android SharedPreferences opened in private mode. get always reads the
 * file named default_sharePreference. Writes go to that file or to a named one, using synchronous
 * commits so a failed write can be reported.
 */
package fingerprint.storage2;

import android.content.Context;

import com.velreren.security.fingerprint.pingback.FingerPrintPingBackManager;
import com.velreren.security.fingerprint.wrapper.sp.IFingerPrintSp;

public class SharedPrefsStorage implements IFingerPrintSp {

    @Override
    public String get(Context context, String key, String defaultString) {
        return context.getSharedPreferences("default_sharePreference",
                Context.MODE_PRIVATE).getString(key, defaultString);
    }

    @Override
    public void set(Context context, String key, String newValue) {
        // commit() blocks until the write finishes and returns false on failure; only that failure
        // sends the error pingback with the key and value.
        boolean result = context.getSharedPreferences("default_sharePreference",
                Context.MODE_PRIVATE).edit().putString(key, newValue).commit();
        if (!result) {
            FingerPrintPingBackManager.sendWithSaveDfpError(key,newValue,"sp save error");
        }
    }


    @Override
    public void set(Context context, String key, String newValue, String sharedPreferencesName) {
        boolean result = context.getSharedPreferences(sharedPreferencesName,
                Context.MODE_PRIVATE).edit().putString(key, newValue).commit();
        if (!result) {
            FingerPrintPingBackManager.sendWithSaveDfpError(key,newValue,"sp save error");
        }
    }

}

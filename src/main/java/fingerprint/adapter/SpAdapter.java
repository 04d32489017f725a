/*
 * Backs the fingerprint library's key-value storage with FingerPrintUtils string preferences,
 * written either to the default file or to a named one.
 */
package fingerprint.adapter;

import android.content.Context;

import com.velreren.security.fingerprint.wrapper.sp.IFingerPrintSp;

import fingerprint.core.FingerPrintUtils;

public class SpAdapter implements IFingerPrintSp {
	@Override
	public String get(Context context, String key, String defaultValue) {
		return FingerPrintUtils.getStringPref(context, key, defaultValue);
	}

	@Override
	public void set(Context context, String key, String value) {
		FingerPrintUtils.putStringPref(context, key, value, false);
	}

	@Override
	public void set(Context context, String fileName, String key, String value) {
		// Writes to the preferences file named by fileName, not the one used by the three-argument
		// setter.
		FingerPrintUtils.putStringPrefWithFile(context, fileName, key, value, false);
	}
}

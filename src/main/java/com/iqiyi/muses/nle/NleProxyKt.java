/*
 * Exposes the native library version, read by reflection. When the native method cannot be found
 * or called, it logs a warning that includes NleProxy.getVersion() and returns an empty string.
 */
package com.iqiyi.muses.nle;

import com.iqiyi.muses.utils.MusesLoggerKt;
import com.iqiyi.nle_editengine.editengine.NLEGlobal;

import java.lang.reflect.Method;

public final class NleProxyKt {
	public static final String TAG = "NleProxy";

	public static final String getSoVersion() {
		String soVersion = "";
		Throwable soVersionErr = null;
		try {
			Method versionMethod = NLEGlobal.class.getDeclaredMethod("native_GetVersion");
			versionMethod.setAccessible(true);
			// A null target only works for a static method, and any failure here is caught below.
			Object version = versionMethod.invoke(null);
			if (version != null) {
				String versionText = version.toString();
				if (versionText != null) {
					soVersion = versionText;
				}
			}
		} catch (Throwable e) {
			soVersionErr = e;
		}
		if (soVersionErr != null) {
			MusesLoggerKt.warn(TAG, "getSoVersion, jar: " + NleProxy.getVersion() + ", so error: " + soVersionErr);
		}
		return soVersion;
	}
}

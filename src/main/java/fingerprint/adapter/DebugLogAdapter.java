/*
 * Routes the fingerprint library's debug switch and formatted log calls to DebugLog2, so both read
 * and write DebugLog2's one enabled flag.
 */
package fingerprint.adapter;

import com.velreren.security.fingerprint.wrapper.log.IFingerPrintDebugLog;

import log.core.DebugLog2;

public class DebugLogAdapter implements IFingerPrintDebugLog {
	@Override
	public boolean isDebug() {
		return DebugLog2.enabled;
	}

	@Override public void log(String format, Object... args) {
		DebugLog2.debugArgs(format, args);
	}

	@Override public void setDebug(boolean d) {
		DebugLog2.setEnabled(d);
	}
}

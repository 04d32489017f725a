/*
 * Lazily creates a single LogRecoder once a log directory under the app's external files dir
 * exists or can be created. The location is exposed in logDir.
 */
package push.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import app.helpers.Helpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日志记录类。
 */
public class LogRecoder {
	public static LogRecoder instance = null;

	/**
	 * Set by prepareLogDir to external files dir plus "iQiyiUniConnLog", and reset to null if the
	 * directory cannot be created.
	 */
	public static File logDir = null;

	static {
		try {
			new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINESE);
			new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE);
		} catch (Throwable t) {
		}
	}

	@SuppressLint("NewApi")
	public static LogRecoder getInstance(Context context) {
		Log.e("LogRecoder", "start init LogRecoder.");
		try {
			do {
				if (instance == null) {
					if (context == null)
						return null;
					if (!prepareLogDir(context))
						return null;
					instance = new LogRecoder();
					Log.e("LogRecoder", "finish init LogRecoder instance.");
				}
			} while (false);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return instance;
	}

	public static boolean prepareLogDir(Context context) {
		if (context == null) {
			return false;
		}
		// getExternalFilesDir returns null when shared storage is unavailable, which fails
		// preparation.
		File sdDir = context.getExternalFilesDir(null);
		if (sdDir == null) {
			return false;
		}

		logDir = new File(Helpers.appendStringsAndGet(
				new StringBuilder(sdDir.getAbsolutePath()), File.separator,
				"iQiyiUniConnLog"));
		// An existing directory is reused; only a failed mkdirs counts as failure.
		if (!logDir.exists()) {
			boolean created = logDir.mkdirs();
			if (!created) {
				logDir = null;
				return false;
			}
		}
		return true;
	}
}

package app.io.files;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import fingerprint.core.FingerPrintUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.zip.ZipFile;

import androidx.core.content.FileProvider;

/**
 * File access is guarded by per-path read/write locks. Each lock is created on first use and
 * removed from the map once no thread uses it.
 */
public class FileUtils2 {

	/**
	 * Keys are path strings as given. readText and readBytes use the absolute path, writeText the
	 * raw argument and deleteFile getPath(), so one file reached through different strings gets
	 * different locks.
	 */
	public static ConcurrentMap<String, ReentrantReadWriteLock> locks = new ConcurrentHashMap<>();

	public static String readText(File file, String encoding) {
		String text = "";
		// Returns "" for a null or missing file and after an IOException.
		if (file != null && file.exists()) {
			StringWriter writer = new StringWriter();
			FileInputStream inputStream = null;
			InputStreamReader reader = null;
			ReentrantReadWriteLock lock = getLock(file.getAbsolutePath());
			try {
				if (lock != null) {
					lock.readLock().lock();
				}
				inputStream = new FileInputStream(file);
				// A null or empty encoding falls back to the platform default charset.
				if (TextUtils.isEmpty(encoding)) {
					reader = new InputStreamReader(inputStream);
				} else {
					reader = new InputStreamReader(inputStream, encoding);
				}
				char[] buffer = new char[4096];
				int len = 0;
				while (-1 != (len = reader.read(buffer))) {
					writer.write(buffer, 0, len);
				}
				text = writer.toString();
			} catch (IOException e) {
				FingerPrintUtils.logException(e);
			} finally {
				closeQuietly(reader);
				closeQuietly(writer);
				closeQuietly(inputStream);
				if (lock != null) {
					lock.readLock().unlock();
				}
				// Runs after the unlock so the map entry can be dropped.
				releaseLock(file.getAbsolutePath());
			}
		}
		return text;
	}

	@Deprecated
	public static String readTextFile(String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			return "";
		}
		return readText(file, null);
	}

	/**
	 * Returns -1 for an empty path, a missing file or a directory.
	 */
	public static long fileSize(String path) {
		if (TextUtils.isEmpty(path)) {
			return -1;
		}
		File f = new File(path);
		if (!f.exists() || !f.isFile()) {
			return -1;
		} else {
			return f.length();
		}
	}

	public static boolean fileExists(String path) {
		if (FingerPrintUtils.isEmptyOrNullString(path)) {
			return false;
		}
		File f = new File(path);
		if (!f.exists() || !f.isFile()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Removes the entry only when no thread is queued and the calling thread holds neither the
	 * read nor the write lock.
	 */
	public static void releaseLock(String key) {
		synchronized (locks) {
			if (locks.containsKey(key)) {
				ReentrantReadWriteLock lock = locks.get(key);
				if (!lock.hasQueuedThreads() && lock.getReadHoldCount() == 0 && lock
						.getWriteHoldCount() == 0) {
					locks.remove(key);
				}
			}
		}
	}

	public static byte[] readBytes(File file) {
		byte[] bytes = null;
		if (file != null) {
			if (file.exists()) {
				FileInputStream fis = null;
				BufferedInputStream bis = null;
				ReentrantReadWriteLock lock = FileUtils2.getLock(file.getAbsolutePath());
				// The buffer is sized to the file length at the time of the call, cast to int.
				int length = (int) file.length();
				byte[] buffer = new byte[length];
				try {
					lock.readLock().lock();
					fis = new FileInputStream(file);
					bis = new BufferedInputStream(fis);
					bis.read(buffer, 0, length);
					bytes = buffer;
				} catch (IOException e) {
					// a failed read yields null
				} finally {
					closeQuietly(bis);
					closeQuietly(fis);
					lock.readLock().unlock();
					releaseLock(file.getAbsolutePath());
				}
			}
		}
		return bytes;
	}

	public static String readAsset(Context context, String fileName) {
		String sRet = "";
		if (context != null && !TextUtils.isEmpty(fileName)) {
			BufferedReader reader = null;
			try {
				StringBuilder builder = new StringBuilder();
				reader = new BufferedReader(
						new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
				String mLine;
				// readLine strips line terminators, so the lines are joined with no separator.
				while ((mLine = reader.readLine()) != null) {
					builder.append(mLine);
				}
				sRet = builder.toString();
			} catch (IOException e) {
				FingerPrintUtils.logException(e);
			} finally {
				closeQuietly(reader);
			}
		}
		return sRet;
	}

	public static boolean writeText(String text, String tgtFilePath) {
		// Null text returns false. Empty text still creates or truncates the target file.
		if (text == null) {
			return false;
		}
		ReentrantReadWriteLock lock = FileUtils2.getLock(tgtFilePath);
		FileWriter fileWriter = null;
		BufferedWriter bufferWriter = null;
		BufferedReader reader = null;
		try {
			lock.writeLock().lock();
			File f = new File(tgtFilePath);
			if (!f.getParentFile().exists()) {
				f.getParentFile().mkdirs();
			}
			if (!f.exists()) {
				f.createNewFile();
			}
			// Passing false overwrites the file instead of appending.
			fileWriter = new FileWriter(f,false);
			reader = new BufferedReader(new StringReader(text));
			bufferWriter = new BufferedWriter(fileWriter);
			int len = 0;
			char[] buffer = new char[4096];
			while (-1 != (len = reader.read(buffer))) {
				bufferWriter.write(buffer, 0, len);
			}
			bufferWriter.flush();
			return true;
		} catch (IOException e) {
			FingerPrintUtils.logException(e);
		} finally {
			closeQuietly(reader);
			closeQuietly(bufferWriter);
			closeQuietly(fileWriter);
			lock.writeLock().unlock();
			releaseLock(tgtFilePath);
		}
		return false;
	}

	/**
	 * Lookup and insert happen under the same monitor, so concurrent callers share one lock per
	 * key and never receive null.
	 */
	public static ReentrantReadWriteLock getLock(String key) {
		synchronized (locks) {
			if (locks.containsKey(key)) {
				return locks.get(key);
			}
			if (!locks.containsKey(key)) {
				locks.put(key, new ReentrantReadWriteLock());
			}
			return locks.get(key);
		}
	}

	static {
		FileUtils2.class.toString();
	}

	/**
	 * A null closeable is ignored. IOException and IllegalStateException are logged, not rethrown.
	 */
	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable == null) {
				return;
			}
			closeable.close();
		} catch (IOException e) {
			FingerPrintUtils.logException(e);
		} catch (IllegalStateException e) {
			FingerPrintUtils.logException(e);
		}
	}

	public static void closeZip(ZipFile zipFile) {
		try {
			if (zipFile == null) {
				return;
			}
			zipFile.close();
		} catch (IOException e) {
			FingerPrintUtils.logException(e);
		} catch (IllegalStateException e) {
			FingerPrintUtils.logException(e);
		}
	}

	public static Uri getFileUri(Context context, String filePath) {
		if (FingerPrintUtils.isEmptyOrNullString(filePath)) {
			return null;
		}
		File file = new File(filePath);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			try {
				return b
						.a(context, context.getPackageName() + ".fileprovider", file);
			} catch (IllegalArgumentException e) {
				return Uri.fromFile(file);
			}
		} else {
			return Uri.fromFile(file);
		}
	}

	/**
	 * Grants read and write access to every package whose activity matches the intent with
	 * MATCH_DEFAULT_ONLY.
	 */
	public static void grantUriPermission(Context context, Intent intent, Uri fileUri) {
		List<ResolveInfo> resInfoList = context.getPackageManager()
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo resolveInfo : resInfoList) {
			String packageName = resolveInfo.activityInfo.packageName;
			context.grantUriPermission(packageName, fileUri,
					Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}
	}

	/**
	 * Returns false for a null or missing file, a failed delete, or a SecurityException.
	 */
	public static boolean deleteFile(File file) {
		boolean bRet = false;
		if (file != null) {
			String key = file.getPath();
			ReentrantReadWriteLock lock = FileUtils2.getLock(key);
			lock.writeLock().lock();
			try {
				if (file.exists()) {
					bRet = file.delete();
				}
			} catch (SecurityException e) {
				FingerPrintUtils.logException(e);
			} finally {
				lock.writeLock().unlock();
				FileUtils2.releaseLock(key);
			}
		}
		return bRet;
	}
}

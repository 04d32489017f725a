/*
 * Static helpers for a file download flow: building and sending QoS pingbacks about a download
 * object, preparing and checking the files it produces, and network diagnostics. The error entry
 * points store an error code and text on a download object, then send it through the shared
 * pingback builder with status 6, which adds both to the report. The file helpers return booleans
 * or int codes and log instead of throwing. The only shared mutable state shown is
 * lastStorageSize, which hasEnoughSpace overwrites each time it finds a storage item to measure.
 */
package app.download.agent;

import android.content.Context;
import android.text.TextUtils;

import app.util.StringUtils;
import app.download.task.FollowUpBean;
import app.download.pingback.PingbackConfig;
import app.download.unzip.ZipUtils;
import app.download.verify.FileVerifier;
import app.download.verify.FirstWayVerifier;
import app.download.verify.FourthWayVerifier;
import app.download.verify.SecondWayVerifier;
import app.download.verify.ThirdWayVerifier;
import app.net.common.utils.NetworkUtils;
import report.crash.core.util.ExceptionUtils;
import pingback.model.QosPingback;
import app.log.DebugLog;
import app.io.files.FileUtils2;
import lib.core.utils.storage.StorageHelper;
import lib.core.utils.storage.StorageItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.FileDownloadObject;

public class FileDownloadAgent {
	public static long lastCheckTime;
	public static boolean checkEnabled;
	/**
	 * Holds the last size read by hasEnoughSpace, available or free depending on its flag; it is
	 * left unchanged when no storage item applies.
	 */
	public static long lastStorageSize;

	/**
	 * Nothing is sent for a null object or when QoS is disabled for its bizType. Status 3 adds the
	 * error code, error text and download host; status 6 adds the code and text; other statuses
	 * keep the download URL under errinfo.
	 */
	public static void sendQosPingback(FileDownloadObject object, int status) {
		if (object != null && PingbackConfig.isQosEnabled(object.getDownloadConfig().bizType)) {
			HashMap<String, String> map = new HashMap<>();
			int bizType = object.getDownloadConfig().bizType;
			map.put("fid", object.fileId);
			map.put("fname", object.getFileName());
			map.put("fsz", String.valueOf(object.fileSize));
			map.put("biz", String.valueOf(bizType));
			map.put("dlt", String.valueOf(object.getDownloadType()));
			map.put("stat", String.valueOf(status));
			JSONArray array = new JSONArray();
			String logInfo = "";
			try {
				// Redirect records are serialized only for bizType 1000 or above. They are copied
				// into a new list before iterating, and any failure during the copy falls to the
				// outer catch, which still reports whatever the array holds.
				if (object.getDownloadConfig().bizType >= 1000 && object.redirectRecords != null) {
					ArrayList<FollowUpBean> logs = new ArrayList<>(object.redirectRecords);
					if (!logs.isEmpty()) {
						try {
							int index = 0;
							// index counts null entries too, so a null record still uses up one of
							// the first two full-URL slots.
							for (FollowUpBean log : logs) {
								index++;
								if (log == null) {
									continue;
								}
								JSONObject item = new JSONObject();
								item.put("order", log.redirectOrder);
								// only the host is reported after the second entry
								String url = index > 2 ? StringUtils.getHost(log.url) : log.url;
								item.put("ip", log.serverIP);
								item.put("time", log.timestamp);
								item.put("url", url);
								array.put(item);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (ConcurrentModificationException e) {
							e.printStackTrace();
						}
						logInfo = array.toString();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				logInfo = array.toString();
			}
			map.put("loginfo", logInfo);
			map.put("rdnum", String.valueOf(object.retryCount));
			map.put("rdtm", String.valueOf(object.retryTime));
			map.put("ismn", object.getDownloadConfig().manual ? "1" : "0");
			long costTime = object.downloadCostTime;
			// Average speed uses integer division and is 0 when no cost time was recorded; for
			// example, completeSize 5,000,000 over cost 2,000 gives 2500.
			map.put("avgsp", String.valueOf(costTime != 0L ? object.completeSize / costTime : 0L));
			map.put("ishd", object.getDownloadConfig().hidden ? "1" : "0");
			map.put("rctp", String.valueOf(object.getDownloadConfig().recomType));
			map.put("patch", "0");
			map.put("errinfo", object.getDownloadUrl());
			map.put("sdkv", "1.0");
			map.put("p1", "2_22_222");
			if (QyContext.getAppContext() != null) {
				map.put("pkg", QyContext.getAppContext().getPackageName());
				DebugLog.log("FileDownloadQosPingback", "sdkv:", "1.0", " pkg:",
						QyContext.getAppContext().getPackageName());
			}
			if (status == 3) {
				String errorInfo;
				// For error code "10000", errinfo becomes the available size of each storage item
				// joined by '#', or the exception message if reading them fails.
				if ("10000".equals(object.errorCode)) {
					StringBuilder builder = new StringBuilder();
					try {
						if (StorageHelper.storageItems != null) {
							for (StorageItem item : new ArrayList<>(StorageHelper.storageItems)) {
								builder.append("AvailableSize:" + item.getAvailableSize() + "#");
							}
						} else {
							builder.append("sdcard items is null");
						}
						errorInfo = builder.toString();
					} catch (Exception e) {
						errorInfo = e.getMessage();
					}
				} else {
					errorInfo = object.errorInfo;
				}
				map.put("ec", object.errorCode);
				map.put("errinfo", errorInfo);
				map.put("rdip", StringUtils.getHost(object.getDownloadUrl()));
			} else if (status == 6) {
				map.put("ec", object.errorCode);
				map.put("errinfo", object.errorInfo);
			}
			QosPingback pingback = QosPingback.obtain();
			pingback.rpage = "11";
			pingback.type = "univdl";
			pingback.addParams(map);
			pingback.timeMillis = 30000L;
			pingback.send();
		}
	}

	/**
	 * Returns true for an empty path or a missing file, because there is nothing to remove.
	 */
	public static boolean deleteFile(String path) {
		if (TextUtils.isEmpty(path)) {
			return true;
		}
		File file = new File(path);
		if (!file.exists()) {
			return true;
		}
		// rename first so the path can be reused right away
		File renamed = new File(path + ".del");
		if (!file.renameTo(renamed)) {
			DebugLog.log("FileDownloadAgent", path, " rename file failed");
		} else {
			file = renamed;
		}
		boolean deleted = file.delete();
		if (!deleted) {
			DebugLog.log("FileDownloadAgent", path, " delete file failed");
		}
		return deleted;
	}

	/**
	 * Empty or null input comes back unchanged; "abc" becomes "[abc]".
	 */
	public static String wrapWithBrackets(String text) {
		return !TextUtils.isEmpty(text) ? "[" + text + "]" : text;
	}

	public static String findIpAddress(String text) {
		String ip = "";
		if (TextUtils.isEmpty(text)) {
			return "";
		}
		Matcher matcher = Pattern.compile("((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))")
				.matcher(text);
		if (matcher.find()) {
			ip = matcher.group();
			DebugLog.log("FileDownloadAgent", ip);
		}
		return ip;
	}

	/**
	 * Runs the system ping four times against a host and returns all of its standard output, one
	 * line per line, or "" on any exception. Inputs starting with "http" are first reduced to
	 * their host.
	 */
	public static String ping(String host) {
		if (TextUtils.isEmpty(host)) {
			return "";
		}
		if (host.startsWith("http")) {
			host = StringUtils.getHost(host);
		}
		if (TextUtils.isEmpty(host)) {
			return null;
		}
		BufferedReader reader = null;
		InputStream stream = null;
		Process process = null;
		try {
			String cmd = "ping -c 4 " + host;
			DebugLog.log("FileDownloadAgent", "[cmd]: ", cmd);
			// Passing an argument array keeps the host as a single argument instead of leaving a
			// command string to be split.
			process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "4", host});
			stream = process.getInputStream();
			reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
			StringBuilder builder = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line);
				builder.append("\n");
			}
			// Output is read to the end before waiting, so the process is not blocked on a full
			// output pipe. The finally block closes the streams and destroys the process in every
			// case.
			process.waitFor();
			return builder.toString();
		} catch (Exception e) {
			return "";
		} finally {
			FileUtils2.closeQuietly(reader);
			FileUtils2.closeQuietly(stream);
			if (process != null) {
				try {
					process.destroy();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Returns 0 when no verification is configured, 1 when the file passes, and 2 when it fails.
	 */
	public static int verifyFile(FileDownloadObject object, File file, File backupFile) {
		FileDownloadObject.DownloadConfig config = object.downloadConfig;
		if (config != null && config.needVerify) {
			String absolutePath;
			// Checks the main file first, then the backup; if neither exists, the verifier
			// receives an empty path.
			if (file != null && file.exists()) {
				absolutePath = file.getAbsolutePath();
			} else if (backupFile != null && backupFile.exists()) {
				absolutePath = backupFile.getAbsolutePath();
			} else {
				absolutePath = "";
			}
			int verifyWay = object.downloadConfig.verifyWay;
			String verifySign = object.downloadConfig.verifySign;
			FileVerifier verifier;
			switch (verifyWay) {
				case 1:
					verifier = new FirstWayVerifier();
					break;
				case 2:
					verifier = new SecondWayVerifier();
					break;
				case 3:
					verifier = new ThirdWayVerifier();
					break;
				case 4:
					verifier = new FourthWayVerifier();
					break;
				// A verifyWay outside 1–4 has no verifier, so the result counts as failed and the
				// method returns 2.
				default:
					verifier = null;
					break;
			}
			boolean verified;
			if (verifier != null) {
				verified = verifier.verify(absolutePath, verifySign);
			} else {
				verified = false;
			}
			DebugLog.log("FileDownloadAgent", object.getFileName(), " verify path  = ", absolutePath);
			DebugLog.log("FileDownloadAgent", object.getFileName(), " verify way   = ", object.downloadConfig.verifyWay);
			DebugLog.log("FileDownloadAgent", object.getFileName(), " verify sign  = ", object.downloadConfig.verifySign);
			DebugLog.log("FileDownloadAgent", object.getFileName(), " verify result = ", verified);
			if (!verified) {
				return 2;
			}
			return 1;
		}
		return 0;
	}

	/**
	 * Returns true when the object is null or no unzip is configured; otherwise it starts false
	 * and becomes true only once the archive opens.
	 */
	public static boolean unzipFile(FileDownloadObject object, File file) {
		boolean success = true;
		if (object != null && object.getDownloadConfig().needUnzip) {
			boolean withCheck = object.getDownloadConfig().unzipWithCheck;
			String absolutePath = file.getAbsolutePath();
			success = false;
			if (!TextUtils.isEmpty(absolutePath)) {
				// unzip next to the archive, into a folder named after it without its extension
				String unzipDir = StringUtils.valueOrDefault(absolutePath.substring(0, absolutePath.length() - 4), "")
						+ File.separator;
				if (!TextUtils.isEmpty(absolutePath) && !TextUtils.isEmpty(unzipDir)) {
					File zip = new File(absolutePath);
					if (zip.exists()) {
						File dir = new File(unzipDir);
						if (!dir.exists()) {
							dir.mkdirs();
						}
						ZipFile zipFile = null;
						try {
							zipFile = new ZipFile(zip);
							Enumeration<? extends ZipEntry> entries = zipFile.entries();
							success = true;
							while (entries.hasMoreElements()) {
								ZipEntry entry = entries.nextElement();
								// A per-entry result below -1 marks the whole unzip as failed, but
								// the loop goes on and extracts the remaining entries.
								if ((withCheck ? ZipUtils.unzipEntryWithCheck(zipFile, entry, unzipDir)
										: ZipUtils.unzipEntry(zipFile, entry, unzipDir)) < -1) {
									success = false;
								}
							}
						} catch (IOException e) {
							ExceptionUtils.printStackTrace(e);
							success = false;
						} finally {
							FileUtils2.closeQuietly(zipFile);
						}
					}
				}
			}
			DebugLog.log("FileDownloadAgent", object.getFileName(), " zip result:", success);
		}
		return success;
	}

	/**
	 * Also returns true when the source is missing but the target already exists, treating an
	 * earlier rename as done.
	 */
	public static boolean renameFile(File from, File to) {
		boolean renamed = true;
		if (from != null && from.exists()) {
			renamed = from.renameTo(to);
			DebugLog.log("FileDownloadAgent", "rename to:", to.getAbsolutePath());
		} else if (to != null && to.exists()) {
			DebugLog.log("FileDownloadAgent", "file exist,do not need rename:", to.getAbsolutePath());
		} else {
			if (to != null) {
				DebugLog.error("FileDownloadAgent", "rename error:", to.getAbsolutePath());
			}
			renamed = false;
		}
		return renamed;
	}

	public static void deleteFile(File file) {
		if (file != null && file.exists()) {
			deleteFile(file.getAbsolutePath());
		}
	}

	/**
	 * With exactly one storage item, that item is measured whatever the path. Otherwise the first
	 * item whose path prefixes the given path is used. A reported size of 0 counts as enough
	 * space, and a path that matches no item also returns true.
	 */
	public static boolean hasEnoughSpace(String path, long size, boolean available) {
		ArrayList<StorageItem> items = StorageHelper.storageItems != null
				? new ArrayList<>(StorageHelper.storageItems) : new ArrayList<StorageItem>();
		if (items.size() == 1) {
			StorageItem item = items.get(0);
			if (available) {
				lastStorageSize = item.getAvailableSize();
			} else {
				lastStorageSize = item.getFreeSize();
			}
			if (lastStorageSize == 0L) {
				return true;
			}
			// Space must be strictly larger: a size of 100 with 100 bytes left returns false.
			return lastStorageSize > size;
		}
		for (StorageItem item : items) {
			DebugLog.verbose("FileDownloadAgent", "item:" + item.toString());
			if (path.startsWith(item.path)) {
				if (available) {
					lastStorageSize = item.getAvailableSize();
				} else {
					lastStorageSize = item.getFreeSize();
				}
				if (lastStorageSize == 0L) {
					return true;
				}
				return lastStorageSize > size;
			}
		}
		return true;
	}

	/**
	 * Acts only when downloadPath is empty. The name comes from the file name, then from the URL
	 * text after the last '/', then from a random number plus the current time.
	 */
	public static void fixDownloadPath(Context context, FileDownloadObject object) {
		if (object != null && TextUtils.isEmpty(object.downloadPath)) {
			if (!TextUtils.isEmpty(object.getFileName())) {
				object.downloadPath = getDefaultDownloadPath(context, object.getFileName());
			} else {
				int lastIndexOf = object.downloadUrl.lastIndexOf("/");
				if (lastIndexOf != -1) {
					object.downloadPath = getDefaultDownloadPath(context, object.downloadUrl.substring(lastIndexOf + 1));
				} else {
					object.downloadPath = getDefaultDownloadPath(context,
							"unknown_" + new Random().nextInt(10000) + "_" + System.currentTimeMillis());
				}
			}
			DebugLog.log("FileDownloadAgent", "fix file download path:", object.downloadPath);
		}
	}

	public static void deliverErrorInfo(Context context, FileDownloadObject object, String errorCode, String errorInfo) {
		object.errorCode = errorCode;
		object.errorInfo = errorInfo;
		DebugLog.log("FileDownloadAgent", "deliver exception by object:", errorCode, " error info:", errorInfo);
		sendQosPingback(object, 6);
	}

	/**
	 * Sleeps in whole-second steps, so 2,500 ms gives two one-second sleeps and anything under
	 * 1,000 ms does not sleep at all. Nothing happens when enabled is false.
	 */
	public static void sleep(boolean enabled, long millis) {
		long seconds = millis / 1000L;
		int i = 0;
		while (enabled && i < seconds) {
			try {
				Thread.sleep(1000L);
				i++;
			} catch (InterruptedException e) {
				// Restores the interrupt flag before returning early, so callers can still see the
				// interruption.
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	/**
	 * Uses the external "Download" files directory, or the app's internal files directory if it is
	 * unavailable.
	 */
	public static String getDefaultDownloadPath(Context context, String fileName) {
		File dir = StorageHelper.getExternalFilesDir(context, "Download");
		return (dir == null ? context.getFilesDir() : dir) + "/" + fileName;
	}

	public static void addTrafficParamsToHeader(Context context, HttpURLConnection connection, boolean multiLink) {
		boolean mobileNetwork = NetworkUtils.isMobileNetwork(context);
		DebugLog.log("FileDownloadAgent", "isMobileNetwork:", mobileNetwork);
		DebugLog.log("FileDownloadAgent", "isMultiLink:", multiLink);
		// Headers are considered only on a mobile network or for a multi-link download.
		if (!mobileNetwork && !multiLink) {
			return;
		}
		if (connection != null) {
			String trafficParams = "";
			String trafficValue = "";
			if (!TextUtils.isEmpty(trafficParams)) {
				DebugLog.log("FileDownloadAgent", "trafficParams:", trafficParams);
				int indexOf = trafficParams.indexOf("userid=");
				if (indexOf != -1) {
					// Takes the text before "userid=", minus the one character just before it, as
					// a key=value pair. The text from "userid=" onward becomes a second header
					// pair.
					trafficValue = trafficParams.substring(0, indexOf - 1);
					String userParam = trafficParams.substring(indexOf);
					if (!TextUtils.isEmpty(userParam)) {
						String[] pair = userParam.split("=");
						if (pair.length == 2) {
							connection.addRequestProperty(pair[0], pair[1]);
							DebugLog.log("FileDownloadAgent", "key:", pair[0], "  value:", pair[1]);
						}
					}
				}
				if (!TextUtils.isEmpty(trafficValue)) {
					DebugLog.log("FileDownloadAgent", "trafficValue:", trafficValue);
					String[] pair = trafficValue.split("=");
					if (pair.length == 2) {
						connection.addRequestProperty(pair[0], pair[1]);
						DebugLog.log("FileDownloadAgent", "key:", pair[0], "  value:", pair[1]);
					} else {
						DebugLog.log("FileDownloadAgent", "addTrafficParamsToHeader:split traffic value failed");
					}
				} else {
					DebugLog.log("FileDownloadAgent", "addTrafficParamsToHeader:parse traffic value failed");
				}
			} else {
				DebugLog.log("FileDownloadAgent", "addTrafficParamsToHeader:get traffic params failed");
			}
		}
	}

	/**
	 * For a start time 1,000 ms ago this returns "(+1000)".
	 */
	public static String getTimeDiff(long startTime) {
		return "(+" + (System.currentTimeMillis() - startTime) + ")";
	}

	/**
	 * Builds a throwaway download object with bizType -999 only to carry the error through
	 * sendQosPingback. It is below 1000, so no redirect log is added.
	 */
	public static void deliverErrorCode(Context context, String errorCode, String errorInfo) {
		FileDownloadObject.Builder builder = new FileDownloadObject.Builder();
		builder.url = "http://www.download.example";
		builder.bizType(-999);
		FileDownloadObject object = builder.build();
		object.errorCode = errorCode;
		object.errorInfo = errorInfo;
		DebugLog.log("FileDownloadAgent", "deliver exception errorcode:", errorCode, " error info:", errorInfo);
		sendQosPingback(object, 6);
	}

	public static String fixUrl(String url) {
		if (url == null) {
			return "";
		}
		if (url.startsWith("http")) {
			return url;
		}
		if (url.startsWith("ttp://")) {
			return "h" + url;
		}
		if (url.startsWith("://")) {
			return "http" + url;
		}
		return url.startsWith("//") ? "http:" + url : url;
	}
}

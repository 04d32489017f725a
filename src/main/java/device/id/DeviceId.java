/*
 * Builds and caches a device identity record. getInstance creates one DeviceId per process and
 * runs collectDeviceInfo once. That method either decrypts the saved record in the app's files dir
 * or, when a refresh is needed or the record is unusable, derives new ids and saves them off the
 * main thread through SaveTask. It then schedules a one-shot RefreshTask in the main process and
 * submits InitTask. When the privacy policy is disabled, getDeviceId and getUniqueId skip the
 * record and return a generated id that generateId caches in cachedId and persists through
 * IdStorage.
 */
package device.id;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import privacy.api.PrivacyApi;
import app.compat.RouterUtils;
import sdk.base.deviceid.cloud.fetch.CloudIdFetcher;
import sdk.base.deviceid.cloud.fetch.FetchTask;
import sdk.base.deviceid.cloud.store.IdStorage;
import sdk.base.deviceid.crypto.Base64Util;
import sdk.base.deviceid.crypto.EncryptUtil;
import sdk.base.deviceid.unique.UniqueIdManager;
import sdk.base.deviceid.util.DeviceUtils2;
import sdk.base.deviceid.util.ExecutorHolder;
import sdk.base.deviceid.util.IoUtils;
import sdk.base.deviceid.util.StorageMode;
import log.core.DebugLog2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备id模块
 */
public class DeviceId {
  /**
   * Set together with cachedInfo inside getInstance's lock.
   */
  public static DeviceId instance;
  /**
   * Volatile so the unlocked null check in getInstance sees a fully built DeviceInfo.
   */
  public static volatile DeviceInfo cachedInfo;
  public final Context appContext;
  public static String cachedId;
  /** The fake qyid once IqidFetcher has asked for it. */
  public static String cachedFakeQyid;
  /**
   * -1 means not yet checked; after the first shouldRefresh call with a context it holds 0 (no
   * refresh) or 1 (refresh).
   */
  public static int refreshState = -1;
  /**
   * Filled lazily in collectDeviceInfo from the value shared in IoUtils.mainProcess.
   */
  public static Boolean isMainProcess;
  public final ExecutorService executor;

  /**
   * Falls back to the given context when getApplicationContext returns null.
   */
  public DeviceId(Context context) {
    Context appContext = context.getApplicationContext();
    this.appContext = appContext != null ? appContext : context;
    this.executor = ExecutorHolder.getExecutor();
  }

  public static void prefetch(Context context) {
    CloudIdFetcher fetcher = CloudIdFetcher.Holder.INSTANCE;
    // On the main thread the fetch is handed to the fetcher's executor; any other thread runs it
    // synchronously.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      fetcher.executor.execute(new FetchTask(fetcher, context));
    } else {
      fetcher.fetch(context);
    }
  }


  public static boolean shouldRefresh(Context context) {
    // A null context returns false and leaves refreshState untouched, so a later call still asks
    // IdStorage.
    if (context == null) {
      return false;
    }

    boolean refresh;
    // IdStorage.needsRefresh is consulted at most once per process; later calls reuse the cached
    // answer.
    switch (refreshState) {
      case 0:
        refresh = false;
        break;
      case 1:
        refresh = true;
        break;
      default:
        refresh = IdStorage.needsRefresh(context);
        refreshState = refresh ? 1 : 0;
        break;
    }
    return refresh;
  }


  public final DeviceInfo collectDeviceInfo() {
    boolean isRefresh = shouldRefresh(appContext);
    if (DebugLog2.enabled) {
      DebugLog2.debugArgs("QyContext_DeviceId", "collectDeviceInfo_isRefresh:", isRefresh);
    }
    // This path must stay the same as the one saveDeviceInfo writes.
    File file = new File(appContext.getFilesDir(), ".config/ids.cfg");
    DeviceInfo info = null;
    // A needed refresh skips the saved record, so info stays null and the ids are rebuilt below.
    if (!isRefresh && file.exists()) {
      String priStr = IoUtils.readFile(appContext, file);
      String content = null;
      if (!TextUtils.isEmpty(priStr)) {
        try {
          // A read, decode or decrypt failure is only printed, leaving content empty and info
          // null.
          byte[] bytes = EncryptUtil.decrypt("YOUR_CFG_KEY_16B", "YOUR_CFG_KEY_16B", Base64.decode(priStr, 11));
          content = new String(bytes);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      if (!TextUtils.isEmpty(content)) {
        try {
          JSONObject object = new JSONObject(content);
          String id = object.optString("deviceId");
          String keydeviceId = object.optString("deviceId_base");
          String cloudId = object.optString("cloudId");
          String imei = object.optString("imei");
          String macAddr = object.optString("mac_addr");
          String androidId = object.optString("androidId");
          String serial = object.optString("serial");
          String cuid = object.optString("cuid");
          int ver = object.optInt("ver");
          String pkgName = object.optString("pkgName");
          long timestamp = object.optLong("timestamp");
          // The record is accepted only if pkgName, deviceId and deviceId_base are all non-empty;
          // otherwise it is regenerated.
          if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(keydeviceId)) {
            info = new DeviceInfo();
            info.deviceId = id;
            info.deviceIdBase = keydeviceId;
            info.cloudId = cloudId;
            info.imei = imei;
            info.macAddr = macAddr;
            info.androidId = androidId;
            info.serial = serial;
            info.cuid = cuid;
            info.version = ver;
            info.pkgName = pkgName;
            info.timestamp = timestamp;
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      if (DebugLog2.enabled) {
        DebugLog2.debugArgs("QyContext_DeviceId", "collectDeviceInfo_1pri:", priStr);
      }
    }
    boolean needSave = false;
    // Regenerated records are marked for saving; a record loaded from the file is never rewritten
    // here.
    if (info == null) {
      //重新获取相关字段
      needSave = true;
      // imei, macAddr and cuid start empty, so isInvalidId treats imei and macAddr as invalid
      // below.
      String second = "";
      String imei = "";
      String macAddr = "";
      String androidId = DeviceUtils2.getAndroidId(appContext);
      String serial = DeviceUtils2.getSerial(appContext);
      String cuid = "";

      info = new DeviceInfo();
      info.imei = imei;
      info.macAddr = macAddr;
      info.androidId = androidId;
      info.serial = serial;
      info.cuid = cuid;
      // 每一位标记一个字段是否有效
      int flag = 7;
      // isInvalidId rejects empty strings, "0" and anything longer than 32 characters; each
      // rejected field clears its bit and becomes "0".
      if (isInvalidId(imei)) {
        flag &= ~(1 << 2);
        imei = "0";
      }
      if (isInvalidId(macAddr)) {
        flag &= ~(1 << 1);
        macAddr = "0";
      }
      if (isInvalidId(androidId)) {
        flag &= ~(1 << 0);
        androidId = "0";
      }
      String firstId = imei + "_" + macAddr + "_" + androidId;
      firstId = Base64Util.encode(firstId);
      String thirdId = computeCheckChar(firstId);
      // Because imei and macAddr are empty here, bits 2 and 1 are always cleared, so flag is 1
      // with a valid androidId and 0 without one, and the modulo steps leave it unchanged.
      int index = flag % 8;
      char thirdNo = Base64Util.CHARS[index % 16];
      // The id is Base64 of "imei_mac_androidId", then the flag character, the literal "10" and
      // the check character of the encoded part.
      String id = firstId + thirdNo + "10" + thirdId;
      info.deviceId = id;

      // Invalid fields were already replaced by "0", so the isInvalidId tests here yield "0" for
      // them; a valid mac contributes second rather than macAddr.
      String basestr = (isInvalidId(imei) ? "0" : imei) + "_" + (isInvalidId(macAddr) ? "0" : second) + "_" + (isInvalidId(androidId) ? "0" : androidId);
      String keydeviceId = EncryptUtil.encrypt(basestr);
      info.deviceIdBase = keydeviceId;
      info.cloudId = IdStorage.getCloudId(appContext);
      info.timestamp = System.currentTimeMillis();
      if (DebugLog2.enabled) {
        DebugLog2.debugArgs("QyContext_DeviceId", "collectDeviceInfo_4gen:", info);
      }
    } else {
      // 如果因某些原因设置信息缺失了某些东西,则恢复
      if (TextUtils.isEmpty(info.imei)) {
        info.imei = DeviceUtils2.getImei(appContext);
      }
      if (TextUtils.isEmpty(info.macAddr)) {
        DeviceUtils2.getMacAddress(appContext);
        info.macAddr = "";
      }
      if (TextUtils.isEmpty(info.androidId)) {
        info.androidId = DeviceUtils2.getAndroidId(appContext);
      }
      if (TextUtils.isEmpty(info.serial)) {
        info.serial = DeviceUtils2.getSerial(appContext);
      }
      if (TextUtils.isEmpty(info.cuid)) {
        DeviceUtils2.getCuid();
        info.cuid = "";
      }
      if (info.timestamp <= 0) {
        info.timestamp = System.currentTimeMillis();
      }
      // A loaded record always takes the current cloudId from IdStorage rather than the one in the
      // file.
      info.cloudId = IdStorage.getCloudId(appContext);
    }
    // Overwrites the package name read from the file with the running app's.
    info.pkgName = appContext.getPackageName();
    if (needSave) {
      // saveDeviceInfo does disk I/O, so on the main thread it runs through SaveTask on the
      // executor instead.
      if (Looper.myLooper() == Looper.getMainLooper()) {
        executor.submit(new SaveTask(this,appContext,info));
      } else {
        saveDeviceInfo(appContext, info);
      }
    }
    // The process check runs at most once and is shared through IoUtils.mainProcess.
    if (DeviceId.isMainProcess == null) {
      if (IoUtils.mainProcess == null) {
        // The current process is the main one when its name equals the declared processName, or
        // the package name if none is declared.
        ApplicationInfo applicationInfo = appContext.getApplicationInfo();
        IoUtils.mainProcess = TextUtils.equals(applicationInfo != null
            && !TextUtils.isEmpty(applicationInfo.processName) ? applicationInfo.processName
            : appContext.getPackageName(), PrivacyApi.getCurrentProcessName(appContext));
      }
      isMainProcess = IoUtils.mainProcess;
    }

    // Only the main process schedules the refresh; the finally block cancels the Timer after its
    // single run, even if the task throws, so the timer thread ends.
    if (isMainProcess) {
      final Timer timer = new Timer();
      final RefreshTask refreshTask = new RefreshTask(this);
      //2分钟后执行
      timer.schedule(new TimerTask() {
        @Override
        public void run() {
          try {
            refreshTask.run();
          } finally {
            timer.cancel();
          }
        }
      }, 2 * 60 * 1000);
    }
    //放在子线程中执行
    ExecutorHolder.getExecutor().submit(new InitTask(this,appContext));
    // Returns without waiting for the scheduled refresh or the InitTask submitted above.
    return info;
  }

  public static boolean isInvalidId(String strId) {
    if (TextUtils.isEmpty(strId) || TextUtils.equals(strId, "0") || strId.length() > 32) {
      return true;
    }
    return false;
  }

  /**
   * 获取设备id
   */
  public static String getDeviceId(Context context) {
    // With the policy disabled, no device fields are collected and the generated id is returned.
    if (!PrivacyApi.isPolicyEnabled()) {
      return generateId(context);
    }
    return getInstance(context).deviceId;
  }

  /**
   * 获取云端id
   */
  public static String getCloudId(Context context) {
    String cloudId;
    // With the policy disabled, the cloud id is read from storage without building the cached
    // record.
    if (!PrivacyApi.isPolicyEnabled()) {
      cloudId = IdStorage.getCloudId(context);
    } else {
      // Fills an empty cloudId in the shared cached record, so later callers see the stored value.
      DeviceInfo info = getInstance(context);
      if (TextUtils.isEmpty(info.cloudId)) {
        info.cloudId = IdStorage.getCloudId(context);
      }
      cloudId = info.cloudId;
      if (TextUtils.isEmpty(cloudId)) {
        new IOException("IQID-getIQID");
      }
    }
    return cloudId;
  }


  /**
   * 生成id
   */
  public synchronized static String generateId(Context context) {
    // Returns "" whenever the policy is enabled; the method is synchronized so concurrent callers
    // do not generate and save two different ids.
    if (PrivacyApi.isPolicyEnabled()) {
      return "";
    }
    // The first id found or generated is cached for the rest of the process.
    if (!TextUtils.isEmpty(cachedId)) {
      return cachedId;
    }
    String id = IdStorage.getFakeId(context);
    if (!TextUtils.isEmpty(id)) {
      cachedId = id;
      return id;
    }
    String uuid = DeviceUtils2.getUuid();
    String pkgName = context.getPackageName();
    String appVersion = RouterUtils.getVersionName(context);
    String appCode = RouterUtils.getVersionCode(context);
    // Example: a time, package name, version name, version code and UUID are joined with
    // underscores before Base64 encoding.
    String all = System.currentTimeMillis() + "_" + pkgName + "_" + appVersion + "_" + appCode + "_" + uuid;
    String newId = Base64Util.encode(all);
    String check = computeCheckChar(newId);
    // The generated id is the encoded string, the literal "0xf" and one check character.
    newId = newId + "0xf" + check;
    cachedId = newId;
    //保存生成的id
    IdStorage.prefsStore.save(context, "iqid_v2", "fake_qyid", newId);
    // The same id is written under the same group and key to both the preferences store and the
    // file store.
    IdStorage.fileStore.save(context, "iqid_v2", "fake_qyid", newId);
    return cachedId;
  }

  /**
   * Weights the characters by 2, 7, 1 in turn, sums them and maps the sum mod 16 to a table
   * character.
   */
  public static String computeCheckChar(String str) {
    //查表法算校验字段
    int[] prime = {2, 7, 1};
    long temp = 0;
    for (int i = 0, j = 0; i < str.length(); i++) {
      temp += str.charAt(i) * prime[j++];
      if (j >= prime.length) {
        j = 0;
      }
    }
    // Example: "AB" gives 65*2 + 66*7 = 592, 592 % 16 = 0 and 15 - 0 = 15, so CHARS[15]; an empty
    // string also gives CHARS[15].
    char thirdNo = Base64Util.CHARS[(int) (15 - (temp % 16)) % 16];
    return String.valueOf(thirdNo);
  }


  public static DeviceInfo getInstance(Context context) {
    // Double-checked locking: only the first caller builds the record, and the contexts of later
    // callers are ignored.
    if (cachedInfo == null) {
      synchronized (DeviceId.class) {
        if (cachedInfo == null) {
          instance = new DeviceId(context);
          cachedInfo = instance.collectDeviceInfo();
        }
      }
    }
    return cachedInfo;
  }

  public static String getUniqueId(Context context) {
    // The same policy switch as getDeviceId picks between the generated id and UniqueIdManager.
    if (!PrivacyApi.isPolicyEnabled()) {
      return generateId(context);
    } else {
      return UniqueIdManager.getUniqueId(context);
    }
  }

  public final void saveDeviceInfo(Context context, DeviceInfo info) {
    // Null input writes nothing.
    if (context == null || info == null) {
      return;
    }
    // These keys must match the ones collectDeviceInfo reads back.
    JSONObject object = new JSONObject();
    try {
      object.put("deviceId", info.deviceId);
      object.put("deviceId_base", info.deviceIdBase);
      object.put("cloudId", info.cloudId);
      object.put("imei", info.imei);
      object.put("mac_addr", info.macAddr);
      object.put("androidId", info.androidId);
      object.put("serial", info.serial);
      object.put("cuid", info.cuid);
      object.put("ver", info.version);
      object.put("pkgName", info.pkgName);
      object.put("timestamp", info.timestamp);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String content = EncryptUtil.encrypt(object.toString());
    File file = new File(context.getFilesDir(), ".config/ids.cfg");
    // An empty encryption result skips writing, leaving any existing file unchanged.
    if (TextUtils.isEmpty(content)) {
      return;
    }
    // Creates the .config directory if it is missing.
    File dir = file.getParentFile();
    if (!dir.exists()) {
      dir.mkdirs();
    }
    BufferedWriter fw = null;
    // For external files in MediaStore mode, a new MediaStore entry is inserted at the file's
    // relative path and written through its file descriptor.
    if (StorageMode.useMediaStore() && IoUtils.isExternalFile(file)) {
      String subDir = IoUtils.getRelativePath(file);
      ContentResolver resolver = context.getContentResolver();
      ContentValues values = new ContentValues();
      values.put(MediaStore.MediaColumns.MIME_TYPE, "text/plain");
      values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
      values.put(MediaStore.MediaColumns.TITLE, "id");
      values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_NONE);
      values.put(MediaStore.MediaColumns.RELATIVE_PATH, subDir);
      try {
        // A null Uri or descriptor just skips the write; exceptions are printed, and the writer is
        // closed in finally either way.
        Uri uri = resolver.insert(MediaStore.Files.getContentUri("external"), values);
        if (null != uri) {
          ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "w");
          if (null != pfd) {
            FileDescriptor fd = pfd.getFileDescriptor();
            fw = new BufferedWriter(new FileWriter(fd));
            fw.write(content);
            fw.flush();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        IoUtils.closeQuietly(fw);
      }
    } else {
      try {
        if (!file.exists()) {
          file.createNewFile();
        }
        // FileWriter replaces any earlier content of the file.
        fw = new BufferedWriter(new FileWriter(file));
        fw.write(content);
        fw.flush();
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        IoUtils.closeQuietly(fw);
      }
    }
  }

  /**
   * Plain record of device fields; instances are ordered by timestamp.
   */
  public static class DeviceInfo implements Comparable {
    public String imei;// default null
    public String macAddr;// default null
    public String androidId;// default null
    public String serial;// default null
    public String cuid;// default null
    public String deviceId;
    public String deviceIdBase;
    public String cloudId;
    public String pkgName;
    public long timestamp;
    /**
     * Defaults to 3 for new records; a loaded record takes the file's "ver", which optInt returns
     * as 0 when the key is absent.
     */
    public int version = 3;

    public DeviceInfo() {
    }

    @Override
    public int compareTo(Object another) {
      // Comparing with an object that is not a DeviceInfo throws ClassCastException.
      DeviceInfo anotherInfo = (DeviceInfo) another;
      return Long.compare(timestamp, anotherInfo.timestamp);
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("[");
      sb.append("imei: ").append(imei);
      sb.append(", mac_addr: ").append(macAddr);
      sb.append(", androidId: ").append(androidId);
      sb.append(", serial: ").append(serial);
      sb.append(", cuid: ").append(cuid);
      sb.append(", deviceId: ").append(deviceId);
      sb.append(", base64 deviceId: ").append(deviceIdBase);
      sb.append(", cloudId: ").append(cloudId);
      sb.append(", version: ").append(version);
      sb.append(", pkgName: ").append(pkgName);
      sb.append(", timestamp: ").append(timestamp);
      sb.append("]");
      return sb.toString();
    }
  }
}

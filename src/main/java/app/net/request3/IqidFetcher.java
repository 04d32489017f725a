package app.net.request3;

import android.Manifest;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import device.id.DeviceId;
import app.identity2.IdCheck;
import sdk.base.deviceid.crypto.Base64Util;
import sdk.base.deviceid.crypto.EncryptUtil;
import app.net.impl.HttpUrlConnectionClient;
import app.ralravia.IqidHelper;
import sdk.base.deviceid.util.DeviceUtils2;
import sdk.base.deviceid.util.IoUtils;
import app.device.DeviceDetails;
import app.lib.device.utils.StorageUtils;
import app.device.ids.AdIdProvider;
import app.device.oaid.OaidManager2;
import app.lib.device.utils.storage.StorageVolumeInfo;
import log.core.DebugLog2;
import app.compat.RouterUtils;
import privacy.api.PrivacyApi;
import privacy.api.PrivacyHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.v2.bean.IqidModel;

public class IqidFetcher {

    public Executor       executor;
    public NetworkClient httpClient;
    public volatile boolean oaidMissing;
    public volatile RetryCallback retryCallback;

    private IqidFetcher() {
        oaidMissing = false;
        httpClient = new HttpUrlConnectionClient();
        executor = Executors.newFixedThreadPool(1);
    }

    public static class InstanceHolder {
        public static IqidFetcher instance = new IqidFetcher();
    }

    public final void fetchIqid(final Context context) {
        long     lastTime           = IqidHelper.SharedPrefsReader.getLong(context, "", "last_fetch_time", -1L);
        if (lastTime <= 0) {
            lastTime = IqidHelper.FallbackPrefsReader.getLong(context, "", "last_fetch_time", -1L);
        }

        int secInterval = IqidHelper.SharedPrefsReader.getInt(context, "", "fetch_iqid_sec_interval", 0);
        if (secInterval <= 0) {
            secInterval = IqidHelper.FallbackPrefsReader.getInt(context, "", "fetch_iqid_sec_interval", 0);
        }
        if (secInterval <= 0) {
            secInterval = 0;
        }

        boolean needRefresh = IqidHelper.needsRefreshQyid(context);
        boolean isRequest   = (lastTime <= 0) || Math.abs(System.currentTimeMillis() - lastTime) >= (secInterval * 1000L) || needRefresh;
        boolean enabled = DebugLog2.enabled;
        if (enabled)
            DebugLog2.infoArgs("", "" , needRefresh, " isRequest:", isRequest, " secInterval:", secInterval);
        if(isRequest) {
            requestIqid(context, secInterval);
            final int retryInterval = secInterval;
            if(oaidMissing) {
                setRetryCallback(new IqidFetcher.RetryCallback() {

                    @Override
                    public void runRetryCallback() {
                        boolean enb = DebugLog2.enabled;
                        if (enb)
                            DebugLog2.infoArgs("", "", oaidMissing);

                        if(oaidMissing) {
                            oaidMissing = false;
                            setRetryCallback(null);
                            requestIqid(context, retryInterval);
                            new IOException("");
                        }
                    }

                });
            }
            else {
                DebugLog2.error("", "fetchIqidSync, has get OAID");
            }
        }
    }

    public final String collectDeviceInfo(Context context) {
        IqidModel deviceInfoModel = new IqidModel();
        deviceInfoModel.iqid = IqidHelper.getCloudIqid(context);
        if(!PrivacyApi.isPolicyEnabled()) {
            deviceInfoModel.localIqid = DeviceId.generateId(context);
        } else {
            deviceInfoModel.localIqid = DeviceId.getInstance(context).deviceId;
        }
        deviceInfoModel.imei = DeviceUtils2.getImei(context);
        deviceInfoModel.androidId = PrivacyApi.getPhAndId(context);
        deviceInfoModel.imsi = PrivacyApi.getPhSubId(context);
        deviceInfoModel.macAddress = PrivacyHelper.getWhiteMacAddress(context);
        boolean isPermissionOk = (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED);
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        String btMac = "";
        if (isPermissionOk && bluetoothAdapter != null) {
            try {
                btMac = bluetoothAdapter.getAddress();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(btMac) || PrivacyApi.placeholderMacs.contains(btMac)) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            try {
                Field mServiceField = bluetoothAdapter.getClass().getDeclaredField("mService");
                mServiceField.setAccessible(true);
                Object mService = mServiceField.get(bluetoothAdapter);
                if (mService != null) {
                    Method address = mService.getClass().getDeclaredMethod("getAddress");
                    btMac = (String) address.invoke(mService);
                } else {
                    btMac = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                btMac = "";
            }
        }

        deviceInfoModel.bluetoothAddress = TextUtils.isEmpty(btMac) ? "" : btMac;

        deviceInfoModel.product = Build.PRODUCT;
        deviceInfoModel.displayRom = Build.DISPLAY;
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(outInfo);
        long totalMemory = outInfo.totalMem;
        if (totalMemory <= 1024 * 1024) {
            // read /proc/meminfo to see total memory
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader("/proc/meminfo"));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("MemTotal")) {
                        String values[] = line.split("");
                        totalMemory = Long.valueOf(values[1]) * 1024;
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(reader);
            }
        }
        deviceInfoModel.totalMemory = totalMemory;

        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        StringBuilder sensors = new StringBuilder();
        if(sensorManager != null) {
            List<Sensor> allSensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
            for (Sensor sensor : allSensors) {
                sensors.append(sensor.toString());
                sensors.append("#");
            }
        }
        String sensorStr = sensors.toString();
        if (!TextUtils.isEmpty(sensorStr)) {
            sensorStr = Base64Util.encode(sensorStr);
        }
        deviceInfoModel.sensors = sensorStr;
        deviceInfoModel.board = Build.BOARD;

        StringBuilder cpuInfo = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            char[] buffer = new char[1024 * 4];
            int readCount;
            while ((readCount = bufferedReader.read(buffer)) != -1) {
                cpuInfo.append(buffer, 0, readCount);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(bufferedReader);
        }
        deviceInfoModel.cpuInfo = Base64Util.encode(cpuInfo.toString());
        deviceInfoModel.brand = Build.BRAND;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);
        deviceInfoModel.resolution = metrics.widthPixels + "*" + metrics.heightPixels;
        deviceInfoModel.manufacturer = Build.MANUFACTURER;

        String hardware = "";
        bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("Hardware")) {
                    hardware = line.split(":")[1].trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            hardware = "";
        } finally {
            IoUtils.closeQuietly(bufferedReader);
        }

        deviceInfoModel.hardware = TextUtils.isEmpty(hardware) ? Build.HARDWARE : hardware;

        long totalSdCard = 0;
        File externalDir = Environment.getExternalStorageDirectory();
        if (externalDir != null) {
            totalSdCard = externalDir.getTotalSpace();
        } else {
            //two different version method here
            List<StorageVolumeInfo> storageVolumeInfoList = new ArrayList<StorageVolumeInfo>();
            StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) { // check current release version
                List<StorageVolume> volumes = sm.getStorageVolumes();
                for (StorageVolume volume : volumes) {
                    StorageVolumeInfo vi = new StorageVolumeInfo(volume, context);
                    if (Environment.MEDIA_MOUNTED.equals(vi.state) && vi.isAvailable(context)) {
                        storageVolumeInfoList.add(vi);
                    }
                }
            } else {
                Method method1 = null;
                try {
                    method1 = sm.getClass().getMethod("getVolumeList");
                    method1.setAccessible(true);
                    Object[] params = {};
                    Object[] objects = (Object[]) method1.invoke(sm, params);
                    for (Object object : objects) {
                        StorageVolumeInfo vi = new StorageVolumeInfo(object, context);
                        if (Environment.MEDIA_MOUNTED.equals(vi.state) && vi.isAvailable(context)) {
                            storageVolumeInfoList.add(vi);
                        }
                    }
                } catch (Exception localException) {
                }
                if (storageVolumeInfoList.size() <= 0) {
                    try {
                        Method method2 = sm.getClass().getMethod("getVolumePaths");
                        method2.setAccessible(true);
                        Object[] params = {};
                        String[] paths = (String[]) method2.invoke(sm, params);
                        for (String path : paths) {
                            if (StorageUtils.isValidPath(path)) {
                                StorageVolumeInfo vi = new StorageVolumeInfo(path, context);
                                if (Environment.MEDIA_MOUNTED.equals(vi.state) && vi.isAvailable(context)) {
                                    storageVolumeInfoList.add(vi);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            if(storageVolumeInfoList.size() <= 0){
                ArrayList<String> storageList = new ArrayList<String>();
                ArrayList<String> resList = new ArrayList<String>();

                Map<String, String> mountPathMap = new HashMap<String, String>();

                final String DEFAULT_MOUNT_POINT = "/mnt/sdcard";
                final String PROC_MOUNTS = "/proc/mounts";
                final String VOLD_FSTAB = "/system/etc/vold.fstab";
                final String MOUNT_CMD = "mount";

                storageList.add(DEFAULT_MOUNT_POINT);
                resList.add(DEFAULT_MOUNT_POINT);
                BufferedReader bufferedReader1 = null;
                try {
                    File procMount = new File(PROC_MOUNTS);
                    if(procMount.exists() && procMount.canRead()) {
                        bufferedReader1 = new BufferedReader(new InputStreamReader(new FileInputStream(procMount)));
                    } else {
                        bufferedReader1 = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec(MOUNT_CMD).getInputStream()));
                    }
                    String line;
                    while ((line = bufferedReader1.readLine()) != null) {
                        if (line.contains("secure")) continue;
                        if (line.contains("asec")) continue;
                        if (line.contains("firmware")) continue;
                        if (line.contains("")) continue;
                        if (line.contains("")) continue;

                        String[] columns = line.split("");
                        if(columns != null && columns.length > 4) {
                            String mountInfo = columns[0];
                            String mountPath = columns[1];

                            String element = mountPath.toLowerCase();

                            try {
                                if (mountInfo.contains("/dev/block/vold/")
                                        || mountInfo.contains("/dev/block/sd")
                                        || mountInfo.contains("/dev/sd")
                                        || mountInfo.contains("/dev/fuse")
                                        || mountInfo.contains("/dev/lefuse")) {
                                    if (!element.equals(DEFAULT_MOUNT_POINT)) {
                                        storageList.add(mountPath);
                                    }
                                    mountPathMap.put(mountPath, mountInfo);
                                } else if (element.contains("")
                                        || element.contains("storage")
                                        || element.contains("sdcard")
                                        || element.contains("external")
                                        || element.contains("")
                                        || element.contains("")
                                        || element.contains("extsdcard")
                                        || element.contains("external_sd")
                                        || element.contains("emulated")
                                        || element.contains("")
                                        || element.contains("flash")) {
                                    if (!element.equals(DEFAULT_MOUNT_POINT)) {
                                        storageList.add(mountPath);
                                    }
                                    mountPathMap.put(mountPath, mountInfo);
                                }
                            } catch (Exception e) {
                                break;
                            }
                        }
                    }
                } catch (Exception e) {

                } finally {
                    IoUtils.closeQuietly(bufferedReader1);
                }
                bufferedReader = null;
                try {
                    File voldFile = new File(VOLD_FSTAB);
                    if(!voldFile.exists()){
                        voldFile = new File(VOLD_FSTAB.replace("/system", ""));
                    }
                    if(voldFile.exists()){
                        bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(voldFile)));
                        String line;
                        final String MOUNT_DEV_STR = "dev_mount";
                        while ((line = bufferedReader.readLine()) != null) {
                            if(line.startsWith(MOUNT_DEV_STR)){
                                String[] columns = line.split("");
                                if(columns != null) {
                                    String mountPath = columns[2];
                                    if (mountPath.contains(":")){
                                        mountPath = mountPath.substring(0, mountPath.indexOf(":"));
                                    }
                                    if (!mountPath.equals(DEFAULT_MOUNT_POINT)) {
                                        resList.add(mountPath);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    IoUtils.closeQuietly(bufferedReader);
                }
                ArrayList<String> constantList = new ArrayList<String>(storageList);
                for(String item : resList ){
                    if(!storageList.contains(item))
                        constantList.add(item);
                }
                resList.clear();
                // valid paths, resolved to canonical form and without duplicates
                ArrayList<String> validList = new ArrayList<String>();
                for(int i = 0; i < constantList.size(); i++) {
                    String temp = constantList.get(i);
                    if (StorageUtils.isValidPath(temp)) {
                        try {
                            File canonicalFile = new File(temp);
                            temp = canonicalFile.getCanonicalPath();
                        } catch (IOException e) {
                        }
                        if (!validList.contains(temp)) {
                            validList.add(temp);
                        }
                    }
                }
                List<StorageVolumeInfo> storageListMount = new ArrayList<StorageVolumeInfo>();
                for(int i = 0; i < validList.size(); i++) {
                    String path = validList.get(i);
                    StorageVolumeInfo vi = new StorageVolumeInfo(path, context);
                    if (Environment.MEDIA_MOUNTED.equals(vi.state) && vi.isAvailable(context)) {
                        storageListMount.add(vi);
                    }
                }
                // keep only volumes where a test file can be written
                List<StorageVolumeInfo> storagePermissionAllow = new ArrayList<StorageVolumeInfo>();
                final String FINGER_PREFIX = ".finger_";
                String PATH       = FINGER_PREFIX + System.currentTimeMillis();
                for(StorageVolumeInfo volume : storageListMount) {
                    String content = "finger";
                    if (volume.path.contains("legacy")) continue;
                    final String QIYI_PATH = volume.path + ("/Android/data/") + context.getPackageName() + "/files";
                    File qyExitTestFile = new File(QIYI_PATH, PATH);
                    if (qyExitTestFile.exists()) continue;

                    final String VOLUMN_PATH = volume.path + ("/Android/data/") + context.getPackageName() + "/files";
                    File exitTestFile = new File(VOLUMN_PATH, PATH);
                    boolean success = true;
                    try {
                        if (!exitTestFile.exists()) {
                            exitTestFile.createNewFile();
                        }
                        FileOutputStream outputStream = new FileOutputStream(exitTestFile);
                        outputStream.write(content.getBytes());
                        outputStream.flush();
                        outputStream.close();
                    } catch(IOException e) {
                        success = false;
                    }
                    if (!success){
                        continue;
                    }
                    storagePermissionAllow.add(volume);
                }
                for(StorageVolumeInfo volume : storagePermissionAllow) {
                    final String VOLUMN_PATH = volume.path + ("/Android/data/") + context.getPackageName() + "/files";
                    File exitTestFile = new File(VOLUMN_PATH, PATH);
                    if (exitTestFile.exists()) {
                        exitTestFile.delete();
                    }
                }
                storageVolumeInfoList = new ArrayList<StorageVolumeInfo>(storagePermissionAllow);
            }

            // non-removable volumes first
            List<StorageVolumeInfo> list = new ArrayList<StorageVolumeInfo>();

            for (StorageVolumeInfo storageVolumeInfo : storageVolumeInfoList) {
                boolean isRemovable = true;

                try {
                    isRemovable = Environment.isExternalStorageRemovable(new File(storageVolumeInfo.path));
                } catch (IllegalArgumentException e) {
                }

                if (!isRemovable) list.add(0, storageVolumeInfo);
                else list.add(storageVolumeInfo);
            }


            StorageVolumeInfo theStore = null;
            if (!list.isEmpty()) {
               theStore = list.get(0);
            }

            totalSdCard = (theStore != null) ? theStore.getTotalSpace() : 0;
        }
        deviceInfoModel.totalSdCard = totalSdCard;

        StringBuilder cpuAbi = new StringBuilder();
        for (String abi : Build.SUPPORTED_ABIS) {
            cpuAbi.append(abi);
            cpuAbi.append("#");
        }
        deviceInfoModel.cpuAbi = cpuAbi.toString();
        String timeZone = "";
        try {
            TimeZone tz = TimeZone.getDefault();
            timeZone = tz.getDisplayName(false, TimeZone.SHORT);
        } catch (Exception | AssertionError e) {
            e.printStackTrace();
        }
        deviceInfoModel.timeZone = timeZone;

        String channel = "";
        if (RouterUtils.idProvider != null) {
            channel = RouterUtils.idProvider.getName();
            if(TextUtils.isEmpty(channel)) channel = "";
        }
        deviceInfoModel.channel = channel;
        deviceInfoModel.buildSerial = DeviceUtils2.getSerial(context);
        String udid = "";
        if (RouterUtils.idProvider != null) {
            udid = RouterUtils.idProvider.getUdid(context);
            if (TextUtils.isEmpty(udid)) {
                udid = DeviceUtils2.getAndroidId(context);
            }
        } else udid = DeviceUtils2.getAndroidId(context);
        deviceInfoModel.openUdid = udid;
        deviceInfoModel.model = DeviceDetails.getModel();
        deviceInfoModel.pkgName = context.getPackageName();

        deviceInfoModel.gaid = AdIdProvider.getAdId(context);

        deviceInfoModel.oaid = OaidManager2.getOaid(context);

        deviceInfoModel.qyid = RouterUtils.getQyid(context);
        String qyidv2 = "";
        if (RouterUtils.idProvider != null) {
            qyidv2 = RouterUtils.idProvider.getDeviceId(context);
        }
        if (TextUtils.isEmpty(qyidv2)) {
            if (IdCheck.isUsable(IdCheck.value)) {
                qyidv2 = IdCheck.value;
            } else {
                if (IdCheck.enabled) {
                    try {
                        Class<?> clazz = Class.forName("org.velreren.context.QyContext");
                        Method method = clazz.getDeclaredMethod("", Context.class);
                        qyidv2 = (String) method.invoke(null, context);
                    } catch (Exception th) {
                        IdCheck.enabled = false;
                        qyidv2 = "";
                    }
                } else {
                    qyidv2 = "";
                }
                if (IdCheck.isUsable(qyidv2)) {
                    IdCheck.value = qyidv2;
                }
                qyidv2  = TextUtils.isEmpty(qyidv2) ? "" : qyidv2;
            }
        }
        deviceInfoModel.qyidv2 = qyidv2;
        String fakeQyid = "";
        if (!TextUtils.isEmpty(DeviceId.cachedFakeQyid)) {
            fakeQyid = DeviceId.cachedFakeQyid;
        } else {
            fakeQyid = IqidHelper.getFakeQyid(context);
            if (!TextUtils.isEmpty(fakeQyid)) {
                DeviceId.cachedFakeQyid = fakeQyid;
            } else {
                fakeQyid = "";
            }
        }
        deviceInfoModel.fakeQyid = fakeQyid;
        oaidMissing = TextUtils.isEmpty(deviceInfoModel.oaid);
        boolean enb = DebugLog2.enabled;
        if (enb)
            DebugLog2.infoArgs("", "", oaidMissing);
        return EncryptUtil.encrypt(deviceInfoModel.toString());
    }

    public final void requestIqid(Context context, int secInterval) {
        StringBuilder sb = new StringBuilder("");
        Map<String,String> params = new LinkedHashMap<>();

        if (RouterUtils.idProvider != null) {
            Map<String, String> extraParams = RouterUtils.idProvider.getDeviceInfo(context);
            if (extraParams != null && !extraParams.isEmpty()) {
                params.putAll(extraParams);
            }
        }
        String client    = "";
        if (RouterUtils.idProvider != null) {
            client = RouterUtils.idProvider.getName();
            if (TextUtils.isEmpty(client)) {
                client = "";
            }
        }
        params.put("app_k", client);
        params.put("app_v", RouterUtils.getAppVersionName(context));
        params.put("sdk_v", "3.3.1");
        params.put("dev_os", Build.VERSION.RELEASE);
        params.put("dev_ua", Uri.encode(DeviceDetails.getModel()));
        String cloudId = params.get("");
        if (TextUtils.isEmpty(cloudId)) params.put("", RouterUtils.getQyid(context));

        if (params.containsKey("gps")) {
            params.remove("gps");
        }

        boolean hasAppendedParam = false;
        Set<Map.Entry<String, String>> entries = params.entrySet();
        for (Map.Entry<String, String> item : entries) {
            if(hasAppendedParam) {
                sb.append("&");
            } else {
                hasAppendedParam = true;
            }
            sb.append(item.getKey());
            sb.append("=");
            sb.append(item.getValue());
        }

        String url = sb.toString();
        String body = collectDeviceInfo(context);
        Request.RequestBuilder<String> builder = new Request.RequestBuilder<>();
        builder.url = url;
        builder.method = Request.HttpMethod.POST;
        builder.contentType = "application/json";
        builder.charset = "utf-8";
        builder.body = body;
        builder.headers.put("Content-type", "application/json; charset=utf-8");
        Request<String> request = new Request<>(builder);
        Response<?> response = httpClient.execute(request, null);
        boolean success = response.code >= 200 && response.code < 300;
        if(success && !TextUtils.isEmpty(response.message)) {
            try {
                JSONObject root = new JSONObject(response.message);
                String code = root.optString("code");
                JSONObject data = root.optJSONObject("data");
                if (DebugLog2.enabled)
                    DebugLog2.infoArgs("", "response:", root);
                if("".equals(code) && data != null) {
                    saveIqidResult(context, data.optString(""), data.optInt("secInterval", secInterval), data.optInt("refresh", 0));
                } else {
                    logError(new IOException("illegal code from interface, code: " + code));
                }
            } catch(JSONException e) {
                logError(e);
            }
        } else {
            logError(response.error);
        }
    }
    public final void saveIqidResult(Context context, String iqid, int secInterval, int refresh) {
        if(!TextUtils.isEmpty(iqid)) {
            IqidHelper.SharedPrefsReader.putString(context, "", "", iqid);
            IqidHelper.FallbackPrefsReader.putString(context, "", "", iqid);
        }
        if(secInterval>0) {
            IqidHelper.SharedPrefsReader.putInt(context, "", "fetch_iqid_sec_interval", secInterval);
            IqidHelper.FallbackPrefsReader.putInt(context, "", "fetch_iqid_sec_interval", secInterval);
        }
        long curMillis = System.currentTimeMillis();
        IqidHelper.SharedPrefsReader.putLong(context, "", "last_fetch_time", curMillis);
        IqidHelper.FallbackPrefsReader.putLong(context, "", "last_fetch_time", curMillis);
        IqidHelper.SharedPrefsReader.putInt(context, "", "fetch_need_refresh_qyid", refresh);
        IqidHelper.FallbackPrefsReader.putInt(context, "", "fetch_need_refresh_qyid", refresh);
        if(TextUtils.isEmpty(iqid) || secInterval<0) {
            String msg = "" + iqid + ";secInterval=" + secInterval;
            new IOException(msg);
            Log.e("", msg);
        }
        DeviceId.cachedFakeQyid = "";
        IqidHelper.SharedPrefsReader.putString(context, "", "", "");
        IqidHelper.FallbackPrefsReader.putString(context, "", "", "");
    }

    public final void logError(Throwable e) {
        Log.e("", e.getMessage(), e);
    }

    public void retryIfNeed() {

        synchronized(this) {
            if (DebugLog2.enabled)
                DebugLog2.infoArgs("", "OaidCallback, retryIfNeed:", retryCallback != null);
            if (retryCallback != null) {
                retryCallback.runRetryCallback();
                retryCallback = null;
            }
        }
    }


    public final void setRetryCallback(RetryCallback callback) {
        if (DebugLog2.enabled)
            DebugLog2.infoArgs("", "setRetryCallback:", callback);
        this.retryCallback = callback;
    }

    public interface RetryCallback {
        void runRetryCallback();
    }
}

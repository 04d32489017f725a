/*
 * Loads a native download library and its companion libraries (curl, qtp, cupid), then builds and
 * configures an HCDNDownloaderCreator around it. Each path comes from a supplied path map or
 * stored preferences, and falls back to files in the app's native library directory.
 * CubeInitTask.run drives the flow: it resolves paths, loads curl, qtp and cupid with System.load
 * and calls initCupid. It then loads the remote or bundled cube library, and every successful load
 * calls initCubeInterface to push parameters and create the creator. Outcomes go into CubeModel
 * (load status, status message, error code) and into this singleton's public fields, which
 * loadHcdnLib later reads. The context field is dereferenced without a null check, so it must be
 * set before any of these methods run.
 */
package app.download.cube;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.constant.Client;
import com.norvabex.cupid.constant.CupidClientType;
import com.norvabex.cupid.model.CupidInitParam;
import com.velreren.hcdndownloader.HCDNDownloaderCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.velreren.context.QyContext;
import org.velreren.video.module.v2.ModuleManager;

import app.DeviceUtils;
import app.area.AreaConfig;
import app.auth.signing.ParamSigner;
import app.device.DeviceDetails;
import app.display.ScreenUtils;
import app.download.DownloadManager;
import app.download.ManagerRef;
import app.download.agent.FileDownloadAgent;
import app.download.reload.CubeReloader;
import app.identity.AppVariant;
import app.identity.DeviceProfile;
import log.core.DebugLog2;
import share.util.ShareUtils;
import fingerprint.core.FingerPrintUtils;

/**
 * Cube
 * 支持本地和远端库加载
 */
public class CubeManager {
    public static CubeManager instance;
    public Context context;
    public String cubePath; //远端cube库路径
    public String localCubePath; //本地cube库路径
    /**
     * Absolute path used both by System.load and by initCubeCreator; after run it is never empty,
     * because an empty value is replaced by the bundled libmctocurl.so path.
     */
    public String curlPath;
    /**
     * Empty string rather than null when the path map has no entry; loadHcdnLib acts only while
     * this is empty.
     */
    public String hcdnClientPath;
    public String cubeDbPath;
    public String cupidPath;
    public String qtpPath;

    /**
     * Non-null only after initCubeCreator succeeded in a call without forced reload; each time it
     * is cleared, the null is also published to DownloadManager via setCreator.
     */
    public HCDNDownloaderCreator hcdnDownloader;
    /**
     * Keys are PATH_LIBCURL, PATH_CUPID, PATH_LIBHCDNCLIENTNET and PATH_LIBHCDNDOWNLOADER; values
     * may be empty strings, and empty means "use the bundled library".
     */
    public Map<String, String> remoteSoPathMap;
    /**
     * Set true only after a loadCube call succeeds; together with willReload it decides whether
     * initCubeInterface does anything.
     */
    public boolean initLib = false;
    /**
     * Chooses the failure status in initCubeInterface: -2 while false (remote library in use), -1
     * once the bundled library was attempted.
     */
    public boolean localLibLoaded = false;
    /**
     * initCupid does nothing unless both this and cupidLoaded are true.
     */
    public boolean curlLoaded = false;
    public boolean cupidLoaded = false;

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test under the class lock stops two racing threads from each building one.
     */
    public static CubeManager getInstance() {
        if (instance == null) {
            synchronized (CubeManager.class) {
                if (instance == null) {
                    instance = new CubeManager();
                }
            }
        }

        return instance;
    }

    /**
     * Creates the creator, pushes static cube parameters, initialises it with the resolved library
     * paths, and records the result in CubeModel. With willReload true, any creator built here is
     * discarded again at the end, after CubeReloader is notified.
     */
    public final void initCubeInterface(final CubeLoadListener listener, boolean willReload) {
        DebugLog2.debugArgs("CubeManager", "initCubeInterface force:", willReload);

        // If a creator already exists, or no library is loaded and no reload is forced, only the
        // "cube load fail" message is recorded in the else branch.
        if(hcdnDownloader == null && (willReload || initLib)) {
            hcdnDownloader = new HCDNDownloaderCreator();
            try {
                String dev_code = DeviceProfile.getDeviceCode(context);
                String netName = ShareUtils.getNetworkTypeName(context);
                String region = AreaConfig.getRegionTag();
                String str_cubePlayerDir = CubeModel.getCubePlayerDir(context, "puma/cube_cache");
                String str_cubeDownDir = CubeModel.getCubeDownloadDir(context, "cube_ad_db_dir");
                String str_cupid_path = cupidPath;
                // These parameters are static on HCDNDownloaderCreator and are all set before
                // initCubeCreator; appdev_type is the only one set later, and only on success.
                HCDNDownloaderCreator.setCubeParam("platform", dev_code);
                HCDNDownloaderCreator.setCubeParam("International", String.valueOf(DeviceProfile.isPlayPlatform()));
                HCDNDownloaderCreator.setCubeParam("ad_dir", str_cubePlayerDir);
                HCDNDownloaderCreator.setCubeParam("cube_ad_db_dir", str_cubeDownDir);
                HCDNDownloaderCreator.setCubeParam("cupid_path", str_cupid_path);
                HCDNDownloaderCreator.setCubeParam("qtp_path", qtpPath);
                HCDNDownloaderCreator.setCubeParam("rs", "1");
                String netStat = ShareUtils.getNetworkCode(context);
                HCDNDownloaderCreator.setCubeParam("net_status", netStat);
                HCDNDownloaderCreator.setCubeParam("locale", region);
                String uuid = QyContext.getQiyiId(context);

                // An empty id is replaced by a fixed placeholder for cube_uuid only; the qyid
                // parameter below is sent with the unmodified value.
                if (TextUtils.isEmpty(uuid)) {
                    uuid = "0000000000";
                }
                HCDNDownloaderCreator.setCubeParam("cube_uuid", uuid);
                HCDNDownloaderCreator.setCubeParam("qyid", QyContext.getQiyiId(context));
                HCDNDownloaderCreator.setCubeParam("conntype", netName);
                // The variant code is split on underscores, so "5_12_301" gives pID 5, verID 12,
                // subverID 301; with fewer than three parts the defaults 2, 22, 222 stay, and each
                // part goes through ShareUtils.toInt with its matching default.
                String[] variantArr = DeviceProfile.getVariantCode(context).split("_");
                boolean result = false;
                int pID = 2;
                int verID = 22;
                int subverID = 222;
                if(variantArr.length >= 3) {
                    pID = ShareUtils.toInt(variantArr[0], pID);
                    verID = ShareUtils.toInt(variantArr[1], verID);
                    subverID = ShareUtils.toInt(variantArr[2], subverID);
                }
                // The three null arguments are passed as-is; the hcdn client, database and curl
                // paths come from fields that CubeInitTask.run fills before loading the library.
                result = hcdnDownloader.initCubeCreator(pID, verID, subverID, null, null, null, hcdnClientPath, cubeDbPath, curlPath);

                DebugLog2.debugArgs("CubeManager", "InitCubeCreator:", result);
                // The version string is read straight after init, becomes the status message, and
                // on success is saved as the last loaded version.
                String  getStatusInfo = HCDNDownloaderCreator.GetVersion();
                CubeModel.setCubeStatusMessage(getStatusInfo);
                DebugLog2.debugArgs("CubeManager", "cube version:", CubeModel.getCubeStatusMessage());

                // On failure the status depends on which library was loaded: -2 for the remote
                // one, -1 for the bundled one; the creator is dropped and DownloadManager is given
                // null.
                if(!result) {
                    CubeModel.setCubeStatusMessage("initCubeCreator fail");
                    if (!localLibLoaded) {
                        CubeModel.setCubeLoadStatus(-2);
                    } else {
                        CubeModel.setCubeLoadStatus(-1);
                    }
                    hcdnDownloader = null;
                    DownloadManager.getInstance(context).setCreator(hcdnDownloader);
                } else {
                    //设置cube appdev_type 参数
                    String str_appdev_type;
                    // appdev_type is "gphone" for the GPHONE platform, otherwise "gpad" on pad
                    // platforms, otherwise "unknown".
                    boolean isGPhone =  DeviceProfile.platform == DeviceProfile.Platform.GPHONE;

                    if (isGPhone) {
                        str_appdev_type = "gphone";
                    } else if (DeviceProfile.isPadPlatform()) {
                        str_appdev_type = "gpad";
                    } else {
                        str_appdev_type = "unknown";
                    }
                    DebugLog2.debugArgs("CubeModel", "getAppDevType(): type = ", str_appdev_type);

                    HCDNDownloaderCreator.setCubeParam("appdev_type", str_appdev_type);
                    // Precondition: a non-null listener must be a ManagerRef, since it is cast
                    // without a check and only UnsatisfiedLinkError is caught below; its manager
                    // receives the new creator.
                    if(listener != null) {
                        ((ManagerRef)listener).manager.creator = hcdnDownloader;
                        if (hcdnDownloader != null) {
                            DebugLog2.infoObject("CubeManager", "load success mcreator");
                        }
                    }

                    // Both values are saved to the "song_download" preferences only when neither
                    // is empty; CubeModel's cube path is set by run on the remote-load branch just
                    // before this call.
                    String saveKey = "last_loaded_cube_path";
                    String saveVersion= "last_loaded_cube_version";
                    String pathValue = CubeModel.getCubePath();
                    if (!TextUtils.isEmpty(pathValue) && !TextUtils.isEmpty(getStatusInfo)) {
                        FingerPrintUtils.putStringPrefWithFile(context, saveKey, pathValue, "song_download", false);
                        FingerPrintUtils.putStringPrefWithFile(context, saveVersion, getStatusInfo, "song_download", false);
                    }
                }

                // A forced reload notifies CubeReloader and then clears the creator here and in
                // DownloadManager even if init succeeded; a creator already handed to the
                // listener's manager above is not cleared.
                if (willReload) {
                    CubeReloader.onForceReload();
                    DebugLog2.infoObject("CubeManager", "force reload cube,reset hcdndownloader");
                    hcdnDownloader = null;
                    DownloadManager.getInstance(context).setCreator(hcdnDownloader);
                }

            } catch (UnsatisfiedLinkError e) {
                // A native link failure anywhere in the block clears the creator, reports error
                // code 7002 with the message, and sets the same -2 or -1 status as the failure
                // branch.
                hcdnDownloader = null;
                DownloadManager.getInstance(context).setCreator(hcdnDownloader);
                CubeModel.setCubeStatusMessage("cube initialize failed:" + e.getMessage());
                DebugLog2.debugArgs("CubeManager", "cube initialize failed:", e.getMessage());
                FileDownloadAgent.deliverErrorCode(context, "7002", e.getMessage());
                if (!localLibLoaded) {
                    CubeModel.setCubeLoadStatus(-2);
                } else {
                    CubeModel.setCubeLoadStatus(-1);
                }
            }

        } else {
            CubeModel.setCubeStatusMessage("cube load fail");
            DebugLog2.infoObject("CubeManager", "mHCDNDownloader is null or mInitLib is false");
        }
    }

    /**
     * Loads the bundled libCube.so. On success it sets status 1 and calls initCubeInterface
     * without reload; on a link failure it sets status -1, reports 7001 and calls
     * initCubeInterface with willReload true, which still enters the creator block although
     * initLib is false.
     */
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    public final void loadLocalCube(CubeLoadListener listener_) {
        StringBuilder builder = new StringBuilder();
        builder.append(context.getApplicationInfo().nativeLibraryDir);
        builder.append(File.separator);
        builder.append("libCube.so");
        // This local variable shadows the field of the same name, which this method leaves
        // unchanged.
        String localCubePath  = builder.toString();
        DebugLog2.debugArgs("CubeManager", "loadLocalCube path:", localCubePath);
        DebugLog2.infoObject("CubeManager", "加载包自带的精简cube库");
        // Set before the load attempt so that any failure handled by initCubeInterface records
        // status -1 instead of -2.
        localLibLoaded = true;

        try {
            HCDNDownloaderCreator.loadCube(localCubePath);
            CubeModel.reportCubeStatus(3);
            initLib = true;
            CubeModel.setCubeLoadStatus(1);
            initCubeInterface(listener_, false);
            DebugLog2.infoObject("CubeManager", "本地库加载成功");
        } catch (UnsatisfiedLinkError e) {
            DebugLog2.debugArgs("CubeManager", "本地库加载失败:", e.getMessage());
            initLib = false;
            CubeModel.setCubeLoadStatus(-1);
            FileDownloadAgent.deliverErrorCode(context, "7001", e.getMessage());
            initCubeInterface(listener_, true);
        }
    }

    /**
     * 更新 libhcdnclientnet 库路径
     */
    public static void loadHcdnLib(CubeManager manager) {
        // Works only when a creator exists and no hcdn client path is known yet, so currPath is
        // null or empty by the time it is compared.
        if (manager.hcdnDownloader == null) {
            DebugLog2.debug("CubeManager", "updateLibHcdnClientPath: mHcdnDownloader is null, do nothing.");
            return;
        }

        if (!TextUtils.isEmpty(manager.hcdnClientPath)) {
            DebugLog2.debug("CubeManager", "updateLibHcdnClientPath: libHcdnClientPath is loaded, do nothing.");
            return;
        }

        String currPath = manager.hcdnClientPath;
        String newPath = "";

        DebugLog2.debug("CubeManager", "checking hcdn update");
        final ArrayList<String> keys = new ArrayList<>();
        keys.add("PATH_LIBHCDNCLIENTNET");
        Map<String, String> effectivePathMap = null;
        try {
            // Asks the player module's ParamSigner for the PATH_LIBHCDNCLIENTNET entry; any
            // Throwable is swallowed, leaving the map null and newPath empty, so nothing changes.
            effectivePathMap = ModuleManager.getModule("player", ParamSigner.class).encodeParams(keys);
        } catch (Throwable th) {}
        if (effectivePathMap != null) {
            newPath = effectivePathMap.get("PATH_LIBHCDNCLIENTNET");
        }

        // A new non-empty path is applied to the live creator as "hcdn_path" and recorded in the
        // field and the map; remoteSoPathMap must be non-null, which run ensures once it has
        // resolved its map.
        if (!TextUtils.isEmpty(newPath) && !TextUtils.equals(currPath, newPath)) {
            DebugLog2.debugSdkArgs("CubeManager", "current libHcdnClientPath: ", currPath);
            DebugLog2.debugSdkArgs("CubeManager", "SetParam: hcdn_path=", newPath);
            String hcdn_key = "hcdn_path";
            manager.hcdnDownloader.setParam(hcdn_key, newPath);
            manager.hcdnClientPath = newPath;
            manager.remoteSoPathMap.put("PATH_LIBHCDNCLIENTNET", newPath);
        }

    }

    /**
     * 初始化Cupid配置数据
     */
    public final void initCupid() {
        try {
            // Both libraries must have loaded; otherwise nothing is initialised and only the
            // current flag is logged at the end.
            if (curlLoaded && cupidLoaded) { //只有curl达标和cupid lib都load完成了，才去初始化
                Cupid.initialise(context);

                // Client type starts as GPHONE and becomes GPAD on pad platforms; product depends
                // on whether AppVariant reports a non-TV build.
                int client = CupidClientType.CLIENT_TYPE_GPHONE.value();
                String deviceId = QyContext.getQiyiId(context);

                String qiyiId = QyContext.getQiyiId(context);
                int product = AppVariant.isNotTvBuild(context) ? Client.CLIENT_A71.value() : Client.CLIENT_PPS.value();
                if(DeviceProfile.isPadPlatform()) {
                    //判断是否是Pad
                    client = CupidClientType.CLIENT_TYPE_GPAD.value();
                }

                String appVersionName = QyContext.getClientVersion(context);
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                int densityDpi = ScreenUtils.getDensityDpi(context);
                String osVersion = android.os.Build.VERSION.RELEASE;
                String iqiyiVersion = QyContext.getGlobalVersion();
                String getDeviceName = DeviceUtils.modifyDisplayDataLenth(DeviceDetails.getModel());
                String path = "";

                File filesDir = context.getFilesDir();
                if (filesDir != null) {
                    // The database directory is a sibling of the files directory, e.g.
                    // "/data/user/0/pkg/files" gives "/data/user/0/pkg/databases/"; it stays empty
                    // when getFilesDir returns null.
                    path = filesDir.getParent() + "/databases/";
                }

                CupidInitParam param = new CupidInitParam(product, client, qiyiId, deviceId, path,
                        appVersionName, screenWidth, screenHeight, densityDpi, osVersion,
                        iqiyiVersion,getDeviceName, "", null);

                // The log switch JSON is passed to Cupid before createCupid is called.
                Cupid.setSdkStatus(CubeModel.getCupidLogJson());

                Cupid.createCupid(param);
                // The flag becomes true only after createCupid returns; link and security errors
                // set it false, and other exceptions propagate to the caller.
                CubeModel.setCupidInitialized(true);
            }
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            CubeModel.setCupidInitialized(false);
        }
        catch (SecurityException se) {
            se.printStackTrace();
            CubeModel.setCupidInitialized(false);
        }

        DebugLog2.debugArgs("CubeManager", "cupid initialize:", CubeModel.isCupidInitialized());
    }

    /**
     * Inner (non-static) class, so run reads and writes the enclosing manager's path fields and
     * flags directly.
     */
    public class  CubeInitTask implements  Runnable{
        public CubeLoadListener listener;
        /**
         * Supplied by the creator of the task before run; null or empty makes run fall back as
         * described there.
         */
        public Map<String, String> pathMap;
        public CubeInitTask(CubeLoadListener listener_) {
            listener = listener_;
        }

        @Override
        public void run() {
            // Returns at once if a local (1) or remote (2) load already succeeded, so running the
            // task twice does not reload anything.
            if (CubeModel.isCubeLoaded()) {
                DebugLog2.debug("CubeManager", "initCube already UiThread");
                return;
            }
            boolean isAppUpgrade = false;
            String savedKey = "download.sp.key.app.version_name";
            String oldVersion = "";
            String currentAppVersionStr = QyContext.getClientVersion(context);
            // The stored version defaults to "", so on first run the comparison fails and counts
            // as an upgrade; on any mismatch the current version is stored.
            String oldVersionStr = FingerPrintUtils.getStringPrefWithFile(context, savedKey, oldVersion, "song_download");

            if (!TextUtils.equals(currentAppVersionStr, oldVersionStr)) {
                isAppUpgrade = true;
                DebugLog2.infoArgs("CubeManager", "Current version: ", currentAppVersionStr, ", previous version: ", oldVersionStr);
                FingerPrintUtils.putStringPrefWithFile(context, savedKey, currentAppVersionStr, "song_download", false);
            }

            remoteSoPathMap = pathMap;

            // Without a usable supplied map: after an upgrade all four paths are set empty, so
            // bundled libraries are used instead of stored paths; otherwise each path is read from
            // the "song_download" preferences with "" as default.
            if (null == remoteSoPathMap || remoteSoPathMap.isEmpty()) {
                if (isAppUpgrade) {
                    HashMap<String, String> pathMap = new HashMap<>();
                    pathMap.put("PATH_LIBCURL", "");
                    pathMap.put("PATH_CUPID", "");
                    pathMap.put("PATH_LIBHCDNCLIENTNET", "");
                    pathMap.put("PATH_LIBHCDNDOWNLOADER", "");
                    remoteSoPathMap = pathMap;
                    DebugLog2.warn("CubeManager", "getEffectiveLibPath err, ignore local sp when app is upgrading.");
                } else {
                    DebugLog2.warn("CubeManager", "getEffectiveLibPath err");
                    if (remoteSoPathMap == null || remoteSoPathMap.isEmpty()) {
                        HashMap<String, String> pathMap = new HashMap<>();
                        String saveSPKey;
                        String saveSPValue;
                        String spName = "song_download";
                        String defValue = "";
                        saveSPKey = "PATH_LIBCURL";
                        saveSPValue = FingerPrintUtils.getStringPrefWithFile(QyContext.getAppContext(), saveSPKey, defValue, spName);
                        pathMap.put(saveSPKey, saveSPValue);

                        saveSPKey  = "PATH_CUPID";
                        saveSPValue = FingerPrintUtils.getStringPrefWithFile(QyContext.getAppContext(), saveSPKey, defValue, spName);
                        pathMap.put(saveSPKey, saveSPValue);

                        saveSPKey  = "PATH_LIBHCDNCLIENTNET";
                        saveSPValue = FingerPrintUtils.getStringPrefWithFile(QyContext.getAppContext(), saveSPKey, defValue, spName);
                        pathMap.put(saveSPKey, saveSPValue);

                        saveSPKey  = "PATH_LIBHCDNDOWNLOADER";
                        saveSPValue = FingerPrintUtils.getStringPrefWithFile(QyContext.getAppContext(), saveSPKey, defValue, spName);
                        pathMap.put(saveSPKey, saveSPValue);
                        remoteSoPathMap = pathMap;
                        DebugLog2.warn("CubeManager", "getRemoteSoPathMap mainProcess err");
                    }
                }
            }

            cupidPath = remoteSoPathMap.get("PATH_CUPID");
            curlPath = remoteSoPathMap.get("PATH_LIBCURL");

            // If either the cupid or the curl path is empty, both switch to the bundled
            // libmctocurl.so and libcupid.so under nativeLibraryDir, so they are never mixed from
            // two sources.
            if (TextUtils.isEmpty(cupidPath) || TextUtils.isEmpty(curlPath)) {
                // cupid和curl使用本地的路径
                StringBuilder curlBuilder = new StringBuilder();
                curlBuilder.append(context.getApplicationInfo().nativeLibraryDir);
                curlBuilder.append(File.separator);
                curlBuilder.append("libmctocurl.so");
                curlPath = curlBuilder.toString();
                StringBuilder cupidBuilder = new StringBuilder();
                cupidBuilder.append(context.getApplicationInfo().nativeLibraryDir);
                cupidBuilder.append(File.separator);
                cupidBuilder.append("libcupid.so");
                cupidPath = cupidBuilder.toString();
            }
            hcdnClientPath = remoteSoPathMap.get("PATH_LIBHCDNCLIENTNET");
            if (hcdnClientPath == null) {
                hcdnClientPath = "";
            }

            // 判断cube库 本地  远端
            boolean isEmptyPath = false;
            // An empty cube path leaves cubePath empty and points localCubePath at the bundled
            // libCube.so; the empty cubePath later sends control to loadLocalCube.
            cubePath = remoteSoPathMap.get("PATH_LIBHCDNDOWNLOADER");

            if (TextUtils.isEmpty(cubePath)) {
                StringBuilder cubeLocalPathBuilder = new StringBuilder();
                cubeLocalPathBuilder.append(context.getApplicationInfo().nativeLibraryDir);
                cubeLocalPathBuilder.append(File.separator);
                cubeLocalPathBuilder.append("libCube.so");
                localCubePath = cubeLocalPathBuilder.toString();
                if (localCubePath == null) {
                    isEmptyPath = true;
                    localCubePath = "";
                }
            }


            DebugLog2.debugSdkArgs("CubeManager", new Object[]{"initRemoteSoPathMap:", String.valueOf(remoteSoPathMap)});

            if (isEmptyPath) {
                DebugLog2.debug("CubeManager", "initCube path empty");
                return;
            } else {
                //先加载curl，cube的依赖库
                try {
                    // curl is loaded first as the cube library's dependency; a failure only clears
                    // curlLoaded, which blocks initCupid but does not stop the cube load.
                    System.load(curlPath);
                    curlLoaded = true;
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                    curlLoaded = false;
                } catch (SecurityException se) {
                    curlLoaded = false;
                }

                /* qtp */
                StringBuilder qtpPathBuilder = new StringBuilder();
                qtpPathBuilder.append(context.getApplicationInfo().nativeLibraryDir);
                qtpPathBuilder.append(File.separator);
                qtpPathBuilder.append("libqtpclient.so");
                // qtpPath is stored before the load attempt, so initCubeInterface passes it as
                // qtp_path whether or not this load succeeds; success sets error code 2.
                qtpPath = qtpPathBuilder.toString();
                try {
                    System.load(qtpPath);
                    CubeModel.setCubeErrorCode(2);
                    DebugLog2.infoObject("CubeManager", "qtp加载成功");
                }  catch (UnsatisfiedLinkError e) {
                    DebugLog2.debugArgs("CubeManager", "qtp加载失败 = " + CubeModel.getCubeErrorCode(), e.getMessage());
                }

                try {
                    System.load(cupidPath);
                    cupidLoaded = true;
                } catch (UnsatisfiedLinkError e) {
                    cupidLoaded = false;
                }catch (SecurityException se) {
                    cupidLoaded = false;
                }

                DebugLog2.debugArgs("CubeManager", "libCurlPath:", curlPath, " status:", curlLoaded);
                DebugLog2.debugArgs("CubeManager", "libCupidPath:", cupidPath, " status:", cupidLoaded);
                // Called only after both curl and cupid load attempts, since it checks both flags.
                initCupid();

                // Must be set before any cube load, because initCubeInterface passes it to
                // initCubeCreator.
                cubeDbPath = CubeModel.getCubeDownloadDir(context, "cubeDB");
                /** 加载Cube库说明
                 * 1.如果远端cube库文件存在，则加载远端，加载失败，则加载本地包
                 * 2.如果本地cube库加载成功，则继续加载，加载失败，则反馈异常
                 */
                //1.cube远端库加载
                boolean isValidPath = !TextUtils.isEmpty(cubePath) && !TextUtils.isEmpty(curlPath);
                DebugLog2.debugArgs("CubeManager", "isRemotePathValid:", isValidPath);

                if(isValidPath) {
                    DebugLog2.infoObject("CubeManager", "远程库路径存在，check远程库本地文件是否存在");
                    DebugLog2.debugArgs("CubeManager", "libCubePath:", cubePath);
                    DebugLog2.debugArgs("CubeManager", "libCurlPath:", curlPath);

                    File libCubeFile = new File(cubePath);
                    File libCurlFile = new File(curlPath);
                    // Both files must exist on disk; a missing remote cube file, or a missing curl
                    // file, sends control to loadLocalCube.
                    boolean isValidFile = libCubeFile.exists() && libCurlFile.exists();
                    if(isValidFile) {
                        DebugLog2.infoObject("CubeManager", "远程库本地文件存在");
                    } else {
                        DebugLog2.infoObject("CubeManager", "远程库本地文件不存在");
                    }
                    DebugLog2.debugArgs("CubeManager", "isRemoteFileValid:", isValidFile);

                    String localPath = "";
                    if (!TextUtils.isEmpty(localPath)) {
                        loadLocalCube(listener);
                    } else if (isValidFile) { // 加载远程cube库
                        // Cleared before the remote attempt so that a failure inside
                        // initCubeInterface records status -2.
                        localLibLoaded = false;

                        try {
                            // On success it records error code 3, status 2 and the cube path, in
                            // that order, before initCubeInterface, whose save step reads the path
                            // from CubeModel.
                            HCDNDownloaderCreator.loadCube(cubePath);
                            CubeModel.setCubeErrorCode(3);
                            initLib = true;
                            CubeModel.setCubeLoadStatus(2);
                            CubeModel.setCubePath(cubePath);
                            initCubeInterface(listener, false);
                            DebugLog2.infoObject("CubeManager", "远程库加载成功");
                        } catch (UnsatisfiedLinkError e) {
                            // A remote link failure reports 7001, sets status -2 and falls back to
                            // the bundled library; loadLocalCube then overwrites the status with 1
                            // or -1.
                            DebugLog2.debugArgs("CubeManager", "远程库加载失败 = ", e.getMessage());
                            FileDownloadAgent.deliverErrorCode(context, "7001", e.getMessage());
                            initLib = false;
                            CubeModel.setCubeLoadStatus(-2);
                            StringBuilder cubeLocalPathBuilder = new StringBuilder();
                            cubeLocalPathBuilder.append(context.getApplicationInfo().nativeLibraryDir);
                            cubeLocalPathBuilder.append(File.separator);
                            cubeLocalPathBuilder.append("libCube.so");
                            localCubePath = cubeLocalPathBuilder.toString();
                            loadLocalCube(listener);
                        }
                    } else {  //加载本地cube库
                        loadLocalCube(listener);
                    }
                }
                else {
                    DebugLog2.infoObject("CubeManager", "cube或curl远程路径为空");
                    DebugLog2.debugArgs("CubeManager", "isRemoteFileValid:", false);
                    loadLocalCube(listener);
                }
            }
            //查看cube地址路径
            DebugLog2.debugArgs("CubeManager", "hcdn path:", hcdnClientPath);
            DebugLog2.debugArgs("CubeManager", "curl path:", curlPath);
            DebugLog2.debugArgs("CubeManager", "cube path:", cubePath);
            DebugLog2.debugArgs("CubeManager", "mInitLib:", initLib);
        }

    }
}

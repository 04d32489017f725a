/*
 * Holds process-wide cube state in static fields, mostly behind class-locked getters and setters;
 * CubeManager writes these fields while loading and other callers read them. Load status 0 means
 * not yet attempted, 1 bundled library loaded, 2 remote library loaded, and -1 or -2 failure;
 * isCubeLoaded and setCubeParam both gate on it. Alongside the state it builds directory paths
 * under AppDirs and the small JSON strings used for Cupid and dispatch.
 */
package app.download.cube;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.hcdndownloader.HCDNDownloaderCreator;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import app.login.finger.FingerLoginHelper;
import log.core.DebugLog2;
import log.core.LogRouter;
import app.storage.AppDirs;
import fingerprint.core.FingerPrintUtils;

/**
 * Cube下载相关接口在此MODEL中
 * 此配置的统一读取都需要从CubeModel中获取
 */
public class CubeModel {
    public static String cubePath;
    /**
     * Holds this text until CubeManager records a version string or a failure message.
     */
    public static String cubeStatusMessage = "cube not init";
    public static int cubeLoadStatus = 0;
    /**
     * Set to 2 after the qtp library loads and to 3 after the remote cube library loads.
     */
    public static int cubeErrorCode = 0;
    /**
     * volatile, and also read and written through synchronized accessors.
     */
    public static volatile boolean cupidInitialized = false;
    public static volatile boolean cubeDownloadded = false;
    public static volatile String cubeDownloadContent;

    public static synchronized void setCubePath(String cubePath_) {
        cubePath = cubePath_;
    }

    public static synchronized String getCubePath() {
        return cubePath;
    }

    public static synchronized void setCubeStatusMessage(String cubeStatusMessage_) {
        cubeStatusMessage = cubeStatusMessage_;
    }

    public static synchronized String getCubeStatusMessage() {
        return cubeStatusMessage;
    }

    public static synchronized void setCubeLoadStatus(int cubeLoadStatus_) {
        cubeLoadStatus = cubeLoadStatus_;
    }

    public static synchronized int getCubeLoadStatus() {
        return cubeLoadStatus;
    }

    public static synchronized void setCubeErrorCode(int cubeErr) {
        cubeErrorCode = cubeErr;
    }

    public static synchronized int getCubeErrorCode() {
        return cubeErrorCode;
    }

    public static synchronized void setCupidInitialized(boolean cupidInitState) {
        cupidInitialized = cupidInitState;
    }

    public static synchronized boolean isCupidInitialized() {
        return cupidInitialized;
    }

    /**
     * Cube 开关，当前固定为关闭
     * @return 开关状态
     */
    public static synchronized boolean isCubeEnabled(){
        return false;
    }

    /**
     * 加载状态判断：本地库(1)或远程库(2)加载成功
     * @return 加载状态
     */
    public static boolean isCubeLoaded() {
        // Reads the field under the class lock, through getCubeLoadStatus.
        int status = getCubeLoadStatus();
        return status == 1 || status == 2;
    }

    /**
     * HCDN上报
     */
    public static synchronized void reportCubeStatus(int i) {

    }

    /**
     * 获取Cube缓存目录
     */
    public static String getCubePlayerDir(final Context context, final String sub) {
        // Builds "app/player/<sub>/" through AppDirs and returns it with a trailing separator,
        // e.g. sub "puma/cube_cache" gives ".../app/player/puma/cube_cache/"; a null directory
        // falls back to FingerLoginHelper.getDirPath with the same sub.
        File playerdir;
        if(!TextUtils.isEmpty(sub)) {
            playerdir = AppDirs.getDir(context, "app/player/" + sub + "/");
        } else {
            playerdir = AppDirs.getDir(context, "app/player/");
        }

        if(playerdir != null) {
            return playerdir.getAbsolutePath() + File.separator;
        } else {
            return FingerLoginHelper.getDirPath(context, sub);
        }
    }

    /**
     * 构造 dispatch_param json
     */
    public static String buildDispatchParam(String resultjsonStr) {

        // Wraps the input as a JSON string value, so "abc" becomes {"dispatch_param":"abc"}; a
        // JSONException returns "" instead.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dispatch_param", resultjsonStr);
        }catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

        return jsonObject.toString();
    }

    /**
     * 获取CUPID初始化的Json配置
     */
    public static String getCupidLogJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both keys are "1" when DebugLog2 is enabled and "0" otherwise.
            jsonObject.put("open_cupid_log_out", DebugLog2.enabled ? "1" : "0");
            jsonObject.put("open_cupid_log_to_console", !DebugLog2.enabled ? "0" : "1");
        }catch (JSONException e) {
            FingerPrintUtils.logException(e);
        }
        DebugLog2.debugArgs("CubeLoadManager", "getCupidLogJson:", jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * 设置cube库参数
     */
    public static void setCubeParam(String key, String value) {
        DebugLog2.debugSdkArgs("CubeModel", new Object[]{"setCubeParam [key=", key, ", value=", value, "]"});
        // Forwards the value only while status is 1 or 2; otherwise it is dropped and only a
        // warning is logged. CubeManager calls HCDNDownloaderCreator.setCubeParam directly and is
        // not subject to this check.
        if(isCubeLoaded()) {
            try {
                HCDNDownloaderCreator.setCubeParam(key, value);
            } catch (UnsatisfiedLinkError e) {
                DebugLog2.errorArgs("CubeModel", "setCubeParam err:", e.getMessage());
            }
        } else {
            int status = getCubeLoadStatus();
            if (DebugLog2.enabled) {
                DebugLog2.warnArgs("CubeModel", "setCubeParam cubeLoadStatus:", status);
            }
            if (LogRouter.getInstance().enabled) {
                LogRouter.getInstance().record("CubeModel", "W", "setCubeParam cubeLoadStatus:");
            }
        }
    }

    /**
     * 设置cube下载配置
     */
    public static synchronized void setCubeDownloadConfig(boolean isdown_) {
        cubeDownloadded = isdown_;
        DebugLog2.infoObject("CubeModel", "init cube download config:" + cubeDownloadded);
    }

    /**
     * 获取Cube 下载缓存目录
     */
    public static String getCubeDownloadDir(final Context context, final String sub) {
        // Same construction as getCubePlayerDir but under "app/download/", e.g. sub "cubeDB" gives
        // ".../app/download/cubeDB/", with the same fallback.
        File cubedir;
        if(!TextUtils.isEmpty(sub)) {
            cubedir = AppDirs.getDir(context, "app/download/" + sub + "/");
        } else {
            cubedir = AppDirs.getDir(context, "app/download/");
        }

        if(cubedir != null) {
            return cubedir.getAbsolutePath() + File.separator;
        } else {
            return FingerLoginHelper.getDirPath(context, sub);
        }
    }

    public static synchronized boolean isCubeDownloaded() {
        DebugLog2.infoObject("CubeModel", "isCubeDownload:" + cubeDownloadded);
        return cubeDownloadded;
    }

    public static boolean cubeReserved;

    /** The online switch for cube download: empty or "off" turns it off. */
    public static String switchConfig;

    /** Set once the download service has set the cube up. */
    public static boolean initialized;

    /** Whether the download service may start the cube, as its switch decided. */
    public static boolean enabled;

    public static synchronized void setEnabled(boolean enabled_) {
        enabled = enabled_;
    }

    public static synchronized boolean isEnabled() {
        return enabled;
    }

    public static synchronized String getCubeDownloadContent() {
        DebugLog2.infoObject("CubeModel", "getCubeDownloadContent:" + cubeDownloadContent);
        return cubeDownloadContent;
    }
}

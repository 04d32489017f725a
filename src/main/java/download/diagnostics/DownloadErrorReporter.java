/*
 * Records download failures as diagnostic log lines on a background executor, filtered by business
 * type. For types of 1000 or more, reportError first builds a JSON network context on the calling
 * thread and stores it in the object's keyBizInfos under "plugin". Lower types are queued only if
 * isAllowedBizType accepts them. RecordTask then formats a comma-separated record and writes it to
 * the logs. Host-to-IP lookups made while building the context are kept in the shared ipCache, so
 * a host is pinged only until a non-empty address has been stored for it.
 */
package download.diagnostics;

import android.content.Context;
import android.text.TextUtils;

import app.helpers.Helpers;
import app.util.StringUtils;
import download.executor.TaskExecutors;
import download.utils.PingUtils;
import file.download.manager.FileDownloadApi;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import log.core.DebugLog2;
import net.telrorex.NetworkType;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.FileDownloadObject;
import share.util.ShareUtils;

public class DownloadErrorReporter {

    private static final String TAG = "a";
    /**
     * Maps a host name to the last non-empty IP resolved for it. The map is shared by all reports
     * for the life of the process, and no entries are removed in this class.
     */
    public static volatile ConcurrentHashMap<String, String> ipCache = new ConcurrentHashMap();
    /**
     * Business types that isAllowedBizType rejects before its range checks, even when they fall
     * inside an accepted range.
     */
    public static int[] blackListBizTypes = new int[]{-1, 11, 10, 19};

    public static void reportError(final FileDownloadObject downloadObject) {
        try {
            final int bizType = downloadObject.getDownloadConfig().bizType;
            // Types from 1000 up are queued without the isAllowedBizType check, so for example
            // 1500 is recorded even though that check would reject it.
            if (true == (bizType >= 1000)) {
                // keep the network error context on the object as well
                String plginErrorMessage = buildErrorContext(downloadObject);
                if (plginErrorMessage instanceof Serializable) {
                    Map<String, Serializable> keyBizInfos = downloadObject.getDownloadConfig().keyBizInfos;
                    keyBizInfos.put("plugin", plginErrorMessage);
                }
                TaskExecutors.executor.submit(new RecordTask(downloadObject), TAG);
            } else {
                if (isAllowedBizType(bizType)) {
                    TaskExecutors.executor.submit(new RecordTask(downloadObject), TAG);
                }
            }
        } catch(Exception e){
            // Any exception from reading the config or submitting the task is logged here and not
            // rethrown to the caller.
            e.printStackTrace();
            DebugLog2.error(TAG, e.getMessage());
        }
    }

    /**
     * Shares the class lock with cacheIp and getCachedIp.
     */
    public synchronized static boolean isIpCached(String hostName){
        return ipCache.containsKey(hostName);
    }

    /**
     * Formats one failure as: error message, bizType, fileType, fileSize, downloadedSize,
     * completeSize, traffic flag, network status, then e:errorCode, ei:errorInfo and the original
     * URL. All fields are comma-separated, and the record is logged twice.
     */
    public static class RecordTask implements Runnable {
        public FileDownloadObject downloadObject;

        public RecordTask(FileDownloadObject downloadObject){
            this.downloadObject = downloadObject;
        }

        @Override
        public void run() {
            StringBuilder errorMessageBuffer = new StringBuilder();
            errorMessageBuffer.append(downloadObject.getErrorMessage());
            errorMessageBuffer.append(",");
            int bizType = downloadObject.getDownloadConfig().bizType;
            errorMessageBuffer.append(bizType);
            errorMessageBuffer.append(",");
            errorMessageBuffer.append(downloadObject.fileType);
            errorMessageBuffer.append(",");
            long fileSize = downloadObject.fileSize;
            errorMessageBuffer.append(fileSize);
            errorMessageBuffer.append(",");
            long downloadedDataSize = downloadObject.downloadedSize;
            errorMessageBuffer.append(downloadedDataSize);
            errorMessageBuffer.append(",");
            long downloadedBlockSize = downloadObject.getCompleteSize();
            errorMessageBuffer.append(downloadedBlockSize);
            errorMessageBuffer.append(",");
            boolean countTraffic = downloadObject.shouldCountTraffic();
            errorMessageBuffer.append(countTraffic);
            errorMessageBuffer.append(",");
            Context context = QyContext.getAppContext();
            FileDownloadApi.getDownloaderService();
            NetworkType networkType = ShareUtils.getNetworkType(context);
            String netCode = ShareUtils.getNetworkCode(context);
            // Network status reads as networkType-netCode followed by the fixed suffix
            // (tf:false,ts:unknown).
            String netStatus = networkType + "-" + netCode;
            netStatus += "(tf:" + false + ",ts:" + "unknown" + ")";
            errorMessageBuffer.append(netStatus);
            errorMessageBuffer.append(",");
            errorMessageBuffer.append("e:");
            String errorCode = downloadObject.errorCode;
            String errorInfo = downloadObject.errorInfo;
            String exeBlock = downloadObject.originalUrl;
            // Helpers adds errorCode, a comma and the ei: label after the e: label.
            Helpers.appendThreeStrings(errorMessageBuffer,errorCode, ",", "ei:");
            errorMessageBuffer.append(errorInfo);
            errorMessageBuffer.append(",");
            errorMessageBuffer.append(exeBlock);
            String errMsg = errorMessageBuffer.toString();
            DebugLog2.error("DOWNLOAD_filedownload", errMsg);
            DebugLog2.infoObject(TAG, "file download xlog record:" + errorMessageBuffer.toString());
        }
    }

    /**
     * Returns a JSON string with the time (yyyy-MM-dd HH:mm), the error message under name,
     * errCode, errInfo, the net code, orignalUrl and downloadUrl. It adds originalIp and
     * downloadIp when those hosts resolve. The value reported as downloadUrl comes from
     * getFileName.
     */
    public static String buildErrorContext(FileDownloadObject downloadObject){
        String errorCode = downloadObject.errorCode;
        String errorInfo = downloadObject.errorInfo;
        String orignalUrl = downloadObject.originalUrl;
        String downloadUrl = downloadObject.getFileName();
        String errorMsg = downloadObject.getErrorMessage();
        long systemTimeMilli = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            String net = ShareUtils.getNetworkCode(QyContext.getAppContext());
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(systemTimeMilli);
            json.put("time", time);
            json.put("name", errorMsg);
            json.put("errCode", errorCode);
            json.put("errInfo", errorInfo);
            json.put("net", net);
            json.put("orignalUrl", orignalUrl);
            String orignalIp = "";
            // Each host is resolved in order: an IPv4 literal is used as is, then the cache is
            // checked, then a ping is run and its output parsed for an address. An empty result
            // leaves the IP key out of the JSON.
            String host = StringUtils.getHost(orignalUrl);
            if (!TextUtils.isEmpty(host)) {
                if (isIpAddress(host)) {
                    orignalIp = host;
                    DebugLog2.debugSdkArgs(TAG, "get original ip from host:", orignalIp);
                } else if (isIpCached(host)) {
                    orignalIp = getCachedIp(host);
                    DebugLog2.debugSdkArgs(TAG, "get original ip from cache:", orignalIp);
                } else {
                    String pingResult = PingUtils.pingHost(host);
                    orignalIp = PingUtils.extractIpAddress(pingResult);
                    DebugLog2.debugSdkArgs(TAG, "get original ip from ping:", orignalIp);
                }
                if (!TextUtils.isEmpty(orignalIp)) {
                    json.put("originalIp", orignalIp);
                    // Also stores addresses that came from the cache or from a literal host, which
                    // rewrites the same entry.
                    cacheIp(host, orignalIp);
                }
            }
            json.put("downloadUrl", downloadUrl);
            String downloadIp = "";
            String downloadUrlHost = StringUtils.getHost(downloadUrl);
            if (!TextUtils.isEmpty(downloadUrlHost)) {
                if (isIpAddress(downloadUrlHost)) {
                    downloadIp = downloadUrlHost;
                    DebugLog2.debugSdkArgs(TAG, "get download ip from host:", downloadIp);
                } else if (isIpCached(downloadUrlHost)) {
                    downloadIp = getCachedIp(downloadUrlHost);
                    DebugLog2.debugSdkArgs(TAG, "get download ip from cache:", downloadIp);
                } else {
                    String pingResult = PingUtils.pingHost(downloadUrlHost);
                    downloadIp = PingUtils.extractIpAddress(pingResult);
                    DebugLog2.debugSdkArgs(TAG, "get download ip from ping:", downloadIp);
                }
                if (!TextUtils.isEmpty(downloadIp)) {
                    json.put("downloadIp", downloadIp);
                    cacheIp(downloadUrlHost, downloadIp);
                }
            }
        }catch (Exception e){
            // An exception ends the lookups early, but the keys put so far are still returned, so
            // the JSON may lack the later fields.
            e.printStackTrace();
        }
        DebugLog2.debugSdkArgs(TAG, "network erro context:", json.toString());
        return json.toString();
    }

    public synchronized static void cacheIp(String hostName, String ip){
        ipCache.put(hostName, ip);
    }
    public synchronized static String getCachedIp(String hostName) {
        return ipCache.get(hostName);
    }

    public static boolean isIpAddress(CharSequence input) {
        return input!=null && input.length()>0
                && Pattern.matches("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)",input);
    }

    /**
     * Checks the blacklist first, then accepts only 1 to 100, 1000 to 1100, 2000 to 2100 or
     * exactly -999. For example, 11 is refused by the blacklist though it is in range, 50 is
     * accepted, and 500 is refused as illegal.
     */
    public static boolean isAllowedBizType(int bizType){
        for (int i = 0; i< DownloadErrorReporter.blackListBizTypes.length; i++){
            if(DownloadErrorReporter.blackListBizTypes[i] == bizType){
                DebugLog2.infoObject(TAG, "black list biz type:" + bizType);
                return false;
            }
        }
        if ((bizType >= 1000 && bizType <= 1100)
                || (bizType >= 1 && bizType <= 100)
                || (bizType >= 2000 && bizType <= 2100)
                || bizType == -999
        ) {
            return true;
        } else{
            DebugLog2.infoObject(TAG, "illegal biz type:" + bizType);
            return false;
        }
    }
}

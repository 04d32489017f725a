/*
 * Downloads an item over one HttpURLConnection that resumes from the bytes already on disk,
 * relying on BaseDownloader for URL building and response handling. download opens the connection
 * on the default network, passes it through handleResponseCode and handleResponse, and disconnects
 * afterwards. openConnection can instead open through a given android.net.Network, and it reports
 * that choice to the traffic headers.
 */
package app.download.base;

import android.content.Context;
import android.net.Network;
import android.text.TextUtils;

import app.device.DeviceDetails;
import app.download.agent.FileDownloadAgent;
import app.download.listener.ResultListener2;
import app.download.task.DownloadItem;
import download.diagnostics.MultiLinkSwitch;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import log.core.DebugLog2;

import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.FileDownloadObject;

import share.util.ShareUtils;

/**
 * 多链下载器
 */
public class MultiLinkDownloader<B extends DownloadItem> extends BaseDownloader<B> {

    public static final String TAG2 = TAG + "_MultiLink";

    public MultiLinkDownloader(Context context) {
        super(context);
    }

    /**
     * Starts at -1 and download adds one per call, so it reads 0 after the first call;
     * retryDownload subtracts one first, so a retry leaves the count unchanged.
     */
    public int activeLinks = -1;

    @Override
    public int download(B downloadItem, long explicitInterval, ResultListener2<B> callback) {
        activeLinks ++;
        DebugLog2.debugArgs(TAG2, getLogTag(downloadItem), "download file by multilink***");

        // These inherited fields are overwritten on every call, before the request is made.
        startTime = System.currentTimeMillis();
        this.callbackInterval = explicitInterval;
        this.callback = callback;

        URL url;
        // A null URL ends the call with code 1001 before any connection is opened.
        if ((url = buildUrl(downloadItem)) == null) {
            return 1001;
        }

        HttpURLConnection conn = null;
        try {
            boolean multi = false;
            // Only FileDownloadObject items carry a business type; every other item type takes the
            // non-multi-link path.
            if (downloadItem instanceof FileDownloadObject){
                multi = MultiLinkSwitch.isMultiLinkBiz(((FileDownloadObject) downloadItem).getBizType());
            }

            DebugLog2.debugArgs(TAG2, getLogTag(downloadItem), " isMultiLinkBiz:",multi);

            if (multi){
                // Whatever this switch value is, the connection below passes a null network, so it
                // opens on the current network either way.
                MultiLinkSwitch.getSwitchValue(true, "method_traffic_condition");
                DebugLog2.infoObject(MultiLinkSwitch.TAG, "traffic condition qualified:");
            }

            conn = openConnection(downloadItem, null, url);
            // The code from handleResponseCode feeds handleResponse, whose result is returned; any
            // exception is turned into a code by handleResponseException instead.
            return handleResponse(downloadItem, conn, handleResponseCode(downloadItem, conn));

        } catch (Exception e) {
            return handleResponseException(downloadItem, e);
        } finally {
            // Runs on success, on an error code and on an exception; conn is still null if
            // openConnection threw before assignment.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    public int retryDownload(B downloadItem, long explicitInterval, ResultListener2<B> callback) {
        // Offsets the increment made by the download call below, so a retry does not count as a
        // new link.
        activeLinks --;
        return download(downloadItem, explicitInterval, callback);
    }

    @Override
    public void setDownloadUrl(String url) {
        DebugLog2.debugArgs(TAG2, "multilink file download:", url);
    }

    public HttpURLConnection openConnection(B downloadItem, Network network, URL url) throws IOException {

        HttpURLConnection conn;
        // The current file size is the resume offset. With 1024 bytes on disk the request sends
        // Range bytes=1024-; a missing file has length 0, so the whole resource is requested.
        long fileLength = new File(downloadItem.getFilePath()).length();

        boolean withMultiNetwork = true;
        if (network == null) {
            withMultiNetwork = false;
            conn = (HttpURLConnection) url.openConnection();
            DebugLog2.error(TAG2, "cur network open connection...");
        } else {
            conn = (HttpURLConnection) network.openConnection(url);
            DebugLog2.error(TAG2, "multi network open connection...");
        }

        conn.setRequestMethod("GET");
        conn.addRequestProperty("Connection", "Keep-Alive");

        String userAgent = "";
        if (downloadItem instanceof FileDownloadObject) {
            userAgent = ((FileDownloadObject) downloadItem).getDownloadConfig().userAgent;
        }
        // A null or empty configured agent, or an item that is not a FileDownloadObject, falls
        // back to the device default user agent.
        if (TextUtils.isEmpty(userAgent)) {
            conn.setRequestProperty("User-Agent", DeviceDetails.getDefaultUserAgent());
        } else {
            conn.setRequestProperty("User-Agent", userAgent);
        }

        conn.addRequestProperty("Range", "bytes=" + fileLength + "-");
        conn.addRequestProperty("qyid", QyContext.getQiyiId(context));
        conn.addRequestProperty("NetType", ShareUtils.getNetworkTypeName(context));

        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        // Redirects are not followed automatically, so a 3xx response reaches the response
        // handling as it is.
        conn.setInstanceFollowRedirects(false);

        // withMultiNetwork tells the header helper whether a specific Network was used to open the
        // connection.
        FileDownloadAgent.addTrafficParamsToHeader(context, conn, withMultiNetwork);

        return conn;
    }

}

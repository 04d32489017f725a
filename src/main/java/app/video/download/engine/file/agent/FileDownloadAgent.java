/*
 * Runs a main-thread Handler that drives periodic refreshing of file download state through
 * RemoteDownloadManager and FileDownloadApi. startPeriodicDownload is gated by the period_down
 * preference; it creates the handler once and schedules a message every 30 minutes, and each such
 * message triggers an immediate refresh and then reschedules itself. A stop message dispatches
 * action 1014 and schedules a resume after retryDelay, or after 3 seconds when that is zero.
 * sendMessage is the only place messages are queued, and it drops them while no handler exists.
 */
package app.video.download.engine.file.agent;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.video.download.engine.file.remote.RemoteDownloadManager;
import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;

import file.download.manager.FileDownloadApi;
import log.core.DebugLog2;

import java.util.HashMap;

import org.velreren.context.QyContext;

import fingerprint.core.FingerPrintUtils;

public class FileDownloadAgent {

    public static final String TAG = "FileDownloadAgent";

    private static final int MSG_STOP_DOWNLOAD = 0;
    private static final int MSG_RESUME_DOWNLOAD = 1;
    private static final int MSG_PERIOD_DOWNLOAD = 2;

    private static final int MSG_ON_FOREGROUD = 3;
    private static final int MSG_ON_BACKGROUND = 4;

    /**
     * Maps message codes to readable names, used only in the handler's log line.
     */
    public static HashMap<Integer, String> messageNames;

    public static Handler handler;
    /**
     * Delay in ms before the resume that follows a stop message; zero selects the 3000 ms default.
     */
    public static long retryDelay = 0;

    static {
        messageNames = new HashMap<>();
        messageNames.put(MSG_STOP_DOWNLOAD, "MSG_STOP_DOWNLOAD");
        messageNames.put(MSG_RESUME_DOWNLOAD, "MSG_RESUME_DOWNLOAD");
        messageNames.put(MSG_PERIOD_DOWNLOAD, "MSG_PERIOD_DOWNLOAD");
        messageNames.put(MSG_ON_FOREGROUD, "MSG_ON_FOREGROUD");
        messageNames.put(MSG_ON_BACKGROUND, "MSG_ON_BACKGROUND");
    }

    public static void createHandler() {
        // A repeated call keeps the existing handler instead of replacing it, so messages already
        // queued on it stay valid.
        if (handler != null) {
            DebugLog2.error(TAG, "download handler already create!");
            return;
        }
        DebugLog2.error(TAG, "create download handler...");
        // Bound to the main looper, so every case below runs on the UI thread whichever thread
        // sent the message.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg == null) {
                    return;
                }
                DebugLog2.debugArgs(TAG, "handle file download msg:", messageNames.get(msg.what));

                switch (msg.what) {
                    case MSG_STOP_DOWNLOAD: {
                        FileDownloadExBean exBean = new FileDownloadExBean();
                        exBean.setActionId(1014);
                        RemoteDownloadManager.getInstance().dispatch(exBean);

                        long delay = retryDelay;

                        if (delay == 0)
                            delay = 3000L;

                        FileDownloadAgent.sendMessage(MSG_RESUME_DOWNLOAD, delay);
                    }
                    break;

                    case MSG_RESUME_DOWNLOAD:

                        FileDownloadApi.refreshDownloadState();

                        break;

                    // Queues an immediate refresh, then re-arms itself 1,800,000 ms (30 minutes)
                    // later, so the chain keeps itself going once started.
                    case MSG_PERIOD_DOWNLOAD:
                        // 刷新下载状态
                        FileDownloadAgent.sendMessage(MSG_RESUME_DOWNLOAD, 0);
                        // try period download after while
                        FileDownloadAgent.sendMessage(MSG_PERIOD_DOWNLOAD, 30 * 60 * 1000);

                        break;

                    case MSG_ON_FOREGROUD:
                        // 刷新下载状态
                        FileDownloadApi.refreshDownloadState();

                        break;
                    case MSG_ON_BACKGROUND:
                        // 刷新下载状态
                        FileDownloadApi.refreshDownloadState();

                        break;

                    default :
                        break;
                }
            }
        };
    }

    public static synchronized void startPeriodicDownload() {

        // An unset preference reads as 0, so periodic download stays off unless period_down holds
        // a nonzero value.
        boolean forbiddenPeriod = FingerPrintUtils.getIntPref(QyContext.getAppContext(), "period_down", 0) == 0;

        if (forbiddenPeriod) {
            DebugLog2.infoObject(TAG, "period download not allowed");
            return;
        }

        try {
            createHandler();
        } catch (RuntimeException e) {
            FingerPrintUtils.logException(e);
        }

        if (handler != null) {
            // Clearing any pending period message first stops repeated calls from running several
            // 30-minute chains side by side.
            handler.removeMessages(MSG_PERIOD_DOWNLOAD);
        } else {
            DebugLog2.error(TAG, "download handler is not initialized");
        }
        sendMessage(MSG_PERIOD_DOWNLOAD, 30 * 60 * 1000);
    }

    public static void sendMessage(int msgType, long delay) {
        Message msg;
        msg = new Message();
        msg.what = msgType;
        if (handler != null) {
            // A zero delay posts at once; any other value goes through sendMessageDelayed.
            if (delay == 0) {
                handler.sendMessage(msg);
            } else {
                handler.sendMessageDelayed(msg, delay);
            }
        } else {
            DebugLog2.error(TAG, "download handler is not initialized");
        }
    }


}

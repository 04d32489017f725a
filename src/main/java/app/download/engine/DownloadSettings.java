package app.download.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.LinkedHashMap;
import java.util.Map;

import app.lib.download.file.api.downloader.FileDownloader;
import lib.core.utils.storage.StorageHelper;
import log.core.DebugLog2;

/**
 * The settings of the download engine that the download manager holds: its context, the
 * downloaders registered under their keys (initialised once by the core service, inited), and the
 * storage list, which sdcardReceiver scans again whenever external media comes or goes.
 */
public class DownloadSettings {
    public final Context context;
    public final Map<Integer, FileDownloader> downloaders = new LinkedHashMap<>();
    public boolean inited;
    public SdcardReceiver sdcardReceiver;

    public DownloadSettings(Context context) {
        this.context = context;
    }

    /** A later downloader under the same key replaces the earlier one. */
    public void register(int key, FileDownloader downloader) {
        downloaders.put(key, downloader);
    }

    /**
     * Scans the storages now and registers the receiver that scans them again; the receiver is
     * registered once. A refused registration throws to the caller.
     */
    public void loadStorage() {
        StorageHelper.scan(context);
        if (sdcardReceiver == null && context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            filter.addAction(Intent.ACTION_MEDIA_REMOVED);
            filter.addAction(Intent.ACTION_MEDIA_EJECT);
            filter.addDataScheme("file");
            SdcardReceiver receiver = new SdcardReceiver();
            context.registerReceiver(receiver, filter);
            sdcardReceiver = receiver;
        }
    }

    /** Releases every registered downloader, which stops its tasks. */
    public void stopAll() {
        for (FileDownloader downloader : downloaders.values()) {
            downloader.release();
        }
    }

    /** Scans the storages again when a card is mounted, removed or ejected. */
    public class SdcardReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            DebugLog2.debugArgs("DownloadSettings", "storage changed:", intent == null ? null : intent.getAction());
            StorageHelper.scan(context);
        }
    }
}

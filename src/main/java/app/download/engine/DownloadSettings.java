package app.download.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.LinkedHashMap;
import java.util.Map;

import app.lib.download.file.api.downloader.FileDownloader;
import lib.core.utils.storage.StorageHelper;

/**
 * The settings of the download engine that the download manager holds: the download strategies
 * registered by key (initialised once by the core service, released together when it goes away)
 * and the storage volumes downloads may write to, scanned again when a volume comes or goes.
 */
public class DownloadSettings {
    public final Context context;
    public final Map<Integer, FileDownloader> downloaders = new LinkedHashMap<>();
    /** Set once the registered downloaders have been initialised. */
    public boolean inited;
    /** Registered by loadStorage; the core service unregisters it and clears this field. */
    public SdcardReceiver sdcardReceiver;

    public DownloadSettings(Context context) {
        this.context = context;
    }

    /**
     * Makes sure the storage volumes are known and listens for mounts and removals. Registering
     * the receiver may throw SecurityException or IllegalArgumentException, which the service
     * logs.
     */
    public void loadStorage() {
        StorageHelper.init();
        if (sdcardReceiver == null) {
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

    /** A later downloader under the same key replaces the earlier one. */
    public void register(int key, FileDownloader downloader) {
        downloaders.put(key, downloader);
    }

    /** Releases every registered downloader, which stops its running downloads. */
    public void stopAll() {
        for (FileDownloader downloader : downloaders.values()) {
            downloader.release();
        }
    }

    /** Scans the storage volumes again when one is mounted, unmounted, removed or ejected. */
    public class SdcardReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            StorageHelper.scan(context);
        }
    }
}

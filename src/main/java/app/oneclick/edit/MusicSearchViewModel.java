/*
 * Tracks music downloads for a list and reports each one's progress by list position. download
 * records a PositionalItem under the download object's id in downloadingItems, then hands the task
 * to FileDownloadApi with the shared downloadCallback. The callback looks the id up, changes
 * isDownloaded, isDownloading and filePath on that same MusicMaterialVO in place, removes finished
 * entries, and posts the PositionalItem through status so an observer can refresh that row.
 * results and status expose the two MutableLiveData fields under other names.
 */
package app.oneclick.edit;

import android.util.Log;

import androidx.lifecycle.LiveData;

import app.clip.config.MediaFileHelper;
import r.l.h.p0.dorvavik.DorvaVikApi;
import app.helpers.Helpers;

import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;

import app.download.listener.FileDownloadListener;
import app.fry.AppHolder;
import file.download.manager.FileDownloadApi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import kotlin.jvm.internal.Intrinsics;

public final class MusicSearchViewModel extends ViewModel {

    public final DorvaVikApi obraVexService;
    public final MediaFileHelper storageManager;
    public final ArrayList<MusicMaterialVO> searchResults = new ArrayList<>();
    public final MutableLiveData<ArrayList<MusicMaterialVO>> mutableResults = new MutableLiveData<>();
    /**
     * Same object as mutableResults; posting to either reaches observers of results.
     */
    public final MutableLiveData<ArrayList<MusicMaterialVO>> results = mutableResults;
    public String searchKeyword;
    public String lastKeyword;

    public MusicMaterialVO selectedMusic;

    /**
     * Maps a download object's id to the row it was started from, in start order. A second
     * download with the same id replaces the earlier entry.
     */
    public final Map<String, PositionalItem> downloadingItems = new LinkedHashMap<>();
    public final MutableLiveData<PositionalItem> mutableStatus = new MutableLiveData<>();
    public final LiveData<PositionalItem> status = mutableStatus;
    /**
     * Each handler posts through postValue, which may be called off the main thread; several posts
     * before the main thread runs deliver only the last value.
     */
    public final FileDownloadListener downloadCallback = new FileDownloadListener() {
        @Override
        public void onComplete(final FileDownloadObject bean) {
            // An id missing from the map leaves status null, skips the updates and posts null to
            // observers.
            PositionalItem status = downloadingItems.get(bean.getId());
            downloadingItems.remove(bean.getId());
            if (null != status) {
                status.item.isDownloaded = true;
            }
            if (null != status) {
                status.item.isDownloading = false;
            }
            if(null != status){
                status.item.filePath = bean.filePath;
            }
            // The posted object holds the same MusicMaterialVO that was changed, so observers read
            // the new flags and filePath.
            mutableStatus.postValue(status);
            Log.d("MusicSearchViewModel", "onComplete: " + status);
        }

        @Override
        public void onResume2(final FileDownloadObject bean) {
            // Marks the item neither downloaded nor downloading and drops its entry, the same
            // steps onStart takes.
            FileDownloadApi.prefetchUrl(bean);
            PositionalItem status = downloadingItems.get(bean.getId());
            if (null != status) {
                status.item.isDownloaded = false;
            }
            if (null != status) {
                status.item.isDownloading = false;
            }
            downloadingItems.remove(bean.getId());
            mutableStatus.postValue(status);
            Log.d("MusicSearchViewModel", "onAbort: " + status);
        }

        @Override
        public void onPause(final FileDownloadObject bean) {
            // Here the entry stays in the map and only isDownloading is set, so later events for
            // this id still find the row.
            PositionalItem status = downloadingItems.get(bean.getId());
            if (null != status) {
                status.item.isDownloading = true;
            }
            mutableStatus.postValue(status);
            Log.d("MusicSearchViewModel", "onStart: " + status);
        }

        @Override
        public void onError(final FileDownloadObject bean) {
            // Only logs; the entry and the item's flags are left as they are.
            Log.d("MusicSearchViewModel", "onDownloading: " + bean);
        }

        @Override
        public void onStart(final FileDownloadObject bean) {
            FileDownloadApi.prefetchUrl(bean);
            PositionalItem status = downloadingItems.get(bean.getId());
            if (null != status) {
                status.item.isDownloaded = false;
            }
            if (null != status) {
                status.item.isDownloading = false;
            }
            downloadingItems.remove(bean.getId());
            mutableStatus.postValue(status);
            Log.d("MusicSearchViewModel", "onError: " + status);
        }
    };

    /** The search mode and the page the search came from, as the pingbacks report them. */
    public String searchPrefix;
    public String sourcePage;

    /** Downloads the music to its local file; the status reports the item at position. */
    public final void download(MusicMaterialVO material, int position) {
        FileDownloadObject.Builder request = new FileDownloadObject.Builder();
        request.url = material.musicUrl;
        // The target path is built by storageManager from the music URL.
        request.downloadPath = storageManager.buildFileName(1, "", material.musicUrl);
        Helpers.setDownloadFlags(request, 100L, true, true);
        request.setOption(true);
        FileDownloadObject downloadObject = request.build();
        // Stored before the task is added, so a callback that arrives at once already finds its
        // row.
        downloadingItems.put(downloadObject.getId(), new PositionalItem(position, material));
        FileDownloadApi.addDownloadTask(AppHolder.getApplication(), downloadObject, downloadCallback);
    }

    public MusicSearchViewModel(DorvaVikApi obraVexService,MediaFileHelper storageManager) {
        this.obraVexService = obraVexService;
        this.storageManager = storageManager;
    }

    /**
     * Pairs a music item with its list position; equality and hash use both, so one item at two
     * positions gives two distinct values.
     */
    public static final class PositionalItem {

        public final int position;

        public final MusicMaterialVO item;

        public PositionalItem(int position, MusicMaterialVO item) {

            // A null item is rejected here, so hashCode can call item.hashCode without a check.
            Intrinsics.checkNotNullParameter(item, "item");
            this.position = position;
            this.item = item;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof PositionalItem)) return false;

            PositionalItem other = (PositionalItem) o;

            if (this.position != other.position) return false;
            if (!Intrinsics.areEqual(this.item, other.item)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = position;
            // Example: position 2 and an item hash of 5 give 31 * 2 + 5 = 67.
            result = 31 * result + item.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return Helpers.newStringBuilder("PositionalItem(position=")
                    .append(position)
                    .append(", item=")
                    .append(item)
                    .append(")")
                    .toString();
        }
    }
}

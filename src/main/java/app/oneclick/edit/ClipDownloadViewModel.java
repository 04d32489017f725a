/*
 * Holds the LiveData a clip-download screen observes, and answers the clip adapter's per-clip
 * status questions by asking the Downloader singleton about files under one cache directory. Each
 * observable is a MutableLiveData written here and exposed through a read-only LiveData alias that
 * points to the same object. The static post helpers take the view model explicitly and use
 * postValue, so they can be called from any thread, and observers receive the value on the main
 * thread.
 */
package app.oneclick.edit;

import androidx.lifecycle.LiveData;

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import java.io.File;

import app.download3.Downloader;
import app.chat.net.ListingResult;
import app.chat.net.NetworkState;
import app.dorvavik.source.DorvaVikRepository;
import app.clip.config.MediaFileHelper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.PagedList;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ClipDownloadViewModel extends ViewModel implements VideoClipAdapter.ClipStatusManager {
    public final DorvaVikRepository repo;

    /**
     * Directory returned by MediaFileHelper for id 1. Every Downloader lookup in this class is
     * keyed by this directory plus the clip URL, so a clip only counts as present if it was
     * downloaded into this directory.
     */
    public final File cacheDir;

    /**
     * Pairs the paged clip list with the boolean flag passed to postClipResult.
     */
    public final MutableLiveData<Pair<PagedList<VideoClipVO>, Boolean>> mutableClipResult = new MutableLiveData<>();
    public final LiveData<Pair<PagedList<VideoClipVO>, Boolean>> clipResult = mutableClipResult;

    public LiveData<ListingResult<VideoClipVO>> clipState;

    public MutableLiveData<NetworkState> mutableStatus = new MutableLiveData<>();
    public LiveData<NetworkState> status = mutableStatus;

    public MutableLiveData<NetworkState> mutableProgress = new MutableLiveData<>();
    public final LiveData<NetworkState> progress = mutableProgress;

    public ClipDownloadViewModel(DorvaVikRepository repo, MediaFileHelper storageManager) {
        super();
        Intrinsics.checkNotNullParameter(repo, "repo");
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        this.repo = repo;
        cacheDir = storageManager.getFileById(1);
    }

    @Override
    public boolean isStandBy(VideoClipVO clip) {
        Intrinsics.checkNotNullParameter(clip, "clip");
        boolean downloaded = Downloader.INSTANCE.isFinished(cacheDir, clip.clipUrl);
        if (downloaded) {
            clip.localPath = Downloader.INSTANCE.getDestFile(cacheDir, clip.clipUrl).getAbsolutePath();
        }
        return downloaded;
    }

    @Override
    public boolean isDownloaded(VideoClipVO clip) {
        Intrinsics.checkNotNullParameter(clip, "clip");
        Downloader.DownloadStatus status = Downloader.INSTANCE.getStatus(cacheDir, clip.clipUrl);
        return status == Downloader.DownloadStatus.WAITING || status == Downloader.DownloadStatus.DOWNLOADING
                || status == Downloader.DownloadStatus.STARTING;
    }

    public static final void postDownloadStatus(ClipDownloadViewModel viewModel, NetworkState downloadProgress) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        viewModel.mutableProgress.postValue(downloadProgress);
    }

    public static final void postTaskStatus(ClipDownloadViewModel viewModel, NetworkState taskStatus) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        viewModel.mutableStatus.postValue(taskStatus);
    }

    public static final void postClipResult(ClipDownloadViewModel viewModel,
                                            boolean isStandBy, PagedList<VideoClipVO> anyResult) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        // postValue coalesces values: if several posts arrive before the main thread runs,
        // observers see only the last pair.
        viewModel.mutableClipResult.postValue(new Pair<>(anyResult, isStandBy));
    }
}

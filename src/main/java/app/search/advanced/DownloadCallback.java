/*
 * Relays the download lifecycle of one clip back to the search screen. Every callback casts the
 * item to VideoClipVO and this to AdvancedSearchFragment.ClipDownloadCallback, so an instance of
 * any other shape fails on the first callback. Completion and pause post a SeriesWrapper built
 * from the clip on the default EventBus, with isDownloading false or true. Completion and error
 * pass the clip and its progress to the fragment's syncSelectedItem. Start and resume only resolve
 * the fragment.
 */
package app.search.advanced;

import app.download.listener.FileDownloadListener;
import app.search.advanced.model.SeriesWrapper;

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import org.greenrobot.eventbus.EventBus;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import kotlin.jvm.internal.Intrinsics;

public abstract class DownloadCallback<T> implements FileDownloadListener {
    /**
     * Set once at construction and cast to VideoClipVO in every callback.
     */
    public final T item;

    public DownloadCallback(T t) {
        this.item = t;
    }

    @Override
    public void onComplete(FileDownloadObject fileDownloadObject) {
        Intrinsics.checkNotNullParameter(fileDownloadObject, "fileDownloadObject");
        T object = this.item;
        // the only subclass keeps the fragment in a weak reference
        AdvancedSearchFragment.ClipDownloadCallback callback = (AdvancedSearchFragment.ClipDownloadCallback) this;
        VideoClipVO clip = (VideoClipVO) object;
        Intrinsics.checkNotNullParameter(clip, "item");
        Intrinsics.checkNotNullParameter(fileDownloadObject, "fileDownloadObject");
        AdvancedSearchFragment advancedSearchFragment = callback.fragmentRef.get();
        // Once the fragment reference yields null, the callback does nothing.
        if (advancedSearchFragment != null) {
            EventBus eventBus = EventBus.getDefault();
            SeriesWrapper seriesWrapper = SeriesWrapper.fromClip(clip);
            // The wrapper is marked as finished before posting, so subscribers see the download as
            // done.
            seriesWrapper.isDownloading = false;
            eventBus.post(seriesWrapper);
            // localPath is set before syncSelectedItem, so the fragment receives a clip that
            // already points at the downloaded file.
            clip.localPath = fileDownloadObject.downloadPath;
            // The progress is narrowed to int by the cast.
            advancedSearchFragment.syncSelectedItem(clip, (int) fileDownloadObject.getProgress());
        }
    }

    @Override
    public void onError(FileDownloadObject fileDownloadObject) {
        Intrinsics.checkNotNullParameter(fileDownloadObject, "fileDownloadObject");
        T object = this.item;
        AdvancedSearchFragment.ClipDownloadCallback callback = (AdvancedSearchFragment.ClipDownloadCallback) this;
        VideoClipVO clip = (VideoClipVO) object;
        Intrinsics.checkNotNullParameter(clip, "item");
        Intrinsics.checkNotNullParameter(fileDownloadObject, "fileDownloadObject");
        AdvancedSearchFragment advancedSearchFragment = callback.fragmentRef.get();
        if (advancedSearchFragment != null) {
            // On error there is no EventBus post and localPath is left as it was; only the
            // fragment sync runs.
            advancedSearchFragment.syncSelectedItem(clip, (int) fileDownloadObject.getProgress());
        }
    }

    @Override
    public void onPause(FileDownloadObject fileDownloadObject) {
        Intrinsics.checkNotNullParameter(fileDownloadObject, "fileDownloadObject");
        T object = this.item;
        AdvancedSearchFragment.ClipDownloadCallback callback = (AdvancedSearchFragment.ClipDownloadCallback) this;
        VideoClipVO clip = (VideoClipVO) object;
        Intrinsics.checkNotNullParameter(clip, "item");
        Intrinsics.checkNotNullParameter(fileDownloadObject, "fileDownloadObject");
        if ((AdvancedSearchFragment) callback.fragmentRef.get() != null) {
            EventBus eventBus = EventBus.getDefault();
            SeriesWrapper seriesWrapper = SeriesWrapper.fromClip(clip);
            // A paused download is posted with isDownloading still true.
            seriesWrapper.isDownloading = true;
            eventBus.post(seriesWrapper);
        }
    }

    @Override
    public void onResume2(FileDownloadObject fileDownloadObject) {
        Intrinsics.checkNotNullParameter(fileDownloadObject, "fileDownloadObject");
        T object = this.item;
        AdvancedSearchFragment.ClipDownloadCallback callback = (AdvancedSearchFragment.ClipDownloadCallback) this;
        Intrinsics.checkNotNullParameter((VideoClipVO) object, "item");
        Intrinsics.checkNotNullParameter(fileDownloadObject, "fileDownloadObject");
        AdvancedSearchFragment advancedSearchFragment = callback.fragmentRef.get();
    }

    @Override
    public void onStart(FileDownloadObject fileDownloadObject) {
        Intrinsics.checkNotNullParameter(fileDownloadObject, "fileDownloadObject");
        T object = this.item;
        AdvancedSearchFragment.ClipDownloadCallback callback = (AdvancedSearchFragment.ClipDownloadCallback) this;
        Intrinsics.checkNotNullParameter((VideoClipVO) object, "item");
        Intrinsics.checkNotNullParameter(fileDownloadObject, "fileDownloadObject");
        AdvancedSearchFragment advancedSearchFragment = callback.fragmentRef.get();
    }
}

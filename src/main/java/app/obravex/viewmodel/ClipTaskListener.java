/*
 * Callback for clip downloads that reports to an ObraVexFragmentViewModel held only through a weak
 * reference. As a result, a collected view model is not kept alive, and later callbacks for it are
 * dropped. Completions are counted against the number of downloading paths, and downloadProgress
 * receives 0 once the count reaches that number. An error stores the message and posts 1. Pause,
 * pending, progress and warn events do nothing.
 */
package app.obravex.viewmodel;

import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.DownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClipTaskListener extends FileDownloadListener {
    public final WeakReference<ObraVexFragmentViewModel> viewModelRef;

    public ClipTaskListener(@NotNull ObraVexFragmentViewModel viewModel) {
        Intrinsics.checkParameterIsNotNull(viewModel, "viewModel");
        this.viewModelRef = new WeakReference<ObraVexFragmentViewModel>(viewModel);
    }

    @Override
    public void completed(@Nullable BaseDownloadTask task) {
        ObraVexFragmentViewModel viewModel;
        viewModel = viewModelRef.get();
        if (viewModel == null) return;
        Log.d("ObraVexViewModel",
                "onComplete: currentTask " + (task == null ? null : task.getUrl()));
        // A null task is logged but not counted. Each non-null completion increments the shared
        // request counter once. So if the counter starts at 0 with 3 downloading paths, only the
        // third completion posts 0.
        if (task != null) {
            String url = task.getUrl();
            Intrinsics.checkExpressionValueIsNotNull(url, "it.url");
            // all requested clips are downloaded
            if (viewModel.getDownloadingPaths().size() == viewModel.getRequestCounter().incrementAndGet())
                viewModel.getDownloadProgress().postValue(0);
        }
    }

    @Override
    public void paused(@Nullable BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void pending(@Nullable BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void error(@Nullable BaseDownloadTask task, @Nullable Throwable e) {
        ObraVexFragmentViewModel viewModel;
        viewModel = viewModelRef.get();
        if (viewModel == null) return;
        Log.d("ObraVexViewModel",
                "onError: currentTask " + (task == null ? null : task.getUrl()));
        if (task != null) {
            String url = task.getUrl();
            Intrinsics.checkExpressionValueIsNotNull(url, "it.url");
            String error = e != null ? e.getMessage() : null;
            // errorMessage is set before posting 1, so an observer of downloadProgress can read
            // the message. It is null when the throwable or its message is null.
            viewModel.errorMessage = error;
            viewModel.getDownloadProgress().postValue(1);
        }
    }

    @Override
    public void progress(@Nullable BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    public void warn(@Nullable BaseDownloadTask task) {

    }
}

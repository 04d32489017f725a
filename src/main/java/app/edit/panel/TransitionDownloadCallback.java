/*
 * Download listener for one MusesTransition that reports the outcome on the view model's
 * preDownloadResult. On completion it records the file path on the transition and hands a Success
 * to the main thread through TransitionDownloadSuccess. Errors and aborts post a Result.Error
 * directly with postValue, which is allowed from any thread, and progress updates are ignored.
 */
package app.edit.panel;

import android.util.Log;

import com.iqiyi.muses.data.remote.download.MusesDownloadCallback;
import com.iqiyi.muses.resource.transition.entity.MusesTransition;

import java.io.File;

import app.android.AndroidUtilsKt;
import app.settings.Result;

import kotlin.jvm.internal.Intrinsics;

public final class TransitionDownloadCallback implements MusesDownloadCallback {
    public final TransitionListViewModel viewModel;
    public final MusesTransition transition;

    public TransitionDownloadCallback(TransitionListViewModel viewModel, MusesTransition transition) {
        this.viewModel = viewModel;
        this.transition = transition;
    }

    @Override
    public void onComplete(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        // The transition object itself is updated, so observers of the Success see the local path.
        this.transition.setLocalPath(file.getPath());

        final Result.Success<MusesTransition> success = new Result.Success<>(this.transition);
        // TransitionDownloadSuccess uses setValue, hence the switch to the main thread instead of
        // calling postValue here.
        AndroidUtilsKt.runOnMainThread(this, new TransitionDownloadSuccess(this.viewModel, success, this.transition));
    }

    @Override
    public void onError(File file, Throwable exception) {
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(exception, "exception");
        this.viewModel.preDownloadResult.postValue(new Result.Error(exception));
        Log.d("TransitionListViewModel", "transition:" + this.transition + " pre-download onError:" + exception);
    }

    @Override
    public void onAbort(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        this.viewModel.preDownloadResult.postValue(new Result.Error(new Exception("download abort")));
        Log.d("TransitionListViewModel", "transition:" + this.transition + " pre-download onAbort");
    }

    @Override
    public void onDownloading(float progress) {
    }
}

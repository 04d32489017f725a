/*
 * Reports the outcome of one transition download to the list view model through its downloadResult
 * LiveData. On completion it stores the file path on the transition and posts the transition as a
 * success. On abort it posts a Result.Error with a fixed message, and on error it posts the thrown
 * exception. Progress updates are ignored.
 */
package app.edit.panel;

import android.util.Log;

import com.iqiyi.muses.data.remote.download.MusesDownloadCallback;
import com.iqiyi.muses.resource.transition.entity.MusesTransition;

import java.io.File;

import app.settings.Result;

import kotlin.jvm.internal.Intrinsics;

public final class TransitionDownloadCallback2 implements MusesDownloadCallback {
    public TransitionDownloadCallback2(TransitionListViewModel viewModel,
                                             MusesTransition transition) {
        this.viewModel = viewModel;
        this.transition = transition;
    }

    @Override
    public void onDownloading(float progress) {

    }

    @Override
    public void onComplete(File file) {
        Intrinsics.checkNotNullParameter(file, "file");

        // The path is set before posting, so observers receive a transition that already has its
        // local path.
        transition.setLocalPath(file.getPath());
        Result.Success<MusesTransition> result = new Result.Success<>(transition);
        // postValue may be called from a background thread, and the value reaches observers later
        // on the main thread. If several posts land before then, only the last one is delivered.
        viewModel.downloadResult.postValue(result);
        Log.d("TransitionListViewModel", "transition:" + transition + " download success");
    }

    @Override
    public void onAbort(File file) {
        Intrinsics.checkNotNullParameter(file, "file");

        Result.Error result = new Result.Error(new Exception("download abort"));
        viewModel.downloadResult.postValue(result);
        Log.d("TransitionListViewModel", "transition:" + transition + " download onAbort");
    }

    @Override
    public void onError(File file, Throwable exception) {
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(exception, "exception");

        Result.Error result = new Result.Error(exception);
        viewModel.downloadResult.postValue(result);
        Log.d("TransitionListViewModel", "transition:" + transition + " download onError:" + exception);
    }

    public final TransitionListViewModel viewModel;
    public final MusesTransition transition;
}

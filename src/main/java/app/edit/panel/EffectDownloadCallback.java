/*
 * Reports the download of one effect back to EffectPanelViewModel. Completion, abort and failure
 * each post a Result to downloadResult, while progress is only logged. The list position travels
 * with the effect, so the observer can tell which entry finished.
 */
package app.edit.panel;

import android.util.Log;

import com.iqiyi.muses.data.remote.download.MusesDownloadCallback;
import com.iqiyi.muses.resource.effect.entity.MusesEffect;

import java.io.File;

import app.helpers.Helpers;
import app.settings.Result;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class EffectDownloadCallback implements MusesDownloadCallback {
    public final EffectPanelViewModel viewModel;

    public final int position;

    public final MusesEffect effect;

    @Override
    public void onAbort(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        Log.d("EffectPanelViewModel", Intrinsics.stringPlus("effect download abort: ", file));
        // postValue lets these callbacks run on any thread, and the observer receives the value on
        // the main thread.
        this.viewModel.downloadResult.postValue(new Result.Error(new Exception(Helpers.appendIntAndString(Helpers.newBuilderOf("download effect at "), this.position, " aborted"))));
    }

    @Override
    public void onComplete(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        Log.d("EffectPanelViewModel", Intrinsics.stringPlus("effect download complete: ", file));
        // The local path is written onto the effect object before posting, so the observer already
        // sees where the file is.
        this.effect.setLocalPath(file.getPath());
        this.viewModel.downloadResult.postValue(new Result.Success(new Pair(this.effect, Integer.valueOf(this.position))));
    }

    @Override
    public void onDownloading(float progress) {
        Log.d("EffectPanelViewModel", Intrinsics.stringPlus("effect downloading: ", Float.valueOf(progress)));
    }

    @Override
    public void onError(File file, Throwable th) {
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(th, "exception");
        Log.d("EffectPanelViewModel", "effect download failed:  file=" + file + "\n exception=" + th);
        // The received throwable is passed through unchanged, unlike the abort case, which wraps a
        // new exception built from the position.
        this.viewModel.downloadResult.postValue(new Result.Error(th));
    }

    public EffectDownloadCallback(EffectPanelViewModel viewModel, int position, MusesEffect effect) {
        this.viewModel = viewModel;
        this.position = position;
        this.effect = effect;
    }
}

/*
 * Main-thread task that publishes a completed pre-download on preDownloadResult and logs it.
 */
package app.edit.panel;

import android.util.Log;

import com.iqiyi.muses.resource.transition.entity.MusesTransition;

import app.settings.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TransitionDownloadSuccess extends Lambda<Unit> implements Function0<Unit> {
    public final TransitionListViewModel viewModel;
    public final Result.Success<MusesTransition> result;
    public final MusesTransition transition;

    public TransitionDownloadSuccess(TransitionListViewModel viewModel, Result.Success<MusesTransition> success, MusesTransition musesTransition) {
        super(0);
        this.viewModel = viewModel;
        this.result = success;
        this.transition = musesTransition;
    }

    @Override
    public Unit invoke() {
        // setValue delivers synchronously and must run on the main thread, which is why this task
        // is passed to runOnMainThread.
        this.viewModel.preDownloadResult.setValue(this.result);
        Log.d("TransitionListViewModel", "transition:" + this.transition + " pre-download success");
        return Unit.INSTANCE;
    }
}

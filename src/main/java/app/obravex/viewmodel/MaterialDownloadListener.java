/*
 * Download callback that maps material download events to a downloadStatus value on an
 * ObraVexFragmentViewModel held weakly. Start and resume post 1, completion posts 0, pause does
 * nothing, and error only logs. Each posting path needs a non-null download object and a view
 * model that has not been collected.
 */
package app.obravex.viewmodel;

import android.util.Log;

import app.download.listener.FileDownloadListener;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.velreren.video.module.download.exbean.FileDownloadObject;

public final class MaterialDownloadListener implements FileDownloadListener {

    public WeakReference<ObraVexFragmentViewModel> viewModelRef;

    public MaterialDownloadListener(@NotNull ObraVexFragmentViewModel viewModel) {
        Intrinsics.checkParameterIsNotNull(viewModel, "viewModel");
        this.viewModelRef = new WeakReference<ObraVexFragmentViewModel>(viewModel);
    }

    @Override
    public void onPause(FileDownloadObject object) {

    }

    @Override
    public void onStart(@Nullable FileDownloadObject object) {
        ObraVexFragmentViewModel viewModel;
        Log.d("ObraVexViewModel", "onError: " + object);
        // viewModelRef is a public, non-final field, so it is null-checked before get, and the
        // result of get is checked as well.
        if ((object != null) && (this.viewModelRef != null)) {
            viewModel = this.viewModelRef.get();
            if (viewModel != null) {
                viewModel.downloadStatus.postValue(1);
            }
        }
    }

    @Override
    public void onResume2(@Nullable FileDownloadObject object) {
        ObraVexFragmentViewModel viewModel;
        if ((object != null) && (this.viewModelRef != null && (viewModel = this.viewModelRef.get()) != null)) {
            viewModel.downloadStatus.postValue(1);
        }
    }

    @Override
    public void onComplete(@Nullable FileDownloadObject object) {
        ObraVexFragmentViewModel viewModel;
        Log.d("ObraVexViewModel", "onComplete: " + object);
        if ((object != null) && (this.viewModelRef != null)) {
            viewModel = this.viewModelRef.get();
            if (viewModel != null) {
                // postValue lets a callback on a worker thread update the LiveData; the value
                // reaches observers later on the main thread.
                viewModel.downloadStatus.postValue(0);
            }
        }
    }

    @Override
    public void onError(@Nullable FileDownloadObject object) {
        Log.d("ObraVexViewModel", "onDownloading: " + object);
    }
}

/*
 * Download callback for music materials that forwards events, keyed by download URL, to an
 * ObraVexFragmentViewModel held through a weak reference. Start and resume both call
 * onDownloadCancelled with the URL. A pause marks the matching item's music as downloading and
 * posts that item to the download-finished LiveData. Completion passes the URL and local path to
 * onDownloadFinished. Errors are only logged, and every path does nothing when the object is null
 * or the view model is gone.
 */
package app.obravex.viewmodel;

import android.util.Log;

import app.download.listener.FileDownloadListener;

import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.velreren.video.module.download.exbean.FileDownloadObject;

public final class MusicDownloadListener implements FileDownloadListener {
    public WeakReference<ObraVexFragmentViewModel> viewModelRef;

    public MusicDownloadListener(@NotNull ObraVexFragmentViewModel viewModel) {
        Intrinsics.checkParameterIsNotNull(viewModel, "viewModel");
        this.viewModelRef = new WeakReference<ObraVexFragmentViewModel>(viewModel);
    }

    @Override
    public void onStart(@Nullable FileDownloadObject object) {
        Log.d("ObraVexViewModel", "onError: " + object);
        if (object != null) {
            String downloadUrl;
            ObraVexFragmentViewModel viewModel;
            // The view model is read once into a local, so it cannot be collected between the
            // check and the call.
            if (this.viewModelRef != null && (viewModel = this.viewModelRef.get()) != null) {
                downloadUrl = object.getDownloadUrl();
                Intrinsics.checkExpressionValueIsNotNull(downloadUrl, "it.downloadUrl");
                viewModel.onDownloadCancelled(downloadUrl);
            }
        }
    }

    @Override
    public void onPause(@Nullable FileDownloadObject object) {
        String downloadUrl;
        ObraVexFragmentViewModel viewModel;
        ObraVexFragmentViewModel.PositionalItem positionalItem;
        if ((object != null) && (this.viewModelRef != null && (viewModel = this.viewModelRef.get()) != null)) {

            downloadUrl = object.getDownloadUrl();
            Intrinsics.checkExpressionValueIsNotNull(downloadUrl, "it.downloadUrl");

            // Looked up by URL in downloadingItems, so an object whose URL is not tracked is
            // ignored. isDownloading is set before posting, so observers see the updated flag.
            // Without a musicVO, the item is posted unchanged.
            if ((positionalItem = viewModel.downloadingItems.get(downloadUrl)) != null) {
                MusicMaterialVO musicVO = positionalItem.getItem().getMusicVO();
                if (musicVO != null) {
                    musicVO.isDownloading = true;
                }
                viewModel.getDownloadFinishedLiveData().postValue(positionalItem);
            }
        }
    }

    @Override
    public void onResume2(@Nullable FileDownloadObject object) {
        String downloadUrl;
        ObraVexFragmentViewModel viewModel;
        if ((object != null) && (this.viewModelRef != null && (viewModel = this.viewModelRef.get()) != null)) {
            downloadUrl = object.getDownloadUrl();
            Intrinsics.checkExpressionValueIsNotNull(downloadUrl, "it.downloadUrl");
            viewModel.onDownloadCancelled(downloadUrl);
        }
    }

    @Override
    public void onComplete(@Nullable FileDownloadObject object) {
        String downloadUrl, downloadPath;
        Log.d("ObraVexViewModel", "onComplete: " + object);
        if ((object != null) && (this.viewModelRef != null)) {
            ObraVexFragmentViewModel viewModel = this.viewModelRef.get();
            if (viewModel != null) {
                downloadUrl = object.getDownloadUrl();
                Intrinsics.checkExpressionValueIsNotNull(downloadUrl, "it.downloadUrl");
                // The URL comes from a getter and the path from a field. The Intrinsics checks
                // throw if either is null, before onDownloadFinished is called.
                downloadPath = object.downloadPath;
                Intrinsics.checkExpressionValueIsNotNull(downloadPath, "it.downloadPath");
                viewModel.onDownloadFinished(downloadUrl, downloadPath);
            }
        }
    }

    @Override
    public void onError(@Nullable FileDownloadObject object) {
        Log.d("ObraVexViewModel", "onDownloading: " + object);
    }
}

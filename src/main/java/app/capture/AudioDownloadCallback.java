/*
 * Handles the download of one audio track for the capture screen. On completion it hands the
 * file's absolute path and the audio object given at construction to the view model's selectMusic,
 * so the path is paired with the track that was requested.
 */
package app.capture;

import com.iqiyi.muses.data.remote.download.MusesDownloadCallback;
import com.iqiyi.muses.resource.audio.entity.MusesAudio;

import java.io.File;

import app.camera.viewmodel.VideoCaptureViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class AudioDownloadCallback implements MusesDownloadCallback {
    public final VideoCaptureFragment fragment;
    public final MusesAudio audio;

    public AudioDownloadCallback(VideoCaptureFragment fragment, MusesAudio audio) {
        this.fragment = fragment;
        this.audio = audio;
    }

    /**
     * Errors only null-check their arguments, so a failed download leaves the current music choice
     * unchanged.
     */
    @Override
    public void onError(File file, Throwable exception) {
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(exception, "exception");
    }

    @Override
    public void onDownloading(float progress) {
    }

    @Override
    public void onComplete(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        VideoCaptureViewModel viewModel = this.fragment.getViewModel();
        String absolutePath = file.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "file.absolutePath");
        viewModel.selectMusic(absolutePath, this.audio);
    }

    /**
     * An abort acts like an error, and no music is selected.
     */
    @Override
    public void onAbort(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
    }
}

/*
 * Download callback for CaptureGameFragment's music. Only onComplete acts: it stores the file's
 * absolute path in musicPath and logs it. Errors and aborts just null-check their arguments, so
 * musicPath keeps its previous value after a failed download.
 */
package app.capture;

import com.iqiyi.muses.data.remote.download.MusesDownloadCallback;

import log.core.DebugLog2;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public

final class MusicDownloadCallback implements MusesDownloadCallback {
    public final CaptureGameFragment fragment;

    public MusicDownloadCallback(CaptureGameFragment fragment) {
        this.fragment = fragment;
    }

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
        this.fragment.musicPath = file.getAbsolutePath();
        DebugLog2.debug("CaptureGameFragment", Intrinsics.stringPlus("download music success:", this.fragment.musicPath));
    }

    @Override
    public void onAbort(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
    }
}

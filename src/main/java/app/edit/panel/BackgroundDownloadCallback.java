/*
 * Receives the download result for one background canvas video and updates the panel that started
 * the download. A finished download marks the video selected in the panel's canvas adapter and
 * stores the file path on the video. It then passes the video, with the panel's current blur
 * progress, to the edit callback. An aborted or failed download unmarks that video instead. The
 * position only appears in log lines.
 */
package app.edit.panel;

import android.util.Log;

import com.iqiyi.muses.data.remote.download.MusesDownloadCallback;
import com.iqiyi.muses.resource.shortvideo.entity.MusesShortVideo;

import java.io.File;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundDownloadCallback implements MusesDownloadCallback {
    public final BackgroundPanelView panel;
    public final MusesShortVideo video;
    public final int position;

    public BackgroundDownloadCallback(BackgroundPanelView panel, MusesShortVideo video, int position) {
        this.panel = panel;
        this.video = video;
        this.position = position;
    }

    @Override
    public void onDownloading(float progress) {

    }

    @Override
    public void onComplete(File file) {
        Intrinsics.checkNotNullParameter(file, "file");

        Log.d("BackgroundPanelView", "loadCanvas onComplete:font=" + video + ", position=" + position + ", file=" + file);
        // The video is marked selected before its local path is stored, and the edit callback runs
        // only after both steps.
        panel.canvasAdapter.selectVideo(video, true);
        video.setLocalPath(file.getPath());
        BackgroundPanelView.BackgroundEditCallback callback = panel.getBackgroundEditCallback();
        if (null != callback) {
            // The trailing false is passed through unchanged, and any null callback is skipped.
            callback.onVideoSelected(video, panel.getBlurProgress(), false);
        }
    }

    @Override
    public void onAbort(File file) {
        Intrinsics.checkNotNullParameter(file, "file");

        // Abort and error both pass false for this video, which is the reverse of completion.
        panel.canvasAdapter.selectVideo(video, false);
        Helpers.appendAndLog(new StringBuilder().append("loadCanvas onAbort:font=").append(video).append(", position="), position,
                "BackgroundPanelView");
    }

    @Override
    public void onError(File file, Throwable exception) {
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(exception, "exception");

        panel.canvasAdapter.selectVideo(video, false);
        Log.d("BackgroundPanelView", "loadCanvas onError:font=" + video + ", position=" + position + ", error=" + exception);
    }
}

/*
 * Receives download events for one sticker at a given list index and reports the outcome through
 * the view model's stickerSelection. An abort or an error becomes a Result.Error, and download
 * progress is only logged. On completion, a file whose lowercased path ends in "zip" is unzipped,
 * and the unzipped path is applied through StickerApplyAction via runOnMainThread. Any other file
 * is applied directly using its own path. Both success paths publish a Pair of the sticker and its
 * index.
 */
package app.edit.panel;

import android.util.Log;

import com.iqiyi.muses.data.remote.download.MusesDownloadCallback;
import com.iqiyi.muses.resource.sticker.entity.MusesSticker;

import java.io.File;

import app.android.AndroidUtilsKt;
import app.editor.ZipUtils;
import app.helpers.Helpers;
import app.settings.Result;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class StickerDownloadCallback implements MusesDownloadCallback {
    public final StickerPanelViewModel viewModel;
    public final int index;
    public final MusesSticker sticker;

    public StickerDownloadCallback(StickerPanelViewModel viewModel, int index, MusesSticker sticker) {
        this.viewModel = viewModel;
        this.index = index;
        this.sticker = sticker;
    }

    @Override
    public void onAbort(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        Log.d("StickerPanelViewModel", Intrinsics.stringPlus("sticker download abort: ", file));
        // The exception message is built from the index, so an observer can tell which sticker's
        // download was aborted.
        viewModel.stickerSelection.setValue(new Result.Error(new Exception(Helpers.appendIntAndString(Helpers.newBuilderOf("download sticker at "), index, " aborted"))));
    }

    @Override
    public void onDownloading(float progress) {
        Log.d("StickerPanelViewModel", Intrinsics.stringPlus("sticker downloading: ", Float.valueOf(progress)));
    }

    @Override
    public void onError(File file, Throwable exception) {
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(exception, "exception");
        Log.d("StickerPanelViewModel", "sticker download failed:  file=" + file + "\n exception=" + exception);
        // The download library's exception is forwarded unchanged as the error result.
        viewModel.stickerSelection.setValue(new Result.Error(exception));
    }

    @Override
    public void onComplete(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        Log.d("StickerPanelViewModel", Intrinsics.stringPlus("sticker download complete: ", file));

        String filePath = file.getPath();
        Intrinsics.checkNotNullExpressionValue(filePath, "filePath");
        // The path is lowercased first so that upper-case endings such as "ZIP" also take the
        // unzip branch.
        String lowercaseName = filePath.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowercaseName, "(this as java.lang.String).toLowerCase()");

        if (StringsKt.endsWith(lowercaseName, "zip", false)) {
            ZipUtils.Companion companion = ZipUtils.Companion;

            // Local function object passed to unzip; it receives the path of the unzipped content.
            final class UnzipCallback extends Lambda implements Function1 {
                private final StickerDownloadCallback owner = StickerDownloadCallback.this;

                UnzipCallback() {
                    super(1);
                }

                public Object onUnzipped(String unzippedPath) {
                    Intrinsics.checkNotNullParameter(unzippedPath, "it");
                    StickerDownloadCallback callback = owner;
                    // Applying the sticker is handed to runOnMainThread, with this download
                    // callback as its first argument.
                    AndroidUtilsKt.runOnMainThread(callback, new StickerApplyAction(callback.sticker, unzippedPath, callback.index, callback.viewModel));
                    return Unit.INSTANCE;
                }

                @Override
                public Object invoke(Object it) {
                    return onUnzipped((String) it);
                }
            }

            companion.unzip(filePath, false, new UnzipCallback());
        } else {
            // A non-zip download is used as-is: the downloaded file itself becomes the sticker's
            // local path.
            sticker.setLocalPath(file.getPath());
            Pair pair = new Pair<>(sticker, index);
            viewModel.stickerSelection.setValue(new Result.Success(pair));
        }
    }
}

/*
 * Relays download events for one sound effect item to the caller's listeners, doing the work on
 * the main thread. Each handler updates the item's isDownloading flag before calling its listener,
 * so anything the listener redraws sees the new state. Completion also stores the downloaded
 * file's absolute path and reports the zone index given at construction.
 */
package app.soundeffect.editor;

import com.iqiyi.muses.data.remote.download.MusesDownloadCallback;

import java.io.File;

import app.android.AndroidUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SoundEffectDownloadCallback implements MusesDownloadCallback {
    /**
     * Passed back unchanged to the complete listener alongside the file.
     */
    public final int zoneIndex;
    public final SoundEffectVO item;
    public final Function1<File, Unit> onAbortListener;
    public final Function1<Float, Unit> onProgressListener;
    public final Function1<File, Unit> onErrorListener;
    public final Function2<File, Integer, Unit> onCompleteListener;

    public SoundEffectDownloadCallback(int zoneIndex, SoundEffectVO item,
            Function1<? super File, Unit> onAbortListener,
            Function1<? super Float, Unit> onProgressListener,
            Function1<? super File, Unit> onErrorListener,
            Function2<? super File, ? super Integer, Unit> onCompleteListener) {
        this.zoneIndex = zoneIndex;
        this.item = item;
        this.onAbortListener = (Function1<File, Unit>) onAbortListener;
        this.onProgressListener = (Function1<Float, Unit>) onProgressListener;
        this.onErrorListener = (Function1<File, Unit>) onErrorListener;
        this.onCompleteListener = (Function2<File, Integer, Unit>) onCompleteListener;
    }

    @Override
    public void onAbort(File file) {
        // Without an abort listener the event is dropped entirely and isDownloading keeps its
        // value; the progress and error handlers follow the same rule.
        if (onAbortListener == null) {
            return;
        }
        AndroidUtilsKt.runOnMainThread(this, () -> {
            item.isDownloading = false;
            onAbortListener.invoke(file);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onComplete(File file) {
        // There is no null check here, so a complete listener must be supplied.
        AndroidUtilsKt.runOnMainThread(this, () -> {
            item.isDownloading = false;
            item.filePath = file.getAbsolutePath();
            onCompleteListener.invoke(file, zoneIndex);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDownloading(float progress) {
        if (onProgressListener == null) {
            return;
        }
        AndroidUtilsKt.runOnMainThread(this, () -> {
            // Progress events set isDownloading back to true, so the flag follows the latest event
            // delivered.
            item.isDownloading = true;
            onProgressListener.invoke(progress);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onError(File file, Throwable exception) {
        if (onErrorListener == null) {
            return;
        }
        AndroidUtilsKt.runOnMainThread(this, () -> {
            item.isDownloading = false;
            onErrorListener.invoke(file);
            return Unit.INSTANCE;
        });
    }
}

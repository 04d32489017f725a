/*
 * Relays upload progress for one LocalMusicRecord to an UploadCallback on the main thread. Each
 * report first stores the percentage on the record and then posts the callback, so the record
 * already holds the value when the callback runs.
 */
package app.localmusic.history;

import app.android.AndroidUtilsKt;
import app.chat.net.FileRequestBody;
import app.draft.db.LocalMusicRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UploadProgressListener implements FileRequestBody.ProgressListener {
    public final UploadCallback callback;
    public final LocalMusicRecord record;

    public UploadProgressListener(LocalMusicRecord localMusicRecord, UploadCallback uploadCallback) {
        this.record = localMusicRecord;
        this.callback = uploadCallback;
    }

    @Override
    public void onProgress(final int percent) {
        final LocalMusicRecord firstArg = this.record;
        firstArg.uploadProgress = percent;
        AndroidUtilsKt.runOnMainThread(this, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                callback.onProgress(firstArg, percent);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onComplete() {
        // Completion is reported only as progress 100; this listener never calls onSuccess or
        // onError.
        final LocalMusicRecord recordToUpdate = this.record;
        recordToUpdate.uploadProgress = 100;
        AndroidUtilsKt.runOnMainThread(this, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                callback.onProgress(recordToUpdate, 100);
                return Unit.INSTANCE;
            }
        });
    }
}

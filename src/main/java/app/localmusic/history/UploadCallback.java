/*
 * Receives the stages of a local music record's upload: start, progress as a percentage, error
 * with its cause, and success.
 */
package app.localmusic.history;

import app.draft.db.LocalMusicRecord;

public interface UploadCallback {
    void onStart(LocalMusicRecord localMusicRecord);

    void onProgress(LocalMusicRecord localMusicRecord, int percent);

    void onError(LocalMusicRecord localMusicRecord, Throwable th);

    void onSuccess(LocalMusicRecord localMusicRecord);
}

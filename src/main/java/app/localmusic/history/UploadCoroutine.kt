/*
 * Runs one upload of a local music record in two guarded stages: first a file check, which also
 * saves the file length for records with id 0, then the repository upload. Any failure goes to
 * callback.onError, while cancellation is rethrown.
 */
package app.localmusic.history

import app.draft.db.LocalMusicRecord
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

internal class UploadCoroutine(
  private val repository: HistoryRepository,
  private val uploadInfo: LocalMusicRecord,
  private val callback: UploadCallback
) {
  suspend operator fun invoke() {
    try {
      repository.checkFileExists(uploadInfo.filePath)
      if (uploadInfo.id == 0L) {
        uploadInfo.fileLength = File(uploadInfo.filePath).length()
        repository.localMusicDao.update(uploadInfo)
      }
    } catch (e: Throwable) {
      if (e is CancellationException) throw e
      callback.onError(uploadInfo, e)
      // A failed check stops here, so the upload never starts.
      return
    }

    try {
      repository.uploadMusic(uploadInfo, callback)
    } catch (e: Throwable) {
      if (e is CancellationException) throw e
      callback.onError(uploadInfo, e)
    }
  }
}

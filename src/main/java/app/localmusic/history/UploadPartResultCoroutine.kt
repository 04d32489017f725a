/*
 * Sends one multipart file part, with the record's name, author and duration, to the service's
 * upload call and returns its response.
 */
package app.localmusic.history

import app.draft.db.LocalMusicRecord
import okhttp3.MultipartBody

internal class UploadPartResultCoroutine(
  private val repository: HistoryRepository,
  private val part: MultipartBody.Part,
  private val uploadInfo: LocalMusicRecord
) {
  suspend operator fun invoke() =
    repository.service.uploadMusic(
      part,
      uploadInfo.musicName,
      uploadInfo.author,
      uploadInfo.duration
    )
}

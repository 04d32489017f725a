/*
 * Uploads a record's file as multipart form data and keeps the record's status in the DAO: 1
 * before the request, then 3 with the server id on success, or 2 otherwise. After a successful
 * upload it copies the local file to the storage path built from the returned URL. It returns a
 * success Resource or an error, and never throws.
 */
package app.localmusic.history

import android.util.Log
import app.chat.net.FileRequestBody
import app.chat.net.Resource
import app.chat.net.wrap
import app.draft.db.LocalMusicRecord
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody

internal class UploadMusicCoroutine(
  private val repository: HistoryRepository,
  private val uploadInfo: LocalMusicRecord
) {
  suspend operator fun invoke(): Resource<Boolean> {
    try {
      repository.checkFileExists(uploadInfo.filePath)

      if (uploadInfo.id == 0L) {
        uploadInfo.fileLength = File(uploadInfo.filePath).length()
        repository.localMusicDao.update(uploadInfo)
      }

      // 上传本地音乐, 成功后把文件复制到存储路径
      val localFile = File(uploadInfo.filePath)
      val part =
        MultipartBody.Part.createFormData(
          "music_file_data", localFile.name, FileRequestBody(localFile, uploadInfo.mimeType, null)
        )
      // Status 1 is saved before the request, which lets the catch block tell whether the request
      // had started.
      uploadInfo.status = 1 // 上传中
      uploadInfo.modifiedTime = System.currentTimeMillis()
      repository.localMusicDao.update(uploadInfo)

      val response = wrap { UploadMusicResultCoroutine(repository, part, uploadInfo)() }
      if (response.isSuccess) {
        val music = response.data
        // A success response with data leads to the success path; anything else falls through to
        // status 2.
        if (music != null) {
          uploadInfo.serverId = music.musicId
          uploadInfo.status = 3 // 上传成功
          uploadInfo.modifiedTime = System.currentTimeMillis()
          repository.localMusicDao.update(uploadInfo)

          val path = repository.storageManager.getLocalPath(1, "", music.musicUrl)
          // The copy runs on the IO dispatcher. A failed copy is only logged, so the result is
          // still success.
          withContext(Dispatchers.IO) { CopyFileCoroutine(localFile, path)() }
          return Resource.FACTORY.success(true)
        }
        // A success response with no data saves the failed status and returns an error.
        uploadInfo.status = 2 // 上传失败
        uploadInfo.modifiedTime = System.currentTimeMillis()
        repository.localMusicDao.update(uploadInfo)
        return Resource.FACTORY.error(HistoryRepository.UploadException())
      }
      uploadInfo.status = 2 // 上传失败
      uploadInfo.modifiedTime = System.currentTimeMillis()
      repository.localMusicDao.update(uploadInfo)
      return Resource.FACTORY.error(HistoryRepository.UploadException())
    } catch (e: Throwable) {
      // Only an error after status 1 marks the record failed. Errors in the file check or length
      // update leave its status unchanged. runCatching keeps a DAO error from hiding the original
      // one.
      if (uploadInfo.status == 1) {
        uploadInfo.status = 2 // 上传失败
        uploadInfo.modifiedTime = System.currentTimeMillis()
        runCatching { repository.localMusicDao.update(uploadInfo) }
      }
      return Resource.FACTORY.error(e)
    }
  }
}

private class UploadMusicResultCoroutine(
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

private class CopyFileCoroutine(private val file: File, private val path: String) {
  operator fun invoke() =
    try {
      val fileIn = File(path)
      // copyTo throws if the target file already exists. That error is caught below and logged.
      file.copyTo(fileIn)
      fileIn
    } catch (e: Throwable) {
      Log.i("HistoryRepository", "internalUploadMusic: copy file $path failed with $e")
    }
}

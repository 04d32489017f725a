/*
 * Tracks local music files through upload to a remote service and mirrors their progress in a
 * local database. checkUpload first looks up the file's record under a mutex, inserting it when
 * absent, then asks the server by file-content MD5 whether an upload already succeeded and maps
 * the server's beat-detection state onto the local status. uploadMusic persists status 1 before
 * sending, then status 2 on failure or 3 with the server id on success, and copies the file to a
 * storage path. Exceptions from network calls are returned as error Resources, except in
 * uploadMusic, which reports through its callback.
 */
package app.localmusic.history

import app.chat.net.ApiException2
import app.chat.net.FileRequestBody
import app.chat.net.Resource
import app.chat.net.wrap
import app.clip.config.MediaFileHelper
import app.dorvavik.source.DorvaVikService
import app.draft.db.LibraryDao
import app.draft.db.LocalMusicRecord
import app.helpers.Helpers
import app.template.intellect.data.FileUtils2
import com.google.gson.JsonObject
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO
import com.iqiyi.muses.utils.md5
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import java.io.File
import java.io.FileNotFoundException

class HistoryRepository(
    val service: DorvaVikService,
    val localMusicDao: LibraryDao,
    val storageManager: MediaFileHelper
) {

    /**
     * Serializes checkUpload's lookup-then-insert so two concurrent checks of the same path cannot
     * both insert a row.
     */
    private val mutex = Mutex()


    /**
     * Asks the server to rerun beat detection for this music, sending the id as a string.
     */
    suspend fun retryDetect(info: MusicMaterialVO): Resource<Boolean> {

        return try {
            wrap {
                service.retryMusicBeatsDetect(JsonObject().apply {
                    addProperty("music_id", info.musicId.toString())
                })
            }
        } catch (e: Throwable) {
            Resource.FACTORY.error(e)
        }
    }

    suspend fun checkUpload(record: LocalMusicRecord): Resource<Boolean> {
        //check database local upload info
        return try {
            val isUploading = withContext(Dispatchers.IO) {
                mutex.withLock {
                    // Only rows with status -1, 1 or 2 match; a file whose row has another status
                    // gets a new row inserted.
                    val localRecord = localMusicDao.findByName(
                        record.filePath,
                        *intArrayOf(-1, 1, 2)
                    )
                    if (localRecord == null) {
                        // Stores the generated row id on the record so the later update calls
                        // target this row.
                        record.id = localMusicDao.insert(record)
                    }
                    //命中数据库,判断是否正在上传
                    localRecord != null && localRecord.status == 1
                }
            }
            // A matching row with status 1 counts as an upload in progress, so the server is not
            // queried.
            if (isUploading) return Resource.FACTORY.success(true)
            // 检测服务端是否上传成功
            val wrap = wrap {
                service.checkUserMusicUploadAndGetResult(JsonObject().apply {
                    record.filePath.md5()
                    addProperty("music_file_md5", File(record.filePath).md5())
                })
            }
            val response = wrap.data
            // success(false) means the server reports no completed upload for this file content.
            if (response == null || !response.uploadSucceed) {
                return Resource.FACTORY.success(false)
            }
            val music = response?.music ?: return Resource.FACTORY.error(Failure())
            record.serverId = music.musicId
            // update local status by beat detection state
            when (music.beatsDetectState) {
                1 -> {
                    withContext(Dispatchers.IO) {
                        record.status = 4
                        localMusicDao.update(record)
                    }
                    return Resource.FACTORY.error(Failure())
                }
                0 -> {
                    withContext(Dispatchers.IO) {
                        record.status = 0
                        localMusicDao.update(record)
                    }
                }
                2 -> {
                    withContext(Dispatchers.IO) {
                        record.status = 3
                        localMusicDao.update(record)
                    }
                }
                else -> return Resource.FACTORY.error(Failure())
            }

            // Reached only for beat states 0 and 2.
            return Resource.FACTORY.success(true)
        } catch (e: Throwable) {
            Resource.FACTORY.error(e)
        }
    }

    suspend fun deleteHistoryMusic(
        music: MusicMaterialVO
    ): Resource<Boolean> {
        // Catches Exception rather than Throwable, unlike the other request methods.
        return try {
            wrap {
                service.deleteUploadMusicRecords(JsonObject().apply {
                    addProperty("music_id", music.musicId)
                })
            }
        } catch (e: Exception) {
            Resource.FACTORY.error(e)
        }

    }

    /**
     * 上传音乐
     * @param callback :回调
     */
    suspend fun uploadMusic(
        record: LocalMusicRecord,
        callback: UploadCallback
    ) {
        // check upload part
        val mediaFile = File(record.filePath);
        val part = MultipartBody.Part.createFormData(
            "music_file_data", mediaFile.name,
            FileRequestBody(mediaFile, record.mimeType, UploadProgressListener(record, callback))
        )
        // Persisted before sending so a concurrent checkUpload sees the file as uploading.
        record.status = 1
        record.modifiedTime = System.currentTimeMillis()
        localMusicDao.update(record)
        callback.onStart(record)
        // begin upload
        val uploadResult = wrap<MusicMaterialVO> {
            UploadPartResultCoroutine(this@HistoryRepository, part, record)()
        }
        // A missing payload is treated like a failed request: status 2 and onError.
        if (!uploadResult.isSuccess() || uploadResult.data == null) {
            record.status = 2
            record.modifiedTime = System.currentTimeMillis()
            localMusicDao.update(record)
            callback.onError(record, Failure())
            return
        }
        // update uploadfile_data in sqlite
        val music = uploadResult.data ?: return
        record.serverId = music.musicId
        record.status = 3
        record.modifiedTime = System.currentTimeMillis()
        localMusicDao.update(record)
        //将文件拷贝到指定目录
        val destFile = storageManager.buildFileName(
            1,
            "",
            music.musicUrl
        )

        // The database already holds status 3 here, so an exception from the copy propagates and
        // onSuccess is not called.
        withContext(Dispatchers.IO) {
            FileUtils2.copyFile(mediaFile, File(destFile))
        }
        callback.onSuccess(record)
    }

    /**
     * Returns normally only for a non-empty path whose file exists; otherwise throws
     * FileNotFoundException.
     */
    fun checkFileExists(path: String) {
        if (path.isEmpty()) throw FileNotFoundException("file path is empty")
        if (!Helpers.fileExists(path)) throw FileNotFoundException(
            "file $path doesn't exist"
        )
    }


    /**
     * Error value used when a server response cannot be mapped to a usable result.
     */
    class Failure(
        code: String = "",
        message: String? = null,
        cause: Throwable? = null
    ) : ApiException2(code, message, cause)

}

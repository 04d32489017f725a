/*
 * Turns video clips into a source file through MusicExtractor and sends that file for subtitle
 * recognition. processClips hashes the clip list and reuses the earlier file when the hash matches
 * the one kept in kvStorage and the file still exists. Otherwise it extracts again and stores the
 * new hash. startRecognizing reads the file's duration, uploads the file as a multipart part and
 * turns a successful but empty answer into an error.
 */
package app.edit.subtitle

import android.media.MediaMetadataRetriever
import android.text.TextUtils
import android.util.Log
import app.chat.net.LoadStatus
import app.chat.net.Resource
import app.clip.config.MediaFileHelper
import app.edit.subtitle.model.SubtitleRecognitionVO
import app.helper.getMediaFile
import app.settings.KvStorage
import com.iqiyi.muses.model.OriginalVideoClip
import com.iqiyi.muses.utils.md5
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class SubtitleRecognizer(
    private val kvStorage: KvStorage,
    private val storageManager: MediaFileHelper,
    private val recognitionRepo: RecognitionServiceHolder
) {

    suspend fun processClips(clips: List<OriginalVideoClip>): File {
        // Each clip becomes a key from ClipHashLambda, and the keys are joined with ", " and
        // hashed again, so any change in file, trim range or clip order gives a new hash.
        val currentHash = clips.joinToString(transform = ClipHashLambda).md5()
        // An empty stored value means no earlier request, which always leads to the
        // fresh-extraction branch.
        val lastRecognitionRequestHash = kvStorage.getString(LAST_REQUEST_HASH, "")
        val musicExtractor = MusicExtractor(storageManager)
        return try {
            if (!TextUtils.isEmpty(lastRecognitionRequestHash) && lastRecognitionRequestHash == currentHash) {
                Log.i(TAG, "processClips: same as last request")
                val musicFile =
                    musicExtractor.storageManager.getMediaFile(1, fileName = "recognize_source.mp4")
                if (musicFile.exists()) {
                    return musicFile
                } else {
                    Log.i(TAG, "processClips: last music file doesn't exist, generate a new one")
                    // Here the hash is stored before extraction, while the fresh branch stores it
                    // only after extractMusic returns.
                    kvStorage.putString(LAST_REQUEST_HASH, currentHash)
                    musicExtractor.extractMusic(clips)
                }
            } else {
                Log.i(TAG, "processClips: brand new request")
                musicExtractor.extractMusic(clips).also {
                    kvStorage.putString(LAST_REQUEST_HASH, currentHash)
                }
            }
        } finally {
            // Runs on every path, including the early return of the cached file and a failing
            // extraction.
            musicExtractor.release()
        }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun startRecognizing(file: File): Resource<List<SubtitleRecognitionVO>> {
        return try {
            val durationMs = MediaMetadataRetriever().let {
                try {
                    it.setDataSource(file.absolutePath)
                    val ret =
                        it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).toLongOrNull() ?: 0L
                    ret
                } finally {
                    it.release()
                }
            }
            // The file is sent under the form field "music_file_data", with its absolute path as
            // the file name and the type video/mpeg.
            val part = MultipartBody.Part.createFormData(
                "music_file_data", file.absolutePath, file.asRequestBody(
                    "video/mpeg".toMediaTypeOrNull()
                )
            )
            val result = RecognizeSubtitleCoroutine(recognitionRepo, durationMs, part).recognize()
            Log.i("startRecognition", "startRecognize: $result")
            // A success with a null or empty list comes back as ERROR carrying an
            // IllegalArgumentException, with the original data kept.
            if (result.isSuccess &&
                (result.data == null || result.data!!.isEmpty())
            ) {
                Resource(LoadStatus.ERROR, result.data, IllegalArgumentException())
            } else {
                result
            }
        } catch (tr: Throwable) {
            Log.e("JDSubtitleRecognizer", "startRecognition: catch $tr")
            // Failures are only logged here and then rethrown to the caller.
            throw tr
        }
    }

    companion object {
        private const val TAG = "JDSubtitleRecognizer"
        private const val LAST_REQUEST_HASH =
            "com.iqiyi.fry.edit.subtitlerecognition.JDSubtitleRecognizer.LAST_REQUEST_HASH"
    }

}

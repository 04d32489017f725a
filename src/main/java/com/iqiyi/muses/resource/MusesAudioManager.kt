package com.iqiyi.muses.resource

import android.content.Context
import com.iqiyi.muses.data.remote.download.MusesDownloadCallback
import com.iqiyi.muses.data.remote.download.download
import com.iqiyi.muses.resource.audio.entity.MusesAudio
import com.iqiyi.muses.resource.audio.entity.MusesAudioCheckResult
import com.iqiyi.muses.resource.audio.http.AudioRequester
import com.iqiyi.muses.resource.data.entity.MusesResCategoryList
import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import com.iqiyi.muses.resource.data.local.MusesResStorageKt.getMusesAudioCacheDir
import com.iqiyi.muses.resource.utils.MusesCallback
import com.iqiyi.muses.resource.utils.loadResource
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType
import com.iqiyi.muses.utils.AsyncLauncher
import com.iqiyi.muses.utils.md5
import kotlin.concurrent.thread

@Suppress("unused", "MemberVisibilityCanBePrivate")
object MusesAudioManager {

    private val requester: AudioRequester = AudioRequester()

    fun getCategories(callback: MusesCallback<MusesResCategoryList>) {
        requester.getCategories(null) {
            onSuccess {
                callback.onSuccess(it.data)
            }
            onFailure {
                callback.onFailure(it.code, it.msg)
            }
            onError {
                // Thrown errors are reported as failures, using the exception's class name as the
                // code.
                callback.onFailure(it.javaClass.simpleName, it.message)
            }
        }
    }

    fun getAudioList(
        context: Context,
        audioTypeId: Long,
        pageNum: Int,
        pageSize: Int,
        callback: MusesCallback<MusesResPagedList<MusesAudio>>,
    ) {
        requester.getList(audioTypeId, pageNum, pageSize) {
            onSuccess {
                val data = it.data
                // Local paths are filled before the callback so each returned item already points
                // into the cache.
                data?.fillLocalPath(context)
                callback.onSuccess(data)
            }
            onFailure {
                callback.onFailure(it.code, it.msg)
            }
            onError {
                callback.onFailure(it.javaClass.simpleName, it.message)
            }
        }
    }

    fun search(
        context: Context,
        keyword: String,
        pageNum: Int, pageSize: Int,
        callback: MusesCallback<MusesResPagedList<MusesAudio>>,
    ) {
        requester.search(keyword, pageNum, pageSize) {
            onSuccess {
                val data = it.data
                data?.fillLocalPath(context)
                callback.onSuccess(data)
            }
            onFailure {
                callback.onFailure(it.code, it.msg)
            }
            onError {
                callback.onFailure(it.javaClass.simpleName, it.message)
            }
        }
    }

    fun getDetail(context: Context, audioId: Long, callback: MusesCallback<MusesAudio>) {
        requester.getDetail(audioId) {
            onSuccess { response ->
                val data = response.data
                data?.fillLocalPath(context)
                callback.onSuccess(data)
            }
            onFailure {
                callback.onFailure(it.code, it.msg)
            }
            onError {
                callback.onFailure(it.javaClass.simpleName, it.message)
            }
        }
    }

    fun checkAvailable(audioId: Long, callback: MusesCallback<Boolean?>) {
        val audioIdList = listOf(audioId)
        requester.checkAvailable(audioIdList) {
            onSuccess {
                // True only if the returned available list contains this id; null when the
                // response has no data or no list.
                callback.onSuccess(it.data?.list?.contains(audioId))
            }
            onFailure {
                callback.onFailure(it.code, it.msg)
            }
            onError {
                callback.onFailure(it.javaClass.simpleName, it.message)
            }
        }
    }

    // 批量查询音频是否可用
    fun checkAvailable(
        audioIdList: List<Long>,
        callback: MusesCallback<MusesAudioCheckResult?>,
    ) {
        requester.checkAvailable(audioIdList) {
            onSuccess {
                callback.onSuccess(it.data)
            }
            onFailure {
                callback.onFailure(it.code, it.msg)
            }
            onError {
                callback.onFailure(it.javaClass.simpleName, it.message)
            }
        }
    }

    fun loadAudio(context: Context, audioUrl: String, callback: MusesDownloadCallback) {
        // The cache file is named by the MD5 of the URL, so the same URL always maps to the same
        // file and an existing file is returned without downloading again.
        val fileName = audioUrl.md5()
        val audioCacheDir = getMusesAudioCacheDir(context)
        val audioFile = audioCacheDir.resolve(fileName)
        if (audioFile.exists()) {
            callback.onComplete(audioFile)
        } else {
            audioFile.download(audioUrl, callback = callback)
        }
    }

    fun loadAudio(context: Context, audio: MusesAudio, callback: MusesDownloadCallback) {
        // The load statistic is sent on every call, before the resource is loaded, even when it is
        // already cached.
        MusesStats.resStats.sendOnLoad(ResType.AUDIO, audio.audioId.toString())
        val musesAudioCacheDir = getMusesAudioCacheDir(context)
        audio.loadResource(musesAudioCacheDir, audio.audioFileType, callback)
    }

    fun loadAudio(context: Context, audioId: Long, callback: MusesDownloadCallback) {
        val musesAudioCacheDir = getMusesAudioCacheDir(context)
        // Runs on a new thread because AsyncLauncher waits for the asynchronous getDetail result;
        // the download callback is therefore invoked from this worker thread, not the caller's.
        thread {
            val result = AsyncLauncher.launch<MusesAudio> { latch ->
                getDetail(context, audioId, object : MusesCallback<MusesAudio> {
                    override fun onFailure(code: String, msg: String?) {
                        latch.resumeWithException(RuntimeException("($code) $msg"))
                    }

                    override fun onSuccess(data: MusesAudio?) {
                        if (data == null) {
                            // A success without data counts as a failure, so the caller always
                            // gets onError instead of no callback at all.
                            latch.resumeWithException(RuntimeException("data is null."))
                        } else {
                            latch.resume(data)
                        }
                    }
                })
            }
            val audio: MusesAudio? = result.data
            if (result.isSuccess && audio != null) {
                audio.loadResource(musesAudioCacheDir, audio.audioFileType, callback)
            } else {
                // Any failed detail lookup is reported through onError with the audio cache
                // directory and the captured exception.
                callback.onError(musesAudioCacheDir, result.exception!!)
            }
        }
    }

    /**
     * A page with a null list is left unchanged.
     */
    private fun MusesResPagedList<MusesAudio>.fillLocalPath(context: Context) {
        list?.forEach {
            it.fillLocalPath(context)
        }
    }

}

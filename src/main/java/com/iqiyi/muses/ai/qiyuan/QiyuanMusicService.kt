/*
 * Recommends music for a video by sampling frames from it and sending them to a remote service in
 * two steps. retrieveFrames takes three evenly spaced frames and writes each to the cache
 * directory. recursiveCompress shrinks each frame until its file is no larger than 100 KB.
 * getAiMusicList first dispatches a request that yields a redirect URL and trace id, then uploads
 * the frame paths to that URL and reads the recommended musics. The cost of both steps is reported
 * to MusesStats on success and on failure, and any failure is then rethrown to the caller.
 */
package com.iqiyi.muses.ai.qiyuan

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.SystemClock
import com.iqiyi.muses.ai.data.entity.AiMusicResult
import com.iqiyi.muses.ai.data.entity.MusicRecommend
import com.iqiyi.muses.ai.data.entity.QiyuanApiConfig
import com.iqiyi.muses.ai.data.entity.QiyuanResponse
import com.iqiyi.muses.ai.data.remote.QiyuanRequester
import com.iqiyi.muses.base.MusesContext
import com.iqiyi.muses.data.local.MusesStorageKt.getMusesCacheDir
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.utils.MusesLoggerKt.debug
import com.iqiyi.muses.utils.MusesLoggerKt.warn
import com.iqiyi.muses.utils.ext.makeExist
import com.iqiyi.muses.utils.ext.tryCompressTo
import java.io.File
import kotlin.math.max

class QiyuanMusicService {

    companion object {
        private const val API_NAME_MUSIC = "music_recommend"
        private const val DELIMITER = "-"
        private const val MAX_IMAGE_LENGTH_KB = 100
        private const val COMPRESS_QUALITY = 80
        private const val MAX_RETRIEVE_FRAMES = 3
    }

    /**
     * Caps the longer side at 1024 while keeping the aspect ratio, then divides both sides by
     * scale with integer division, e.g. 1920x1080 becomes 1024x576, and scale 2 gives 512x288.
     */
    private fun createKeepRatioScaleBitmap(originBitmap: Bitmap, scale: Int): Bitmap {
        val bitmapSize = max(originBitmap.width, originBitmap.height).let { length ->
            if (length > 1024) {
                val specSize = 1024
                if (originBitmap.width > originBitmap.height) {
                    val resizeWidth = specSize
                    val resizeHeight = originBitmap.height * specSize / originBitmap.width
                    resizeWidth to resizeHeight
                } else {
                    val resizeWidth = originBitmap.width * specSize / originBitmap.height
                    val resizeHeight = specSize
                    resizeWidth to resizeHeight
                }
            } else {
                originBitmap.width to originBitmap.height
            }
        }
        return Bitmap.createScaledBitmap(
            originBitmap,
            bitmapSize.first / scale,
            bitmapSize.second / scale,
            false
        )
    }

    // 重点就是通过缩放 inputSourceBitmap 分辨率,从而尽可能压缩图片大小
    private fun recursiveCompress(
        inputSourceBitmap: Bitmap,
        outputFilePath: String,
        scale: Int,
        maxSize: Int = MAX_IMAGE_LENGTH_KB * 1024
    ) {
        // Every pass rescales from the untouched input rather than the previous result, so scale n
        // always means 1/n of the capped size.
        val reselectBitmap = createKeepRatioScaleBitmap(inputSourceBitmap, scale)
        reselectBitmap.tryCompressTo(outputFilePath, quality = COMPRESS_QUALITY)
        // Only the scaled copy is recycled here; the input bitmap stays owned by the caller, which
        // recycles it after this returns.
        reselectBitmap.recycle()
        val outputFile = File(outputFilePath)
        // Retries with the next larger divisor until the written file fits within maxSize.
        if (outputFile.length() > maxSize) {
            recursiveCompress(inputSourceBitmap, outputFilePath, scale + 1)
        }
    }

    private fun retrieveFrames(videoPath: String): List<String> {
        // Throws before any work if the application context has not been set on MusesContext.
        val context = MusesContext.INSTANCE.appContext ?: throw IllegalStateException("context is null")
        val imagePathList = mutableListOf<String>()
        val tempDirectory = File(getMusesCacheDir(context), "ai-music-temp").makeExist()
        val retriever = MediaMetadataRetriever()
        try {
        retriever.setDataSource(videoPath)
        val duration =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt()
                ?: throw IllegalStateException("invalid duration")

        // 使用系统时间戳做为文件名
        val timeMillis = System.currentTimeMillis().toString()

        repeat(MAX_RETRIEVE_FRAMES) { step ->
            val time = (duration / (MAX_RETRIEVE_FRAMES + 1)) * (step + 1) * 1000L
            val frame =
                retriever.getFrameAtTime(time) ?: throw IllegalStateException("frame at time $time is null")
            debug(
                "MusesAiAudioManager",
                "getFramePathList, size: ${frame.width}x${frame.height}"
            )
            // All frames from one call share the same timestamp prefix and differ only by step,
            // e.g. "<millis>-0" to "<millis>-2".
            val imagePath = File(tempDirectory, "$timeMillis${DELIMITER}$step")
            imagePathList.add(imagePath.absolutePath)
            recursiveCompress(frame, imagePath.absolutePath, 1)
            frame.recycle()
            debug(
                "MusesAiAudioManager",
                "getFramePathList, file len: ${imagePath.length() / 1024} KB"
            )
        }
        return imagePathList
        } finally {
            // Released in finally so the retriever is freed even when a frame or the duration is
            // missing.
            retriever.release()
        }
    }

    suspend fun getAiMusicList(videoPath: String): AiMusicResult {
        // Declared outside runCatching so that the failure report can still send whatever cost was
        // measured before the error.
        var firstResponseCost = 0
        var secondResponseCost = 0
        val result = runCatching {
            val startTime = SystemClock.elapsedRealtime()
            val qiyuanRequester = QiyuanRequester()
            val musicResponse = qiyuanRequester.dispatch((API_NAME_MUSIC)) as QiyuanResponse
            val requestTime = SystemClock.elapsedRealtime()
            // Covers only the first dispatch; the second cost, measured from requestTime, includes
            // frame extraction and compression as well as the upload.
            firstResponseCost = (requestTime - startTime).toInt()
            // A missing trace id is passed on as an empty string rather than failing the request.
            val traceId = musicResponse.traceId ?: ""
            val qiyuanApiConfig = musicResponse.data as QiyuanApiConfig?
            val requestUrl = qiyuanApiConfig?.redirectUrl.takeIf { !it.isNullOrBlank() }
                ?: throw IllegalStateException("invalid redirectUrl")
            val imagePathList = retrieveFrames(videoPath)
            val signResponse =
                qiyuanRequester.redirectMusic(requestUrl, traceId, imagePathList) as QiyuanResponse
            val endTime = SystemClock.elapsedRealtime()
            secondResponseCost = (endTime - requestTime).toInt()
            val musicRecommend = signResponse.data as MusicRecommend?
                ?: throw IllegalStateException("music data is null")
            AiMusicResult(musicRecommend.musics, firstResponseCost, secondResponseCost)
        }
        result.exceptionOrNull()?.let { error ->
            warn("MusesAiAudioManager", "getAiMusicList", error)
            // On failure only the first cost is reported and the second is sent as 0; the first is
            // also 0 if the error came before dispatch returned.
            MusesStats.aiStats.sendOnAi(
                msg = error.message,
                ai_duration = firstResponseCost,
                ai_status_duration = 0,
                serviceName = API_NAME_MUSIC
            )
        }
        if (result.isSuccess) {
            debug("MusesAiAudioManager", "getAiMusicList, success: ${result.getOrNull()}")
            MusesStats.aiStats.sendOnAi(
                msg = "success",
                ai_duration = firstResponseCost,
                ai_status_duration = secondResponseCost,
                serviceName = API_NAME_MUSIC
            )
        }
        // Rethrows the captured error after stats are sent, so callers still see the failure.
        return result.getOrThrow()
    }
}

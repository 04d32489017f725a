/*
 * Entry point that delegates to the music and image services. The music call runs in the caller's
 * coroutine context, so its frame decoding and compression run on the caller's dispatcher.
 * processImage moves its work to Dispatchers.IO.
 */
package com.iqiyi.muses.ai.qiyuan.api

import com.iqiyi.muses.ai.data.entity.AiMusicResult
import com.iqiyi.muses.ai.qiyuan.QiyuanImageService
import com.iqiyi.muses.ai.qiyuan.QiyuanMusicService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class QiyuanManager {

    suspend fun getAiMusicList(videoPath: String): AiMusicResult {
        val musicService = QiyuanMusicService()
        return musicService.getAiMusicList(videoPath)
    }

    suspend fun processImage(
        apiName: String,
        inputPath: String,
        inputRect: IntArray,
        minScaleSize: IntArray,
        outputDirPath: String
    ): File {
        // A new QiyuanImageService is built for each call, and its result file is returned from
        // the IO context.
        return withContext(Dispatchers.IO) {
            val imageService = QiyuanImageService()
            imageService.processImage(
                apiName = apiName,
                inputPath = inputPath,
                inputRect = inputRect,
                minScale = minScaleSize,
                outputPath = outputDirPath
            )
        }
    }
}

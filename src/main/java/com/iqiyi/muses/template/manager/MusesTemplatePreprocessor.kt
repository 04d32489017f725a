/*
 * Lengthens a video to a target duration by appending a clip of its last millisecond stretched out
 * until the target, encoding through one shared editor that is created lazily. prolongVideoSegment
 * reads the media duration on the caller's thread and completes at once when no encoding is needed
 * or possible; otherwise it queues work on MusesExecutor. That work takes a class-wide lock,
 * appends both clips and calls output, which gets the encode result from AsyncLauncher, reports it
 * from MainScope and then resets the editor's storyboard.
 */
package com.iqiyi.muses.template.manager

import android.content.Context
import com.iqiyi.muses.MusesManager
import com.iqiyi.muses.core.MuseEditor
import com.iqiyi.muses.core.callback.IMuseProgressCallback
import com.iqiyi.muses.core.callback.IMusePreviewerCallback
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineNleFileManagerDir
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.manager.MusesExecutor
import com.iqiyi.muses.model.EditorInitParam
import com.iqiyi.muses.model.MuseMediaInfo
import com.iqiyi.muses.model.OriginalVideoClip
import com.iqiyi.muses.template.callback.IProlongVideoCallback
import com.iqiyi.muses.template.utils.MusesTemplateLoggerKt.debug
import com.iqiyi.muses.template.utils.TemplateExtensionsKt
import com.iqiyi.muses.template.utils.MusesTemplateLoggerKt.warn
import com.iqiyi.muses.utils.AsyncLauncher
import com.iqiyi.muses.utils.ext.child
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object MusesTemplatePreprocessor {
    const val TAG = "MusesTemplatePreprocessor"

    const val EDITOR_BUSINESS = "muses-template-preprocessor"

    private val context: Context by lazy {
        MusesManager.getInstance().appContext
    }

    /**
     * Every request shares this editor, so clips appended by one call stay on its storyboard until
     * output calls resetStoryBoard.
     */
    private val encodeEditor: MuseEditor by lazy {
        MuseEditor().apply {
            init(this)
        }
    }

    private fun init(editor: MuseEditor) {
        editor.initEditEngine(EDITOR_BUSINESS,
            EditorInitParam(false),
            object : IMusePreviewerCallback {
                override fun videoPlayProgress(progress: Int) {
                    debug(TAG, "videoPlayProgress: $progress")
                }

                override fun videoStateChanged(state: Int) {
                    debug(TAG, "videoStateChanged: $state")
                }

                override fun handlerError(
                    errorCode: Int,
                    message: String?
                ) {
                    debug(TAG, "handlerError: $errorCode, $message")
                }

            })
    }


    fun getParagraphSize(template: MuseTemplateBean.MuseTemplate): List<Int> = TemplateExtensionsKt.getParagraphSize(template)


    /**
     * The callback gets the source file when it is already long enough, and null when media info
     * or the output directory is missing. Both early results come on the caller's thread; the
     * encoded file, or null on failure, comes from MainScope.
     */
    fun prolongVideoSegment(
        path: String,
        targetDurationMs: Int,
        callback: IProlongVideoCallback
    ) {
        debug(TAG, "prolongVideoSegment start, path: $path")
        val mediaInfo = MuseEditor.getMediaInfoOf(path)
        if (mediaInfo == null) {
            warn(TAG, "prolongVideoSegment, media info is null.")
            callback.onComplete(null)
            return
        }
        val duration = mediaInfo.duration
        //已经满足，直接回调
        if (duration >= targetDurationMs) {
            debug(TAG, "prolongVideoSegment, ta-da: $duration >= $targetDurationMs")
            callback.onComplete(File(path))
            return
        }
        val parentDir = getBaselineNleFileManagerDir(context)
        if (parentDir == null) {
            warn(TAG, "prolongVideoSegment, output dir is null.")
            callback.onComplete(null)
            return
        }
        MusesExecutor.submitNet {
            // The lock is held through output, so resetStoryBoard runs before another queued
            // request appends its clips.
            synchronized(MusesTemplatePreprocessor::class.java) {
                val origin = OriginalVideoClip.Builder(path).build()
                encodeEditor.appendClip(origin)

                // Example: with duration 3000 and target 5000, this clip takes source 2999–3000
                // and fills timeline 3000–5000, so the output runs to 5000.
                val last = OriginalVideoClip.Builder(path).build().apply {
                    hasBgMusic = false
                    innerStart = duration - 1 //截取一帧
                    innerEnd = duration
                    timelineStart = duration
                    timelineEnd = targetDurationMs
                }
                encodeEditor.appendClip(last)

                val sourceFile = File(path)
                val sourceName = sourceFile.nameWithoutExtension
                // The dot is kept only for a non-blank suffix: "clip.mp4" gives ".mp4", while
                // "clip" gives "" because substringAfterLast falls back to the empty default.
                val extension = sourceFile.name.substringAfterLast('.', "").run {
                    if (isBlank()) null else this
                }?.let { ".$it" } ?: ""
                // The current time in the name keeps repeated prolongs of the same source, made at
                // different milliseconds, from writing to one file.
                val outputName = "$sourceName-prolong-${System.currentTimeMillis()}$extension"
                val outputFile = parentDir.child(outputName)
                output(outputFile, mediaInfo, callback)
            }

        }
    }

    private fun output(
        file: File,
        info: MuseMediaInfo,
        callback: IProlongVideoCallback
    ) {
        val result = AsyncLauncher.launch<Boolean> { latch ->
            val encodeCallback = object : IMuseProgressCallback {
                override fun onEncodeStart() {
                    debug(TAG, "onEncodeStart")
                }

                override fun onEncodeProgress(progress: Int) {
                    debug(TAG, "onEncodeProgress: $progress")
                }

                override fun onEncodeEnd(isSuccess: Boolean) {
                    debug(TAG, "onEncodeEnd: $isSuccess")
                    // The success flag passed here is what output later reads as result.data.
                    latch.resume(isSuccess)
                }
            }
            // The output keeps the source's width and height.
            val outputVideoMediaInfo = MuseMediaInfo(info.videoSize.width, info.videoSize.height)
            encodeEditor.outputVideoTo(file.absolutePath, outputVideoMediaInfo, encodeCallback)
        }
        MainScope().launch {
            // Any value other than true, including null data, reports null instead of the file.
            val err = if (result.data == true) file else null
            callback.onComplete(err)
        }
        encodeEditor.resetStoryBoard(true)
    }
}

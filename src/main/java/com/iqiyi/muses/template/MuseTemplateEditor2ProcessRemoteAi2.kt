/*
 * Handles the outcome of one remote AI task. Errors and failures end preloading with false, and
 * progress events raise the editor's shared progress value. On success the result is downloaded on
 * a background thread and recorded through postAiProcess, and the template is applied once
 * countAiTaskDone returns true.
 */
package com.iqiyi.muses.template

import com.iqiyi.muses.ai.common.MusesAiCallback
import com.iqiyi.muses.ai.common.model.AiResult
import com.iqiyi.muses.base.MusesContext
import com.iqiyi.muses.core.callback.IMusesPreloadCallback
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineDownloadFilesDir
import com.iqiyi.muses.data.remote.download.syncDownload
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.utils.md5
import java.io.File
import kotlin.concurrent.thread
import kotlin.math.min

class MuseTemplateEditor2ProcessRemoteAi2(
    private val editor: MuseTemplateEditor2,
    private val templateAi: MuseTemplateBean.TemplateAI,
    private val callback: IMusesPreloadCallback,
    private val shouldPreload: Boolean
) : MusesAiCallback {
    override fun onError(throwable: Throwable) {
        callback.onPreloadEnd(false)
    }

    override fun onFailure(code: String, msg: String) {
        callback.onPreloadEnd(false)
    }

    override fun onProgress(progress: AiResult?) {
        // Each progress event adds 10 to the shared progress, capped at 90 so that only completion
        // reports 100; for example 85 becomes 90, and 90 stays at 90.
        editor.progress = min(90, editor.progress + 10)
        callback.onAiProgress(editor.progress)
    }

    override fun onSuccess(resultId: String, materialType: String?, ext: String?) {
        try {
            // The download runs on a new thread so onSuccess returns at once; the surrounding
            // catch only sees failures to start that thread, not exceptions thrown inside it.
            thread {
                // The local file name is the MD5 of resultId, with .mp3, .jpg or .mp4 for audio,
                // image or video and no extension otherwise; with no app context the parent is
                // null and the bare name is used.
                val file = when (materialType) {
                    "audio"
                    -> File(MusesContext.INSTANCE.appContext?.let { getBaselineDownloadFilesDir(it) }, "${resultId.md5()}.mp3")
                    "image" ->

                        File(
                            MusesContext.INSTANCE.appContext?.let { getBaselineDownloadFilesDir(it) },
                            "${resultId.md5()}.jpg"
                        )

                    "video" -> File(
                        MusesContext.INSTANCE.appContext?.let { getBaselineDownloadFilesDir(it) },
                        "${resultId.md5()}.mp4"
                    )

                    else -> File(
                        MusesContext.INSTANCE.appContext?.let { getBaselineDownloadFilesDir(it) },
                        "${resultId.md5()}"
                    )
                }

                // A failed download still reaches postAiProcess, with null in place of a file
                // path.
                val result = if (file.syncDownload(resultId)) {
                    file.absolutePath
                } else {
                    null
                }

                editor.postAiProcess(
                    templateAi.id,
                    result,
                    materialType,
                    ext
                )

                //ai全部完成后
                if (editor.countAiTaskDone()) {
                    // Runs only when countAiTaskDone returns true; mTemplate must be non-null
                    // then, or the !! throws.
                    callback.onAiProgress(100)
                    editor.applyTemplate(
                        template = editor.mTemplate!!,
                        preloadResources = shouldPreload,
                        callback,
                    )
                }
            }
        } catch (e: Exception) {
            callback.onPreloadEnd(false)
        }
    }
}

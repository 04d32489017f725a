/*
 * Runs when local AI inference finishes: records the stored result image path as this AI's "image"
 * output, then, if the editor reports all AI tasks done, reports full progress and applies the
 * template.
 */
package com.iqiyi.muses.template

import com.iqiyi.muses.ai.postexecute.bean.InferenceResultBitmap
import com.iqiyi.muses.core.callback.IMusesPreloadCallback
import com.iqiyi.muses.data.template.MuseTemplateBean

class MuseTemplateEditor2ProcessLocalAiInlinedRunCatchingLambda1(
    private val resultImagePath: String,
    private val editor: MuseTemplateEditor2,
    private val templateAi: MuseTemplateBean.TemplateAI,
    private val resVideoMap: Map<*, *>,
    private val callback: IMusesPreloadCallback,
    private val shouldPreload: Boolean,
) : (InferenceResultBitmap?) -> Unit {
    override fun invoke(result: InferenceResultBitmap?) {

        editor.postAiProcess(
            templateAi.id,
            resultImagePath,
            "image",
            null,
        )

        if (editor.countAiTaskDone()) {
            callback.onAiProgress(100)
            // The editor's mTemplate must be set by this point, since the !! throws otherwise.
            editor.applyTemplate(
                template = editor.mTemplate!!,
                preloadResources = shouldPreload,
                callback,
            )
        }
    }
}

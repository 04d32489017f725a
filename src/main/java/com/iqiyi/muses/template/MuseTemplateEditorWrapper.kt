/*
 * Wraps a MuseEditor and forwards every IMuseTemplateEditor call to an inner template editor,
 * picked by template version: versions below 13 get MuseTemplateEditor and versions 13 and above
 * get MuseTemplateEditor2. The companion factories build a template from a directory with
 * TemplateHelper.build, prepare it with Utils.initTemplateWithMutable, and return a wrapper whose
 * templateEditor is already set. The applyTemplate overloads that take a template replace
 * templateEditor with a fresh editor over the wrapper's own museEditor. Until templateEditor is
 * set, forwarding methods do nothing and getters return null or fallbacks such as 0, "", false, an
 * empty array or a new PositionInfo.
 */
package com.iqiyi.muses.template

import android.util.Pair
import com.iqiyi.muses.ai.common.MusesAiCommonManager
import com.iqiyi.muses.ai.common.MusesConfigCallback
import com.iqiyi.muses.ai.common.model.AiConfig
import com.iqiyi.muses.core.MuseEditor
import com.iqiyi.muses.core.callback.IMusePreviewerCallback
import com.iqiyi.muses.core.callback.IMuseProgressCallback
import com.iqiyi.muses.core.callback.IMusesPreloadCallback
import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.manager.MusesExecutor
import com.iqiyi.muses.model.EditorInitParam
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType
import com.iqiyi.muses.template.callback.ILoadLocalModelCallback
import com.iqiyi.muses.template.model.PositionInfo
import com.iqiyi.muses.template.utils.MusesTemplateLoggerKt.debug
import com.iqiyi.muses.utils.AsyncLauncher
import java.io.IOException

class MuseTemplateEditorWrapper(private val museEditor: MuseEditor) : IMuseTemplateEditor {
    /**
     * Null until a factory or a template-taking applyTemplate sets it; outside code can read it
     * but can only write it from within the module.
     */
    var templateEditor: IMuseTemplateEditor? = null
        internal set

    companion object {
        /**
         * Returns the prepared template without creating any editor, unlike buildTemplateEditor,
         * which does the same preparation and then wraps the template.
         */
        fun build(dir: String): MuseTemplateBean.MuseTemplate? {
            val template = TemplateHelper.build(dir)
            Utils.initTemplateWithMutable(template, dir)
            return template
        }

        /**
         * 加载下载本地离线后处理的模型
         */
        fun checkAndLoadLocalModel(
            dir: String,
            callback: ILoadLocalModelCallback
        ) {
            // All work runs inside the task submitted to MusesExecutor.submitNet, so the callback
            // is invoked from that task rather than from the calling thread.
            MusesExecutor.submitNet {
                val template = TemplateHelper.build(dir)
                // No callback is made when the template cannot be built, so callers get no
                // completion in that case.
                if (template == null) {
                    return@submitNet
                }
                val aiList = template.resources?.ai
                if (aiList.isNullOrEmpty()) {
                    callback.onComplete(true, false)
                    return@submitNet
                }
                val localModels = aiList.filter { it.apiMode == "local" }
                var successCount = 0
                localModels.forEach { model ->
                    val uri = Utils.generateResourcePath(dir, model.path)
                    // The callback-based parseAiConfig is wrapped so that its outcome is read
                    // through aiConfig right after launch returns. The models are handled one at a
                    // time in list order.
                    val aiConfig = AsyncLauncher.launch<AiConfig> { complete ->
                        MusesAiCommonManager.parseAiConfig(uri, object : MusesConfigCallback {
                            override fun onSuccess(config: AiConfig) {
                                complete.resume(config)
                            }

                            override fun onError(msg: String) {
                                // A parse error becomes an exception, so aiConfig.isSuccess is
                                // false and the model counts as failed, without stopping the loop.
                                complete.resumeWithException(RuntimeException(msg))
                            }
                        })
                    }
                    if (aiConfig.isSuccess) {
                        if (MusesAiCommonManager.downloadExtraModels(aiConfig.data)) {
                            successCount++
                        }
                    }
                }
                debug(
                    "MuseTemplateEditorWrapper",
                    "${localModels.size} local models need to download, $successCount success"
                )
                callback.onComplete(successCount == localModels.size, true)
            }
        }

        /**
         * Thin delegate to Utils.parseTemplateJson, with the directory passed along unchanged.
         */
        fun parseJson(json: String?, dir: String): MuseTemplateBean.MuseTemplate? {
            return Utils.parseTemplateJson(json, dir)
        }

        fun buildTemplateEditor(
            dir: String,
            editor: MuseEditor
        ): MuseTemplateEditorWrapper? {
            // Uses the caller's editor as given; the other overload creates and initializes its
            // own editor.
            val template = TemplateHelper.build(dir)
            if (template != null) {
                Utils.initTemplateWithMutable(template, dir)
                val wrapper = MuseTemplateEditorWrapper(editor)
                // The version decides both the editor type and how the template is handed over.
                // Below 13, MuseTemplateEditor receives it through setTemplate; otherwise,
                // MuseTemplateEditor2 has mTemplate assigned directly.
                val templateEditor: IMuseTemplateEditor =
                    if (template.ver.toLong() < 13L) MuseTemplateEditor(editor).apply {
                        this.setTemplate(template)
                    } else MuseTemplateEditor2(editor).apply { mTemplate = template }
                wrapper.templateEditor = templateEditor
                return wrapper
            }
            return null
        }

        fun buildTemplateEditor(
            dir: String,
            businessType: String,
            editorInitParam: EditorInitParam,
            callback: IMusePreviewerCallback
        ): MuseTemplateEditorWrapper? {
            val template = TemplateHelper.build(dir)
            if (template != null) {
                Utils.initTemplateWithMutable(template, dir)
                // The new editor's engine is initialized and auto keep ratio is enabled before the
                // wrapper and inner editor are built on top of it.
                val museEditor = MuseEditor().apply {
                    initEditEngine(businessType, editorInitParam, callback)
                    enableAutoKeepRatio(true)
                }
                val wrapper = MuseTemplateEditorWrapper(museEditor)
                val editor: IMuseTemplateEditor =
                    if (template.ver.toLong() < 13L) MuseTemplateEditor(museEditor).apply {
                        this.setTemplate(template)
                    } else MuseTemplateEditor2(museEditor).apply { mTemplate = template }
                wrapper.templateEditor = editor
                return wrapper
            }
            return null
        }
    }

    override fun setTemplateCallback(templateCallback: ITemplateCallback?) {
        templateEditor?.setTemplateCallback(templateCallback)
    }

    override fun setUploadApi(api: ITemplateUploadApi?) {
        templateEditor?.setUploadApi(api)
    }

    override fun applyTemplate(template: MuseTemplateBean.MuseTemplate?) {
        // A null template leaves the current inner editor untouched and sends no statistics.
        if (template == null) return

        // Any editor set by a factory is replaced here. The new editor receives the template only
        // through applyTemplate, not through setTemplate or mTemplate.
        this.templateEditor = if (template.ver.toLong() < 13) {
            MuseTemplateEditor(museEditor)
        } else {
            MuseTemplateEditor2(museEditor)
        }
        templateEditor?.applyTemplate(template)
        // Statistics are sent after the apply, using the template's own dir and id.
        MusesStats.resStats.sendOnApply(ResType.TEMPLATE, template.dir, template.id)
    }

    override fun getTemplateBean(): MuseTemplateBean.MuseTemplate? {
        return templateEditor?.getTemplateBean()
    }

    override fun getTemplateId(): String {
        return templateEditor?.getTemplateId() ?: ""
    }

    override fun applyTemplate(
        replaceMap: Map<String, MuseTemplateBean.Video>?,
        clearOriginClip: Boolean,
        callback: IMusesPreloadCallback
    ) {
        // Keeps the current inner editor and its template, and only applies the replacement videos
        // to it.
        templateEditor?.applyTemplate(replaceMap, clearOriginClip, callback)
        // Sent even when templateEditor is null. The dir is passed as "" because this overload has
        // no template to read it from.
        MusesStats.resStats.sendOnApply(ResType.TEMPLATE, "", getTemplateId())
    }

    override fun applyTemplate(
        template: MuseTemplateBean.MuseTemplate?,
        clearOriginClip: Boolean,
        callback: IMusesPreloadCallback?
    ) {
        if (template == null) {
            return
        }
        // Same version choice as the single-argument overload, so a template that switches from
        // version 12 to 13 gets a different editor class.
        this.templateEditor = if (template.ver.toLong() < 13) {
            MuseTemplateEditor(museEditor)
        } else {
            MuseTemplateEditor2(museEditor)
        }
        templateEditor?.applyTemplate(template, clearOriginClip, callback)
        MusesStats.resStats.sendOnApply(ResType.TEMPLATE, template.dir, template.id)
    }

    override fun getVideoTimeRange(video: MuseTemplateBean.Video?): MuseTemplateBean.TimeRange? {
        return templateEditor?.getVideoTimeRange(video)
    }

    override fun addImageEffectAt(position: Int, video: MuseTemplateBean.Video?) {
        templateEditor?.addImageEffectAt(position, video)
    }

    override fun modifyVideoAt(
        position: Int,
        replaceVideo: MuseTemplateBean.Video?
    ) {
        templateEditor?.modifyVideoAt(position, replaceVideo)
    }

    override fun cropVideoAt(
        position: Int,
        replaceVideo: MuseTemplateBean.Video?,
        isCrop: Boolean
    ) {
        templateEditor?.cropVideoAt(position, replaceVideo, isCrop)
    }

    override fun applySubtitle(
        position: Int,
        textMediator: Mediator.TextMediator
    ) {
        templateEditor?.applySubtitle(position, textMediator)
    }

    override fun applyTextSegments() {
        templateEditor?.applyTextSegments()
    }

    override fun getParagraphSize(): MutableList<Int>? {
        return templateEditor?.getParagraphSize()
    }

    override fun getMuseEditor(): MuseEditor? {
        // Returns the inner editor's MuseEditor, not the museEditor field, so it is null until an
        // inner editor exists.
        return templateEditor?.getMuseEditor()
    }

    override fun geSegmentDuration(position: Int): Int {
        // Falls back to 0 when there is no inner editor; getTotalDuration, getProgressByPosition
        // and getCurrentIndex do the same.
        return templateEditor?.geSegmentDuration(position) ?: 0
    }

    override fun getVideoPositionInfo(position: Int): PositionInfo {
        // A new default PositionInfo is returned instead of null, so callers need no null check.
        return templateEditor?.getVideoPositionInfo(position) ?: PositionInfo()
    }

    override fun getVideoByTrack(): MutableList<MuseTemplateBean.Video>? {
        return templateEditor?.getVideoByTrack()
    }

    override fun getTemplateWidth(): Int {
        return templateEditor?.getTemplateWidth() ?: 0
    }

    override fun getTemplateHeight(): Int {
        return templateEditor?.getTemplateHeight() ?: 0
    }

    override fun getTotalDuration(): Int {
        return templateEditor?.getTotalDuration() ?: 0
    }

    override fun getVideoCropInfo(position: Int): MuseTemplateBean.Crop? {
        return templateEditor?.getVideoCropInfo(position)
    }

    override fun outputToVideo(outputPath: String?, callback: IMuseProgressCallback?) {
        templateEditor?.outputToVideo(outputPath, callback)
    }

    override fun getSegmentsByTrack(): MutableList<MuseTemplateBean.Segment>? {
        return templateEditor?.getSegmentsByTrack()
    }

    override fun getSegmentResolution(position: Int): IntArray? {
        return templateEditor?.getSegmentResolution(position)
    }

    override fun isSplit(position: Int): Boolean {
        return templateEditor?.isSplit(position) ?: false
    }

    override fun getVideoInfo(position: Int): MuseTemplateBean.Video? {
        return templateEditor?.getVideoInfo(position)
    }

    override fun getCurrentIndex(position: Int): Int {
        return templateEditor?.getCurrentIndex(position) ?: 0
    }

    override fun getTemplateTracks(): MutableList<MuseTemplateBean.TemplateTrack>? {
        return templateEditor?.getTemplateTracks()
    }

    override fun getTemplateVideos(): MutableList<MuseTemplateBean.Video>? {
        return templateEditor?.getTemplateVideos()
    }

    override fun findAllTrackPositionsByVideoId(
        isTemplate: Boolean,
        videoId: String?
    ): IntArray {
        // Falls back to an empty array, so callers can iterate without a null check.
        return templateEditor?.findAllTrackPositionsByVideoId(isTemplate, videoId)
            ?: intArrayOf()
    }

    override fun getProgressByPosition(position: Int): Int {
        return templateEditor?.getProgressByPosition(position) ?: 0
    }

    override fun setTimelineRegion(start: Int, duration: Int) {
        templateEditor?.setTimelineRegion(start, duration)
    }

    override fun getExtInfoOfAiClipByPosition(position: Int): String? {
        return templateEditor?.getExtInfoOfAiClipByPosition(position)
    }

    override fun getAllTextMediators(): MutableList<Pair<Int, MutableList<Mediator.TextMediator>>>? {
        return templateEditor?.getAllTextMediators()
    }

    /**
     * Declares IOException for Java callers. The wrapper does not catch it, so an exception thrown
     * by the inner editor reaches the caller.
     */
    @Throws(IOException::class)
    override fun modifySubtitle(textMediator: Mediator.TextMediator) {
        templateEditor?.modifySubtitle(textMediator)
    }

    override fun removeSubtitle(position: Int, id: Int) {
        // Forwards position and id unchanged. With no inner editor, the call has no effect.
        templateEditor?.removeSubtitle(position, id)
    }
}

/*
 * Reports which resources a finished edit used and uploads edit data, with each public method
 * doing its work on a newly started background thread so the caller returns at once.
 * pingbackOnOutput takes the edit template from the stored draft, or from the passed template when
 * no draft exists. It then scans tracks by type, matches segment resource ids against the matching
 * resource list, logs the matches through printPingbackLog and sends one output stat per match.
 * sendEditData and sendTemplateEditData turn template data into a stashed file and hand it to the
 * log manager for upload.
 */
package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.data.template.MuseTemplateBean.MuseTemplate
import com.iqiyi.muses.draft.MusesDraftManager
import com.iqiyi.muses.manager.MusesLogManager
import com.iqiyi.muses.model.EditorStruct
import com.iqiyi.muses.model.MusesImageEffect.ImageEffectBackgroundBlur
import com.iqiyi.muses.model.MusesImageEffect.ImageEffectBackgroundColor
import com.iqiyi.muses.model.MusesImageEffect.ImageEffectBackgroundImage
import com.iqiyi.muses.model.MusesResource
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType
import com.iqiyi.muses.utils.MusesLoggerKt.debug
import kotlin.concurrent.thread

/**
 * 剪辑数据组合控制器
 */
class CommonEditDataControllerKotlin {

    companion object {
        /**
         * Tag passed to debug for every pingback log line.
         */
        private const val TAG = "CommonEditDataControllerKotlin"
    }

    /** 是否滤镜为None */
    private fun isNoneFilter(filterInfo: EditorStruct.FilterInfo): Boolean =
        (filterInfo.filterType == 0)

    /**
     * Logs the resIds of one category joined with ", ", printing "null" for null entries; for
     * example two matches with resIds a and b under type "music" log "pingbackOnOutput, music: [a,
     * b]".
     */
    private fun printPingbackLog(list: Collection<MusesResource?>, type: String) {
        debug(
            TAG,
            "pingbackOnOutput, ${type}: ["
                .plus(list.joinToString { it?.resId ?: "null" })
                .plus("]")
        )
    }

    /**
     * 对剪辑的资源素材给上报输出
     */
    fun pingbackOnOutput(draftId: Long, subEditData: MuseTemplate?) {
        // The whole scan runs on a thread that is started and never joined, so stats are sent
        // after this method has already returned.
        thread {
            // A stored draft wins over subEditData; subEditData is read only when no draft is
            // found for draftId.
            val draft = MusesDraftManager.getDraftById(draftId)
            val editData: MuseTemplate
            if (draft != null) {
                editData = MuseTemplate().apply {
                    deserializeFromJson(draft.editEntityJson)
                }
            } else {
                // With neither a draft nor subEditData the thread ends and nothing is reported.
                editData = subEditData ?: return@thread
            }
            val tracks = editData.tracks
            // Null or empty tracks mean nothing to report, so every category below is skipped.
            if (tracks.isNullOrEmpty()) {
                return@thread
            }

            // Segments of all audio tracks are flattened into one list; a null resources or audios
            // list exits only this also block, and the later categories still run.
            tracks
                .filter { it.type == "audio" }
                .flatMapTo(ArrayList()) { it.segments }
                .also { segments ->
                    val audios = editData.resources?.audios ?: return@also
                    segments
                        .mapNotNullTo(ArrayList()) { entity ->
                            audios.find {
                                // Matching uses the resource's id, while the stat reports its
                                // resId; segments with no match are dropped by mapNotNullTo, and
                                // two segments pointing at the same audio report it twice.
                                it.id == entity.resId
                            }
                        }
                        .also { list ->
                            printPingbackLog(list, "music")
                        }
                        .forEach {
                            MusesStats.resStats.sendOnOutput(
                                ResType.AUDIO,
                                it.path,
                                it.resId
                            )
                        }
                }

            // Filter track segments are resolved against the effects list and logged under
            // "filter".
            tracks
                .filter { it.type == "filter" }
                .flatMapTo(ArrayList()) { it.segments }
                .also { segments ->
                    val effects = editData.resources?.effects ?: return@also
                    segments
                        .mapNotNullTo(ArrayList()) { entity ->
                            effects.find {
                                it.id == entity.resId
                            }
                        }
                        .also { list ->
                            printPingbackLog(list, "filter")
                        }
                        .forEach {
                            MusesStats.resStats.sendOnOutput(
                                ResType.FILTER,
                                it.path,
                                it.resId
                            )
                        }
                }

            tracks
                .filter { it.type == "sticker" }
                .flatMapTo(ArrayList()) { it.segments }
                .also { segments ->
                    val stickers = editData.resources?.stickers ?: return@also
                    // Sticker matches are logged under the label "overlay" but sent as STICKER.
                    segments
                        .mapNotNullTo(ArrayList()) { entity ->
                            stickers.find {
                                it.id == entity.resId
                            }
                        }
                        .also { list ->
                            printPingbackLog(list, "overlay")
                        }
                        .forEach {
                            MusesStats.resStats.sendOnOutput(
                                ResType.STICKER,
                                it.path,
                                it.resId
                            )
                        }
                }

            tracks
                .filter { it.type == "text" }
                .flatMapTo(ArrayList()) { it.segments }
                .also { segments ->
                    val texts = editData.resources?.texts ?: return@also
                    segments
                        .mapNotNullTo(ArrayList()) { entity ->
                            texts.find {
                                it.id == entity.resId
                            }
                        }
                        .also { list ->
                            printPingbackLog(list, "subtitle")
                        }
                        .forEach {
                            // Each matched text can send up to two stats, style then font, each
                            // only when its path is non-null and non-empty; they report
                            // musesResFontEffectId and musesResFontId rather than resId.
                            it.stylePath?.let { p ->
                                if (p.isNotEmpty()) {
                                    MusesStats.resStats.sendOnOutput(
                                        ResType.FONT_EFFECT,
                                        p,
                                        it.musesResFontEffectId
                                    )
                                }
                            }
                            it.fontPath?.let { p ->
                                if (p.isNotEmpty()) {
                                    MusesStats.resStats.sendOnOutput(
                                        ResType.FONT,
                                        p,
                                        it.musesResFontId
                                    )
                                }
                            }
                        }
                }

            // Effect track segments use the same effects list as filter tracks but are sent as
            // EFFECT.
            tracks
                .filter { it.type == "effect" }
                .flatMapTo(ArrayList()) { it.segments }
                .also { segments ->
                    val effects = editData.resources?.effects ?: return@also
                    segments
                        .mapNotNullTo(ArrayList()) { entity ->
                            effects.find {
                                it.id == entity.resId
                            }
                        }
                        .also { list ->
                            printPingbackLog(list, "effect")
                        }
                        .forEach {
                            MusesStats.resStats.sendOnOutput(
                                ResType.EFFECT,
                                it.path,
                                it.resId
                            )
                        }

                }

            // Video segments carry their extra resources as id references in extraResRefs; all ids
            // from all video segments are flattened before lookup.
            tracks
                .filter { it.type == "video" }
                .flatMapTo(ArrayList()) { it.segments }
                .flatMapTo(ArrayList()) { it.extraResRefs }
                .also { list ->
                    val effects = editData.resources?.effects ?: return@also
                    list
                        .mapNotNullTo(ArrayList()) { entityId ->
                            effects.find { it.id == entityId }
                        }
                        .groupBy {
                            it.type
                        }
                        .also {
                            // groupBy keeps keys in first-appearance order, so groups are
                            // processed in the order their first effect was referenced; keys other
                            // than the three handled are ignored.
                            it.keys.forEach { key ->
                                when (key) {
                                    "image_effect" -> {
                                        it[key]?.also { list ->
                                            printPingbackLog(list, "clip-effect")
                                            // Background image, color and blur effects are split
                                            // from other image effects: only a background image
                                            // sends a stat, as CANVAS with its backgroundPath,
                                            // while color and blur send nothing.
                                            list.forEach { effect ->
                                                if (effect is ImageEffectBackgroundImage ||
                                                    effect is ImageEffectBackgroundColor ||
                                                    effect is ImageEffectBackgroundBlur
                                                ) {
                                                    if (effect is ImageEffectBackgroundImage) {
                                                        MusesStats.resStats.sendOnOutput(
                                                            ResType.CANVAS,
                                                            effect.backgroundPath,
                                                            effect.resId
                                                        )
                                                    }
                                                } else {
                                                    // Any other image effect is reported as EFFECT with
                                                    // its path.
                                                    MusesStats.resStats.sendOnOutput(
                                                        ResType.EFFECT,
                                                        effect.path,
                                                        effect.resId
                                                    )
                                                }
                                            }
                                        }
                                    }
                                    "filter",
                                    "effect_filter" -> {
                                        // "filter" and "effect_filter" groups share one label,
                                        // "clip-filter", and are both sent as FILTER.
                                        it[key]?.also { list ->
                                            printPingbackLog(list, "clip-filter")
                                            list.forEach { effect ->
                                                MusesStats.resStats.sendOnOutput(
                                                    ResType.FILTER,
                                                    effect.path,
                                                    effect.resId
                                                )
                                            }
                                        }
                                    }
                                    else -> {
                                        // unsupported type...
                                    }
                                }
                            }
                        }
                }

            // The same video refs are scanned a second time against transitions, so an id that is
            // not an effect can still be reported here as TRANSITION.
            tracks
                .filter { it.type == "video" }
                .flatMapTo(ArrayList()) { it.segments }
                .flatMapTo(ArrayList()) { it.extraResRefs }
                .also { list ->
                    val transitions = editData.resources?.transitions ?: return@also
                    list
                        .mapNotNullTo(ArrayList()) { entityId ->
                            transitions.find { it.id == entityId }
                        }
                        .also { list ->
                            printPingbackLog(list, "transition")
                        }
                        .forEach {
                            MusesStats.resStats.sendOnOutput(
                                ResType.TRANSITION,
                                it.path,
                                it.resId
                            )
                        }
                }
        }
    }

    /**
     * Uploads a whole edit as JSON on a background thread; isSubEditDataPreferred picks
     * subEditData when true and the stored draft when false, ignoring the other source.
     */
    fun sendEditData(draftId: Long, subEditData: MuseTemplate?, isSubEditDataPreferred: Boolean) {
        thread {
            // runCatching catches any exception in the block, including the null assertion when
            // the chosen source is missing, so the thread then ends with no upload.
            runCatching {
                val editData = if (isSubEditDataPreferred) {
                    subEditData!!
                } else {
                    val draft = MusesDraftManager.getDraftById(draftId)!!
                    MuseTemplate().apply {
                        deserializeFromJson(draft.editEntityJson)
                    }
                }
                // The template is serialized to JSON and written through the draft manager, and
                // the returned file is uploaded with a null template id.
                val file = MusesDraftManager.stashEditDataToWastebasket(editData.serializeToJson())
                MusesLogManager.INSTANCE.uploadEditData(file, null)
            }
        }
    }

    /**
     * 发送模板使用时产生的模板编辑数据
     */
    fun sendTemplateEditData(templateId: String?, templatePath: String?, template: String) {
        // Sends the template output stat first, then stashes the given template string as a file
        // and uploads it tagged with templateId.
        thread {
            MusesStats.resStats.sendOnOutput(
                ResType.TEMPLATE,
                templatePath,
                templateId
            )
            val file =
                MusesDraftManager.stashEditDataToWastebasket(template)
            MusesLogManager.INSTANCE.uploadEditData(file, templateId)
        }
    }

}
